/*
 * Runs one scripted session, with no assertions, against four local GameServer instances and a
 * local web API. For the hall and each game bridge it connects, logs in, joins a room where the
 * game uses one, issues a few table requests and pushes server messages, printing each request a
 * server receives. lua() takes one call off the bridge queue per expected message, so the steps
 * must follow the order in which the bridges post. Finally it closes the WRNN server to show a
 * lost connection, returns a WeChat sign-in through WXEntryActivity, and destroys every bridge.
 */
package org.cocos2dx.lua;

import android.content.Intent;

import cn.com.gardalix.Point2120160607.wxapi.WXEntryActivity;

import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sfs2x.client.entities.Room;
import sfs2x.client.entities.User;
import standin.GameServer;
import standin.WeChatWebApi;

/**
 * Plays Lua's part once against the stand-ins: Android starts AppActivity, then the hall and each
 * game bridge connect, log in, act at a table and get the server's answers, one connection is
 * closed, and WeChat returns a sign-in. Prints what the servers receive; the Lua side prints what
 * reaches it. Asserts nothing. Run: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	private final User me = new User(5).setVariable("dbid", 77).setVariable("nick", "Ann").setVariable("GOLD", 1500.0);

	/**
	 * Waits up to five seconds for one message; this method prints only when none arrives.
	 */
	private static void lua() throws InterruptedException {
		if (Cocos2dxLuaJavaBridge.nextCall(5000) == null) {
			System.out.println("(nothing reached Lua)");
		}
	}

	private static void received(String name, GameServer server) throws InterruptedException {
		// After the five-second wait with no request, nextRequest gives null, and null is printed.
		System.out.println(name + " server received: " + server.nextRequest(5000));
	}

	/**
	 * Takes the LOGIN_SUCCESS message itself but leaves the message from roomJoin to the caller's
	 * next lua().
	 */
	private void logIn(GameServer server, Room room) throws Exception {
		server.send("login", Map.of("user", me));
		lua();
		server.send("roomJoin", Map.of("room", room));
	}

	private static void message(GameServer server, String cmd, SFSObject params) throws Exception {
		server.send("extensionResponse", Map.of("cmd", cmd, "params", params));
	}

	@Test
	public void run() throws Exception {
		Robolectric.buildActivity(AppActivity.class).setup();
		try (GameServer hall = new GameServer(); GameServer fourCow = new GameServer();
				GameServer hundred = new GameServer(); GameServer wrnn = new GameServer();
				WeChatWebApi wechat = new WeChatWebApi(Map.of("code-1", new JSONObject(
						"{openid:'o1',unionid:'u1',nickname:'Ann',sex:2,headimgurl:'http://img/ann.png'}")))) {
			System.out.println("--- hall");
			HallSfs.connectSfs(1, "127.0.0.1", hall.getPort(), 1);
			lua();
			HallSfs.login("ann", "secret", "Hall");
			received("hall", hall);
			hall.send("login", Map.of("user", me));
			lua();

			System.out.println("--- FourCow");
			FourCowSfs.connectSfs(2, "127.0.0.1", fourCow.getPort(), 2);
			lua();
			FourCowSfs.login("ann", "secret", "FourCow");
			received("FourCow", fourCow);
			logIn(fourCow, new Room("GameRoom", true).addPlayer(me));
			lua();
			FourCowSfs.quickenterRoom(0, "", 1, 0, 4, 8, 1);
			received("FourCow", fourCow);
			FourCowSfs.chipin(1, 100);
			received("FourCow", fourCow);
			SFSObject cards = new SFSObject();
			cards.putIntArray("chair", List.of(0, 1));
			cards.putUtfString("cards", "35,1,18");
			cards.putInt("maxOdds", 4);
			// Cards 35, 1 and 18 reach Lua as numbers 4, 2 and 3 with suits 3, 1 and 2, each the
			// low nibble plus one and the high nibble plus one.
			message(fourCow, "S8116_S008", cards);
			lua();
			// The heartbeat gets a request back rather than a Lua message, so it is read with
			// received.
			message(fourCow, "S8116_H001", new SFSObject());
			received("FourCow", fourCow);

			System.out.println("--- Hundred");
			HundredSfs.connectSfs(3, "127.0.0.1", hundred.getPort(), 3);
			lua();
			HundredSfs.login("ann", "secret", "Hundred");
			received("Hundred", hundred);
			logIn(hundred, new Room("HundredRoom", true));
			lua();
			HundredSfs.bet(2, 1, 500);
			received("Hundred", hundred);
			SFSObject timer = new SFSObject();
			timer.putShort("t", (short) 15);
			timer.putByte("state", (byte) 1);
			message(hundred, "S_003", timer);
			lua();

			System.out.println("--- WRNN");
			WRNNSfs.connectSfs(4, "127.0.0.1", wrnn.getPort(), 4);
			lua();
			WRNNSfs.login("ann", "secret", "WRNN");
			received("WRNN", wrnn);
			logIn(wrnn, new Room("GameLobbyHp4Cow", false));
			lua();
			WRNNSfs.quickenterRoom(1);
			received("WRNN", wrnn);
			WRNNSfs.showCards(1, 2, 3, 4, 5, 7);
			received("WRNN", wrnn);
			SFSObject dealt = new SFSObject();
			dealt.putUtfStringArray("cards", List.of("35,17_2"));
			dealt.putInt("maxOdds", 3);
			message(wrnn, "S_S008", dealt);
			lua();
			// Closing the server makes the bridge post CONNECTION_LOST, which the next lua()
			// takes.
			wrnn.close();
			lua();

			System.out.println("--- WeChat sign-in");
			// The hall is still connected at this point, so the sign-in result reaches Lua through
			// its callback.
			Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("errCode", 0).putExtra("type", 1)
					.putExtra("code", "code-1").putExtra("state", "st")).create();
			lua();
			HallSfs.distoryCommunication();
			FourCowSfs.distoryCommunication();
			HundredSfs.distoryCommunication();
			WRNNSfs.distoryCommunication();
		}
	}
}
