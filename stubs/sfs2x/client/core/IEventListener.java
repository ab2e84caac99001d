// Stand-in for the SmartFoxServer 2X Java client (not served by any registry): receives the events
// of the types it was added for.
package sfs2x.client.core;

import com.smartfoxserver.v2.exceptions.SFSException;

public interface IEventListener {
	void dispatch(BaseEvent evt) throws SFSException;
}
