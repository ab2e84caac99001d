// Stand-in for the SmartFoxServer 2X Java client (not served by any registry): a login to a zone.
package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.ISFSObject;

public class LoginRequest implements IRequest {
	public final String userName;
	public final String password;
	public final String zoneName;
	public final ISFSObject params;

	public LoginRequest(String userName, String password, String zoneName, ISFSObject params) {
		this.userName = userName;
		this.password = password;
		this.zoneName = zoneName;
		this.params = params;
	}

	@Override
	public String toString() {
		return "login " + userName + "@" + zoneName + " " + params;
	}
}
