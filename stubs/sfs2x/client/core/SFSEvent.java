// Stand-in for the SmartFoxServer 2X Java client (not served by any registry): the event types the
// bridges listen to.
package sfs2x.client.core;

public class SFSEvent {
	public static final String CONNECTION = "connection";
	public static final String CONNECTION_LOST = "connectionLost";
	public static final String LOGIN = "login";
	public static final String LOGIN_ERROR = "loginError";
	public static final String LOGOUT = "logout";
	public static final String ROOM_JOIN = "roomJoin";
	public static final String ROOM_JOIN_ERROR = "roomJoinError";
	public static final String USER_ENTER_ROOM = "userEnterRoom";
	public static final String USER_EXIT_ROOM = "userExitRoom";
	public static final String USER_VARIABLES_UPDATE = "userVariablesUpdate";
	public static final String ROOM_VARIABLES_UPDATE = "roomVariablesUpdate";
	public static final String EXTENSION_RESPONSE = "extensionResponse";
}
