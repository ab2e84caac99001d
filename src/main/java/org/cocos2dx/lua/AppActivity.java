package org.cocos2dx.lua;

import android.os.Bundle;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. Every bridge posts its messages to Lua through the running instance, and
 * WXEntryActivity hands WeChat's results to the API created here.
 */
public class AppActivity extends Cocos2dxActivity {

	// The app id that WXEntryActivity sends when it asks for the access token.
	private static final String WX_APP_ID = "YOUR_APP_ID";

	private static AppActivity _instance;
	private static IWXAPI _wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_instance = this;
		_wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID);
	}

	/**
	 * Returns null until the activity has been created.
	 */
	public static AppActivity getInstance() {
		return _instance;
	}

	public static IWXAPI getWXAPI() {
		return _wxApi;
	}
}
