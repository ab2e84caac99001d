// Stand-in for the SmartFoxServer 2X Java client (not served by any registry): typed params of a
// request or a server message. An absent key gives null; arrays come back as ArrayList.
package com.smartfoxserver.v2.entities.data;

import java.util.Collection;

public interface ISFSObject {
	void putByte(String key, byte value);

	void putShort(String key, short value);

	void putInt(String key, int value);

	void putLong(String key, long value);

	void putBool(String key, boolean value);

	void putUtfString(String key, String value);

	void putIntArray(String key, Collection<Integer> value);

	void putLongArray(String key, Collection<Long> value);

	void putUtfStringArray(String key, Collection<String> value);

	Byte getByte(String key);

	Short getShort(String key);

	Integer getInt(String key);

	Long getLong(String key);

	Boolean getBool(String key);

	String getUtfString(String key);

	Collection<Integer> getIntArray(String key);

	Collection<Long> getLongArray(String key);

	Collection<String> getUtfStringArray(String key);
}
