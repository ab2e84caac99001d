// Stand-in for the SmartFoxServer 2X Java client (not served by any registry): a command with its
// params for the server's extension, addressed to a room or to none.
package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.ISFSObject;

import sfs2x.client.entities.Room;

public class ExtensionRequest implements IRequest {
	public final String cmd;
	public final ISFSObject params;
	public final Room room;

	public ExtensionRequest(String cmd, ISFSObject params, Room room) {
		this.cmd = cmd;
		this.params = params;
		this.room = room;
	}

	public ExtensionRequest(String cmd, ISFSObject params) {
		this(cmd, params, null);
	}

	@Override
	public String toString() {
		return cmd + " " + params + (room == null ? "" : " in " + room.getName());
	}
}
