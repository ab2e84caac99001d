package org.cocos2dx.lua;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.smartfoxserver.v2.exceptions.SFSException;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

import sfs2x.client.SmartFox;
import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.requests.LoginRequest;

/**
 * Bridges the hall's SmartFox client and the Lua layer, like the game bridges. WeChat sign-in
 * results reach Lua through this bridge's callback too.
 */
public class HallSfs implements IEventListener{

	private static SmartFox _sfsClient = null;
	private static HallSfs _instense;

	private static int _luaFunctionId;
	private static int _sfsId;

	/**
	 * Returns null before the first connectSfs call and after distoryCommunication.
	 */
	public static HallSfs getInstance(){
		return _instense;
	}

	@Override
	public void dispatch(BaseEvent evt) throws SFSException {
		Map<String,Object> map = evt.getArguments();
		if(evt.getType().equals("connection")){
			boolean success = (Boolean)map.get("success");
			sendStateTolua(success ? "CONNECT_SUCCESS" : "CONNECT_FAIL");
		}else if(evt.getType().equals("login")){
			sendStateTolua("LOGIN_SUCCESS");
		}else if(evt.getType().equals("loginError")){
			sendStateTolua("LOGIN_FAIL");
		}else if(evt.getType().equals("connectionLost")){
			sendStateTolua("CONNECTION_LOST");
		}
	}

	private void initSfs(String ip,int port){
		if(_sfsClient == null){
			_sfsClient = new SmartFox();
			_sfsClient.addEventListener("connection",this);
			_sfsClient.addEventListener("login", this);
			_sfsClient.addEventListener("loginError", this);
			_sfsClient.addEventListener("connectionLost", this);
		}
		_sfsClient.connect(ip, port);
	}

	/**
	 * Listeners are removed before disconnecting, so the deliberate disconnect is not reported to
	 * Lua as CONNECTION_LOST.
	 */
	private void destorySfs(){
		_sfsClient.removeEventListener("connection",this);
		_sfsClient.removeEventListener("login", this);
		_sfsClient.removeEventListener("loginError", this);
		_sfsClient.removeEventListener("connectionLost", this);
		_sfsClient.disconnect();
		_sfsClient = null;
	}

	/**
	 * The connection and login states carry the sfsId given to connectSfs.
	 */
	private void sendStateTolua(String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("id", _sfsId);
			sendMsgTolua(obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posted to the GL thread, where Lua runs, for the Lua function registered in connectSfs.
	 */
	public void sendMsgTolua(final String msg){
		AppActivity.getInstance().runOnGLThread(new Runnable() {
			@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_luaFunctionId, msg);
				}
		});
	}

	/**
	 * The Lua callback id and sfsId are kept from the first call until distoryCommunication.
	 */
	public static void connectSfs(int luaFunctionId,String ip,int port,int sfsId){
		if(_instense==null){
			_instense = new HallSfs();
			_luaFunctionId = luaFunctionId;
			_sfsId = sfsId;
		}
		_instense.initSfs(ip,port);
	}

	public static void distoryCommunication(){
		if(_instense!=null){
			_instense.destorySfs();
		}
		_instense = null;
	}

	public static void login(String userid,String userpwd,String zone){
		ISFSObject params = new SFSObject();
		params.putUtfString("pwd", userpwd);
		params.putInt("type", 0);
		_sfsClient.send( new LoginRequest(userid, userpwd, zone, params) );
	}
}
