/*
 * Shared base for the bridge tests. Before each test it starts AppActivity, so the bridges have an
 * instance to post to Lua through, and it opens a fresh GameServer; after each test it destroys
 * every bridge and closes the server. Lua's side is read one call at a time from
 * Cocos2dxLuaJavaBridge's queue with assertLua, and the server's side with nextRequest. Server
 * events are pushed with send and message. connectAndLogin, reconnectAndLose and join script the
 * connection phases the bridges share, taking each bridge's static methods as references.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.smartfoxserver.v2.entities.data.SFSObject;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sfs2x.client.entities.Room;
import sfs2x.client.entities.User;
import sfs2x.client.requests.IRequest;
import sfs2x.client.requests.LoginRequest;
import standin.GameServer;

/** Starts AppActivity and a game server stand-in, and plays Lua's part against them. */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeTestSupport {
	/**
	 * Matches each bridge's static connectSfs, so a reference such as FourCowSfs::connectSfs can
	 * be passed.
	 */
	interface Connect {
		void connectSfs(int luaFunctionId, String ip, int port, int sfsId);
	}

	interface Login {
		void login(String userid, String userpwd, String zone);
	}

	protected GameServer server;
	/** The user that logs in: id 5, dbid 77, chair 2, in the lobby and the game room below. */
	protected final User me = new User(5).setVariable("dbid", 77).setVariable("hallChair", 2)
			.setVariable("nick", "Ann").setVariable("GOLD", 1234.9);
	/**
	 * gameRoom lists me as a player; me's dbid 77 and hallChair 2 are the values that JOIN_ROOM
	 * and USER_EXIT report.
	 */
	protected final Room gameRoom = new Room("GameRoom", true).addPlayer(me);

	@Before
	public void startAppAndServer() throws Exception {
		// nextCall(0) returns without waiting, so this drains the queue; otherwise a message an
		// earlier test left behind would be taken by this test's first assertLua.
		while (Cocos2dxLuaJavaBridge.nextCall(0) != null) {
			// drop what earlier tests left
		}
		Robolectric.buildActivity(AppActivity.class).setup();
		server = new GameServer();
	}

	@After
	public void stopBridgesAndServer() throws IOException {
		// State such as HallSfs's client and ids lives in static fields, which outlive the test
		// instance, so every bridge is destroyed before the next test starts.
		FourCowSfs.distoryCommunication();
		HundredSfs.distoryCommunication();
		WRNNSfs.distoryCommunication();
		HallSfs.distoryCommunication();
		server.close();
	}

	/** Connect fails where nothing listens, then connects afresh, logs in, is refused and accepted. */
	protected void connectAndLogin(Connect bridge, Login login, Runnable destroy) throws Exception {
		int closedPort;
		// Binding port 0 takes a free port, and closing the socket leaves that port with nothing
		// listening on it.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		bridge.connectSfs(9, "127.0.0.1", closedPort, 4);
		assertLua("{cmd:'CONNECT_FAIL',id:4}");
		// HallSfs, for one, keeps the callback id and sfsId of its first connectSfs until
		// distoryCommunication. Destroy therefore runs before the second connect, whose id 21 and
		// sfsId 5 are then checked.
		destroy.run();
		bridge.connectSfs(21, "127.0.0.1", server.getPort(), 5);
		assertEquals(21, assertLua("{cmd:'CONNECT_SUCCESS',id:5}").luaFunctionId);
		login.login("ann", "secret", "Zone1");
		LoginRequest request = (LoginRequest) nextRequest();
		assertEquals("ann secret Zone1 {pwd=String:secret, type=Integer:0}",
				request.userName + " " + request.password + " " + request.zoneName + " " + request.params);
		send("loginError", "errorCode", (short) 28);
		assertLua("{cmd:'LOGIN_FAIL',id:5,errorCode:28}");
		send("login", "user", me);
		assertLua("{cmd:'LOGIN_SUCCESS',id:5}");
	}

	/** After distoryCommunication the bridge connects afresh; the server closing is reported. */
	protected void reconnectAndLose(Connect bridge, Runnable destroy) throws Exception {
		destroy.run();
		bridge.connectSfs(22, "127.0.0.1", server.getPort(), 6);
		assertLua("{cmd:'CONNECT_SUCCESS',id:6}");
		server.close();
		assertLua("{cmd:'CONNECTION_LOST',id:6}");
	}

	/** Connects, logs in as me and joins the room; drops the one message the join gives Lua. */
	protected void join(Connect bridge, Login login, Room room) throws Exception {
		bridge.connectSfs(1, "127.0.0.1", server.getPort(), 1);
		assertLua("{cmd:'CONNECT_SUCCESS',id:1}");
		login.login("ann", "secret", "Zone1");
		nextRequest();
		send("login", "user", me);
		assertLua("{cmd:'LOGIN_SUCCESS',id:1}");
		send("roomJoin", "room", room);
		// What the join posts differs from bridge to bridge, so it is only taken off the queue.
		assertNotNull(Cocos2dxLuaJavaBridge.nextCall(5000));
	}

	protected IRequest nextRequest() throws InterruptedException {
		IRequest request = server.nextRequest(5000);
		assertNotNull("no request reached the server", request);
		return request;
	}

	protected void assertRequest(String expected) throws InterruptedException {
		assertEquals(expected, nextRequest().toString());
	}

	/**
	 * Arguments alternate key and value; an odd count throws once i + 1 runs past the end.
	 */
	protected void send(String type, Object... keysAndValues) throws IOException {
		Map<String, Object> arguments = new HashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		server.send(type, arguments);
	}

	/** Sends an extension message whose params are typed by their Java values. */
	@SuppressWarnings("unchecked")
	protected void message(String cmd, Object... keysAndValues) throws IOException {
		SFSObject params = new SFSObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			String key = (String) keysAndValues[i];
			Object value = keysAndValues[i + 1];
			if (value instanceof Byte) {
				params.putByte(key, (Byte) value);
			} else if (value instanceof Short) {
				params.putShort(key, (Short) value);
			} else if (value instanceof Integer) {
				params.putInt(key, (Integer) value);
			} else if (value instanceof Long) {
				params.putLong(key, (Long) value);
			} else if (value instanceof Boolean) {
				params.putBool(key, (Boolean) value);
			} else if (value instanceof String) {
				params.putUtfString(key, (String) value);
			} else if (((List<?>) value).get(0) instanceof Integer) {
				params.putIntArray(key, (Collection<Integer>) value);
			} else if (((List<?>) value).get(0) instanceof Long) {
				params.putLongArray(key, (Collection<Long>) value);
			} else {
				params.putUtfStringArray(key, (Collection<String>) value);
			}
		}
		send("extensionResponse", "cmd", cmd, "params", params);
	}

	/** The next message that reached Lua equals the expected JSON (lenient syntax). */
	protected static Cocos2dxLuaJavaBridge.Call assertLua(String expected) throws Exception {
		Cocos2dxLuaJavaBridge.Call call = Cocos2dxLuaJavaBridge.nextCall(5000);
		assertNotNull("nothing reached Lua, expected " + expected, call);
		assertJson(expected, call.value);
		return call;
	}

	private static void assertJson(String expected, String actual) throws Exception {
		// org.json parses both sides, accepting single quotes and bare keys, and TreeMaps hold the
		// result, so key order is ignored; the failure message shows the expected and the actual
		// text.
		assertEquals(expected + " / " + actual, flat(new JSONObject(expected)), flat(new JSONObject(actual)));
	}

	private static Map<String, Object> flat(JSONObject obj) throws Exception {
		Map<String, Object> map = new TreeMap<>();
		for (Iterator<String> keys = obj.keys(); keys.hasNext();) {
			String key = keys.next();
			map.put(key, obj.get(key));
		}
		return map;
	}
}
