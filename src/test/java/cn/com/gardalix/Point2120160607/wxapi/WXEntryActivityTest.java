/*
 * Drives WXEntryActivity the way WeChat returns to the app, by starting it with a result Intent,
 * then checks that it finishes and what reaches Lua. Each test connects the hall bridge first,
 * because sign-in results travel through its Lua callback. A local web API answers the code
 * exchange from a map of code to profile.
 */
package cn.com.gardalix.Point2120160607.wxapi;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Map;

import org.cocos2dx.lua.BridgeTestSupport;
import org.cocos2dx.lua.HallSfs;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import standin.WeChatWebApi;

public class WXEntryActivityTest extends BridgeTestSupport {

	/** WeChat starts the activity with its result; returns whether the activity finished. */
	private static boolean wechatReturns(Intent result) {
		// Only create() is run, so whatever the activity does with the result happens within
		// onCreate.
		return Robolectric.buildActivity(WXEntryActivity.class, result).create().get().isFinishing();
	}

	private static Intent result(int errCode, int type) {
		return new Intent().putExtra("errCode", errCode).putExtra("type", type);
	}

	@Test
	public void signInReachesLuaThroughTheHall() throws Exception {
		HallSfs.connectSfs(4, "127.0.0.1", server.getPort(), 2);
		assertLua("{cmd:'CONNECT_SUCCESS',id:2}");
		try (WeChatWebApi api = new WeChatWebApi(Map.of("code-1", new JSONObject(
				"{openid:'o1',unionid:'u1',nickname:'Ann',sex:2,headimgurl:'http://img/a b.png'}")))) {
			assertTrue(wechatReturns(result(0, 1).putExtra("code", "code-1").putExtra("state", "st")));
			// The head image URL arrives form-encoded: the colon and slashes become %3A and %2F,
			// and the space becomes a plus.
			assertLua("{cmd:'WCHAT_AUTH_SUCCESS',state:'st',sex:2,nick:'Ann',openid:'o1',unionid:'u1',"
					+ "headUrl:'http%3A%2F%2Fimg%2Fa+b.png'}");

			// a code that the web API refuses: Lua hears of the error
			assertTrue(wechatReturns(result(0, 1).putExtra("code", "stale").putExtra("state", "st")));
			// The web API's map has no entry for this code, so it is refused and Lua gets the
			// common error name.
			assertLua("{cmd:'WCHAT_ERROR',data:'ERROR_COMMON'}");
		}
		// Type 2 runs after the web API is closed and still succeeds, so it needs no code
		// exchange.
		assertTrue(wechatReturns(result(0, 2)));
		assertLua("{cmd:'WCHAT_OTHER_SUCCESS'}");
		assertTrue(wechatReturns(new Intent().putExtra("req", true)));
	}

	@Test
	public void eachErrorReachesLuaByName() throws Exception {
		HallSfs.connectSfs(4, "127.0.0.1", server.getPort(), 2);
		assertLua("{cmd:'CONNECT_SUCCESS',id:2}");
		// Pairs of errCode and the name Lua receives for it, each sent with type 1 and no code.
		Object[][] errors = {{-4, "ERROR_AUTH_DENIED"}, {-2, "ERROR_USER_CANCEL"}, {-1, "ERROR_COMMON"},
				{-3, "ERROR_SENT_FAILED"}, {-5, "ERROR_UNSUPPORT"}, {-6, "ERROR_UNKNOWN"}};
		for (Object[] error : errors) {
			assertTrue(wechatReturns(result((Integer) error[0], 1)));
			assertLua("{cmd:'WCHAT_ERROR',data:'" + error[1] + "'}");
		}
	}
}
