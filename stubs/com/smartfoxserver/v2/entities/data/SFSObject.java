// Stand-in for the SmartFoxServer 2X Java client (not served by any registry): ISFSObject kept in a
// map. A value read under another type than it was put with throws ClassCastException; toString
// shows each value with its type, for instance {idx=Byte:3, pwd=String:x}.
package com.smartfoxserver.v2.entities.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

public class SFSObject implements ISFSObject, Serializable {
	private final Map<String, Object> data = new TreeMap<>();

	public void putByte(String key, byte value) {
		data.put(key, value);
	}

	public void putShort(String key, short value) {
		data.put(key, value);
	}

	public void putInt(String key, int value) {
		data.put(key, value);
	}

	public void putLong(String key, long value) {
		data.put(key, value);
	}

	public void putBool(String key, boolean value) {
		data.put(key, value);
	}

	public void putUtfString(String key, String value) {
		data.put(key, value);
	}

	public void putIntArray(String key, Collection<Integer> value) {
		data.put(key, new ArrayList<>(value));
	}

	public void putLongArray(String key, Collection<Long> value) {
		data.put(key, new ArrayList<>(value));
	}

	public void putUtfStringArray(String key, Collection<String> value) {
		data.put(key, new ArrayList<>(value));
	}

	public Byte getByte(String key) {
		return (Byte) data.get(key);
	}

	public Short getShort(String key) {
		return (Short) data.get(key);
	}

	public Integer getInt(String key) {
		return (Integer) data.get(key);
	}

	public Long getLong(String key) {
		return (Long) data.get(key);
	}

	public Boolean getBool(String key) {
		return (Boolean) data.get(key);
	}

	public String getUtfString(String key) {
		return (String) data.get(key);
	}

	@SuppressWarnings("unchecked")
	public Collection<Integer> getIntArray(String key) {
		return (Collection<Integer>) data.get(key);
	}

	@SuppressWarnings("unchecked")
	public Collection<Long> getLongArray(String key) {
		return (Collection<Long>) data.get(key);
	}

	@SuppressWarnings("unchecked")
	public Collection<String> getUtfStringArray(String key) {
		return (Collection<String>) data.get(key);
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("{");
		for (Map.Entry<String, Object> entry : data.entrySet()) {
			text.append(text.length() > 1 ? ", " : "").append(entry.getKey()).append('=')
					.append(entry.getValue().getClass().getSimpleName()).append(':').append(entry.getValue());
		}
		return text.append('}').toString();
	}
}
