/*
 * Connects a Lua game script to a SmartFoxServer session on Android and translates traffic in both
 * directions. Lua calls the static methods: connectSfs first, then login and the request senders,
 * which pack arguments into SFSObject payloads and send them through one shared static SmartFox
 * client. Server events come back through dispatch, which routes on the event type and, for
 * extension responses, on the command string to a handler that flattens the params into a JSON
 * string. Arrays are flattened into numbered keys starting at 1, plus a size key. Every such
 * string goes through sendMsgTolua to the single Lua callback recorded on first connect.
 */
package org.cocos2dx.lua;

import android.util.Log;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.smartfoxserver.v2.exceptions.SFSException;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

import sfs2x.client.SmartFox;
import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.entities.Room;
import sfs2x.client.entities.User;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.LoginRequest;

/**
 * Singleton listener. The one instance created in connectSfs is registered for every client event
 * and owns the translation to JSON.
 */
public class FourCowSfs implements IEventListener{
	
	/**
	 * Shared client, created lazily in initSfs and nulled by destorySfs. The static senders that
	 * use it directly do no null check, so connectSfs must have run before them.
	 */
	private static SmartFox _sfsClient = null;
	/**
	 * The singleton. It is set in connectSfs and cleared in distoryCommunication, so getInstance
	 * returns null outside that window.
	 */
	private static FourCowSfs _instense;
	
	/**
	 * Lua callback handle that receives every JSON message. It is recorded only when the instance
	 * is first created, so a later connectSfs with another id keeps the old one unless
	 * distoryCommunication ran in between.
	 */
	private static int _luaFunctionId;
	/**
	 * Copied into the id field of the connection and login messages so Lua receives it back with
	 * each of them.
	 */
	private static int _sfsId;

	
	public static FourCowSfs getInstance(){
		return _instense;
	}
	/**
	 * Routes each event by comparing its type string with the names registered in initSfs. A type
	 * with no matching branch, and logout, produce nothing.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void dispatch(BaseEvent evt) throws SFSException {
		Map<String,Object> map = evt.getArguments();
		if(evt.getType().equals("connection")){
			// Unboxes the success flag. A missing flag would throw a NullPointerException out of
			// dispatch.
			boolean success = (Boolean)map.get("success");
			if(success)
		          connectSuccess();
		      else
		          connectFail();
		}else if(evt.getType().equals("login")){
			loginSuccess();
		}else if(evt.getType().equals("loginError")){
			// Goes through toString so any boxed numeric type is accepted. A value that is not a
			// short throws NumberFormatException.
			short errorCode = Short.parseShort(map.get("errorCode").toString());
            loginFail(errorCode);
		}else if(evt.getType().equals("roomJoin")){
			jionRoom(map);
		}else if(evt.getType().equals("roomJoinError")){
			jionRoomError();
		}else if(evt.getType().equals("userEnterRoom")){
			userJionRoom(map);
		}else if(evt.getType().equals("userExitRoom")){
			userExitRoom(map);
		}else if(evt.getType().equals("userVariablesUpdate")){
			onUpdateUserInfo(map);
		}else if(evt.getType().equals("roomVariablesUpdate")){
			onUpdateRoomInfo(map);
		}else if(evt.getType().equals("extensionResponse")){
			onExtensionMessage(map);
		}else if(evt.getType().equals("connectionLost")){
			connectLost();
		}else if(evt.getType().equals("logout")){
		}
	}
	
	/**
	 * Builds the client and registers this instance for ten event types, but only the first time.
	 * Later calls reuse the same client and listener set and just connect again.
	 */
	private void initSfs(String ip,int port){
		if(_sfsClient == null){

			_sfsClient = new SmartFox();
			_sfsClient.addEventListener("connection",this);
			_sfsClient.addEventListener("logout", this);
			_sfsClient.addEventListener("login", this);
			_sfsClient.addEventListener("loginError", this);
			_sfsClient.addEventListener("roomJoin", this);
			_sfsClient.addEventListener("extensionResponse", this);
			_sfsClient.addEventListener("roomVariablesUpdate", this);
			_sfsClient.addEventListener("userVariablesUpdate", this);
			_sfsClient.addEventListener("connectionLost", this);
			_sfsClient.addEventListener("userExitRoom", this);
			

		}
		// Sits outside the null check, so each connectSfs call starts a new connect on the
		// existing client.
		_sfsClient.connect(ip, port);
	}
	
	/**
	 * Removes exactly the listeners initSfs added, then disconnects and drops the client so the
	 * next initSfs builds a fresh one. It requires a non-null client.
	 */
	private void destorySfs(){
        _sfsClient.removeEventListener("connection",this);
        _sfsClient.removeEventListener("logout", this);
        _sfsClient.removeEventListener("login", this);
        _sfsClient.removeEventListener("loginError", this);
        _sfsClient.removeEventListener("roomJoin", this);
        _sfsClient.removeEventListener("extensionResponse", this);
        _sfsClient.removeEventListener("roomVariablesUpdate", this);
        _sfsClient.removeEventListener("userVariablesUpdate", this);
        _sfsClient.removeEventListener("connectionLost", this);
        _sfsClient.removeEventListener("userExitRoom", this);

	    _sfsClient.disconnect();
        _sfsClient = null;
	}
	
	/**
	 * Common path for the C8116 requests. With no client the request is dropped silently. With a
	 * client that is not connected, Lua gets CONNECTION_LOST instead of a send. Each request
	 * targets the last joined room.
	 */
	private void sendRequset(String cmd,SFSObject sfsObj){
		if(_sfsClient != null){
			if(_sfsClient.isConnected()){
	            // send the request to the extension
				_sfsClient.send( new ExtensionRequest(cmd, sfsObj, _sfsClient.getLastJoinedRoom()) );
			}else{
				connectLost();
			}
		}
	}
	
	/**
	 * All connection and login outcomes share one shape: a cmd name plus the stored id, sent
	 * straight to Lua.
	 */
	private void connectSuccess(){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", "CONNECT_SUCCESS");
			obj.put("id", _sfsId);
			sendMsgTolua(obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void connectFail(){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", "CONNECT_FAIL");
			obj.put("id", _sfsId);
			sendMsgTolua(obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void connectLost() {
	     try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", "CONNECTION_LOST");
			obj.put("id", _sfsId);
			sendMsgTolua(obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void loginSuccess() {
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", "LOGIN_SUCCESS");
			obj.put("id", _sfsId);
			sendMsgTolua(obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same shape as loginSuccess, plus the server's short error code.
	 */
	private void loginFail(short errorCode) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", "LOGIN_FAIL");
			obj.put("id", _sfsId);
			obj.put("errorCode", errorCode);
			sendMsgTolua(obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * These static senders call the client directly rather than sendRequset, so they skip the
	 * connection check and require the client to exist.
	 */
	public static void initGame(){
		ISFSObject params = new SFSObject();
		_sfsClient.send( new ExtensionRequest("C_002", params, _sfsClient.getLastJoinedRoom()) );
	}
	
	/**
	 * index and payIndex are narrowed to byte, so values outside -128..127 wrap; for example, 200
	 * is sent as -56.
	 */
	public static void bet(int index,int payIndex,int money){
		ISFSObject params = new SFSObject();
		params.putByte("index", (byte) index);
		params.putByte("payIndex", (byte) payIndex);
		params.putInt("money", money);
		_sfsClient.send( new ExtensionRequest("C_001", params, _sfsClient.getLastJoinedRoom()));
	}
	
	public static void getRankList(){
        ISFSObject params = new SFSObject();
		_sfsClient.send( new ExtensionRequest("C_019", params, _sfsClient.getLastJoinedRoom()));
	}
	
	public static void applyHost(int type){
        ISFSObject params = new SFSObject();
        params.putByte("type", (byte) type);
		_sfsClient.send( new ExtensionRequest("C_004", params, _sfsClient.getLastJoinedRoom()));
	}
	
	
	/**
	 * Sends no payload object at all, unlike the other senders, which send an empty SFSObject.
	 */
	public static void leaveCurrRoom(){
		_sfsClient.send( new ExtensionRequest("C_021", null, _sfsClient.getLastJoinedRoom()));
	}
	
	/**
	 * Reports this client's own uid from its dbid user variable. If the variable is missing,
	 * getVariable returns null and the NullPointerException escapes, because only JSONException is
	 * caught.
	 */
	@SuppressWarnings("unchecked")
	private void jionRoom(Map<String,Object> args){
		try {
			int uid = _sfsClient.getMySelf().getVariable("dbid").getIntValue();
			JSONObject obj = new JSONObject();
			obj.put("uid", uid);
			obj.put("cmd", "JOIN_ROOM");
			sendMsgTolua(obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void jionRoomError(){
		
	}
	
	@SuppressWarnings("unchecked")
	private void userJionRoom(Map<String,Object> args){

	}
	
	@SuppressWarnings("unchecked")
	private void userExitRoom(Map<String,Object> args){
		// The event carries the leaving user and the room left.
		User user = (User)args.get("user");
		Room room = (Room)args.get("room");
		
		try {
		// Leaving the room named GameLobbySixCow is ignored. For any other room, Lua gets the
		// user's hallChair variable and whether that user is this client.
		if(room.getName().equals("GameLobbySixCow")){
			//大厅离开不处理
		}else{
			int chair = user.getVariable("hallChair").getIntValue();
			JSONObject obj = new JSONObject();
			obj.put("cmd", "USER_EXIT");
			obj.put("chair", chair);
			obj.put("isItMe", user.isItMe());
			sendMsgTolua(obj.toString());
		}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	@SuppressWarnings("unchecked")
	private void onUpdateRoomInfo(Map<String,Object> args){
        // Acts only when hname is among the changed room variables. All five host variables are
        // then read together and sent as one S_005_2 message.
        List<String> list = (List<String>)args.get("changedVars");
        Room room = (Room)args.get("room");
        if(list.indexOf("hname") != -1){
            try {
				JSONObject obj = new JSONObject();
				obj.put("cmd", "S_005_2");
				obj.put("hname", room.getVariable("hname").getStringValue());
				obj.put("hmoney", room.getVariable("hmoney").getDoubleValue());
				// intValue unboxes the Integer, so a missing or null variable throws and the whole
				// message is dropped with only the stderr line.
				obj.put("hround", room.getVariable("hround").getIntValue().intValue());
				obj.put("hresult", room.getVariable("hresult").getDoubleValue());
				obj.put("hudbid", room.getVariable("hudbid").getIntValue().intValue());
	            sendMsgTolua(obj.toString());
            } catch (Exception e) {
            	System.err.println("ExtensionMessageError:::::::: initGameReturn ");
            }            
        }
	}
	
	@SuppressWarnings("unchecked")
	private void onUpdateUserInfo(Map<String,Object> args){
		User user = (User)args.get("user");
		if(user.isItMe()){
		}
	}
	
	@SuppressWarnings("unchecked")
	private void onExtensionMessage(Map<String,Object> args){

		// Takes the command name and params from an extension response and picks one handler by
		// exact string match. An unknown command falls through every branch and is ignored.
		String cmd = args.get("cmd").toString();
		ISFSObject params =(SFSObject) args.get("params");
		Log.d("nngame","cmd:"+cmd);

		if(cmd.equals("S8116_001")){
			showTipsReturn(params,cmd);
		}else if(cmd.equals("S8116_002")){
			joinRoomErrReturn(params,cmd);
		}else if(cmd.equals("S8116_003")){
			ErrCodeReturn(params,cmd);
		}else if(cmd.equals("S8116_004")){
			onlineReturn(params,cmd);
		}else if(cmd.equals("S8116_S001")){
			timerReturn(params,cmd);
		}else if(cmd.equals("S8116_S002")){
			gameResultReturn(params,cmd);
		}else if(cmd.equals("S8116_S004")){
			hostEffecitReturn(params,cmd);
		}else if(cmd.equals("S8116_S005")){
			getHostFaildReturn(params,cmd);
		}else if(cmd.equals("S8116_S007")){
			startReturn(params,cmd);
		}else if(cmd.equals("S8116_S008")){
			sendCardsReturn(params,cmd);
		}else if(cmd.equals("S8116_S009")){
			System.out.println("================================================");
			enterRoomReturn(params,cmd);
		}else if(cmd.equals("S8116_S010")){
			pauseTimeReturn(params,cmd);
		}else if(cmd.equals("S8116_201")){
			gameInfoReturn(params,cmd);
		}else if(cmd.equals("S8116_202")){
			readyReturn(params,cmd);
		}else if(cmd.equals("S8116_203")){
			getHostReturn(params,cmd);
		}else if(cmd.equals("S8116_204")){
			payFeedBackReturn(params,cmd);
		}else if(cmd.equals("S8116_205")){
			MsgReturn(params,cmd);
		}else if(cmd.equals("S8116_207")){
			loginSucReturn(params,cmd);
		}else if(cmd.equals("S8116_208")){
			roomInfoReturn(params,cmd);
		}else if(cmd.equals("S8116_H001")){
			// The S8116_H001 command is answered with a request back to the server instead of
			// being forwarded to Lua.
			heartReturn();
		}else if(cmd.equals("S8116_211")){
			searchRoomReturn(params,cmd);
		}else if(cmd.equals("S8116_209")){
			dismissOutReturn(params,cmd);
		}else if(cmd.equals("S8116_210")){
			dismissRoomReturn(params,cmd);
		}else if(cmd.equals("S8116_212")){
			updateOnlineReturn(params,cmd);
		}else if(cmd.equals("S8116_213")){
			getUserCardsReturn(params,cmd);
		}else if(cmd.equals("S8116_214")){
			checkInRoomReturn(params,cmd);
		}else if(cmd.equals("S8116_1006")){
			gameOverReturn(params,cmd);
		}else if(cmd.equals("S8116_1007")){
			dismissRoomSuccReturn(params,cmd);
		}else if(cmd.equals("S8116_215")){
			chatMsgReturn(params,cmd);
		}else if(cmd.equals("S8116_218")){
			secGetResultReturn(params,cmd);
		}else if(cmd.equals("S8116_1008")){
			startGetCardReturn(params,cmd);
		}
		else if(cmd.equals("S8116_216")){
			nextCardReturn(params,cmd);
		}
		else if(cmd.equals("S8116_217")){
			compareCardReturn(params,cmd);
		}
		else if(cmd.equals("S8116_S006")){
			startPayReturn(params,cmd);
		}
		else if(cmd.equals("S8116_500")){
			lightCardReturn(params,cmd);
		}
	}
	
	///----------------------------------return cmd---------------------//
	
	private void heartReturn(){
		// Sends C8116_104 with no params and no room. When disconnected it tells Lua
		// CONNECTION_LOST instead.
		if(_sfsClient.isConnected()){
			_sfsClient.send( new ExtensionRequest("C8116_104", null, null));
		}else{
			connectLost();
		}
	}
	
	/**
	 * Forwards only the command name and ignores params. Every handler below catches all
	 * exceptions, writes its tag to stderr and sends nothing for that message.
	 */
	private void showTipsReturn(ISFSObject params,String cmd){
		try{
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
            sendMsgTolua(obj.toString());
        } catch (Exception e) {
        	
        	System.err.println("ExtensionMessageError:::::::: showTipsReturn ");
        }
	}
	
	
	private void joinRoomErrReturn(ISFSObject params,String cmd){
		try{
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			// JSONObject.put with a null value removes the key rather than throwing, so a missing
			// code simply leaves the code field out.
			obj.put("code", params.getInt("code"));
            sendMsgTolua(obj.toString());
        } catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: joinRoomErrReturn ");
        }
	}
	
	private void ErrCodeReturn(ISFSObject params,String cmd){
		try{
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
            sendMsgTolua(obj.toString());
        } catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: ErrCodeReturn ");
        }
	}
	
	private void onlineReturn(ISFSObject params,String cmd){
		try{
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
            sendMsgTolua(obj.toString());
        } catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: onlineReturn ");
        }
	}
	
	private void timerReturn(ISFSObject params,String cmd){
		try{
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			// The short and byte values are unboxed to int. A missing key therefore throws and
			// drops the message.
			obj.put("t", params.getShort("t").intValue());
			obj.put("state", params.getByte("state").intValue());
            sendMsgTolua(obj.toString());
        } catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: timerReturn ");
        }
	}
	
	/**
	 * Pairs the cards and alluser arrays index by index, and the loop length comes from cards.
	 * With 3 cards the result has cards_1..cards_3, alluser_1..alluser_3 and size 3. If alluser is
	 * shorter, the lookup throws and the message is dropped.
	 */
	private void gameResultReturn(ISFSObject params,String cmd){
			try {
				JSONObject obj = new JSONObject();
				obj.put("cmd", cmd);
				obj.put("hostId", params.getInt("hostId"));
				obj.put("lastMoney", params.getLong("lastMoney"));
				obj.put("money", params.getLong("money"));
				obj.put("paymoney", params.getLong("paymoney"));
				// Puts the boxed Byte as is, unlike timerReturn, which converts state to int.
				obj.put("state", params.getByte("state"));
				obj.put("turnid", params.getInt("turnid"));
				
				List<String> alluserArr = (List<String>)params.getUtfStringArray("alluser");
				List<String> cardsArr = (List<String>)params.getUtfStringArray("cards");
				for(int i = 1;i<=cardsArr.size();i++){
					obj.put("cards_"+i, cardsArr.get(i-1));
					obj.put("alluser_"+i, alluserArr.get(i-1));
				}
				obj.put("size", cardsArr.size());
				sendMsgTolua(obj.toString());
			} catch (Exception e) {
				System.err.println("ExtensionMessageError:::::::: gameResultReturn ");
			}

		
	}

	private void hostEffecitReturn(ISFSObject params,String cmd){
        try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			// The hosts and muls lists are flattened independently, each with its own count key,
			// so they may differ in length.
			ArrayList<Integer> hostlist = (ArrayList<Integer>)params.getIntArray("hosts");
			int hostSize = hostlist.size();
			for(int i = 1;i<=hostSize;i++){
				obj.put("host_"+i, hostlist.get(i-1));
			}
			obj.put("hostSize",hostSize);
			
			ArrayList<Integer> mullist = (ArrayList<Integer>)params.getIntArray("muls");
			int mulSize = mullist.size();
			for(int i = 1;i<=mulSize;i++){
				obj.put("mul_"+i, mullist.get(i-1));
			}
			obj.put("mulSize",mulSize);
			obj.put("chair",params.getInt("chair"));
			sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: hostEffecitReturn ");
		}

	}
	
	private void getHostFaildReturn(ISFSObject params,String cmd){
		try{
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("code", params.getInt("code"));
            sendMsgTolua(obj.toString());
        } catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: getHostFaildReturn ");
        }
	}
	
	private void startReturn(ISFSObject params,String cmd){
		try{
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("roomCount", params.getInt("roomCount"));
            sendMsgTolua(obj.toString());
        } catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: startReturn ");
        }
	}
	
	//发牌。
	private void sendCardsReturn(ISFSObject params,String cmd){
		// Deals cards. The chair list becomes chair_1..chair_n with pSize. The comma-separated
		// card string becomes a rank and a suit per card, with size.
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			List<Integer>  arrChairs = (List<Integer>) params.getIntArray("chair");
			for(int i = 1;i<=arrChairs.size();i++){
				obj.put("chair_"+i, arrChairs.get(i - 1));
			}
			obj.put("pSize",arrChairs.size());
			String valStr = params.getUtfString("cards");
			// An empty or malformed card string makes parseInt throw, and the whole deal message
			// is dropped.
			String[] cards = valStr.split(",");
			for(int k = 1;k<=cards.length;k++){
				int n = Integer.parseInt(cards[k-1]);
				// The low nibble is the rank and the high nibble the suit, both shifted to start
				// at 1. For example, n=37 (0x25) gives num 6 and type 3.
				int num = (n&0x0f)+1;//本地从1开始，服务器从0开始
				int type = ((n & 0xf0) >> 4) + 1;//本地从1开始，服务器从0开始
				obj.put("cards_"+k, num);
				obj.put("cardtype_"+k, type);
			}
			obj.put("size",cards.length);
			obj.put("maxOdds", params.getInt("maxOdds"));
            sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: sendCardsReturn ");
		}
	}
	
	/**
	 * Announces a player entering the room. The server key lvl is forwarded under the name level.
	 */
	private void enterRoomReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("chair", params.getInt("chair"));
			obj.put("roomId", params.getInt("roomId"));
			obj.put("gold", params.getLong("gold"));
			obj.put("head", params.getInt("head"));
			obj.put("nick", params.getUtfString("nick"));
			obj.put("uid", params.getInt("uid"));
			// The single-argument encode uses the platform default charset. A null headUrl throws
			// and the message is dropped.
			obj.put("headUrl",URLEncoder.encode(params.getUtfString("headUrl")));
			obj.put("ip", params.getUtfString("ip"));
			obj.put("level", params.getInt("lvl"));
            sendMsgTolua(obj.toString());
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("ExtensionMessageError:::::::: enterRoomReturn ");
		}
	}
	
	private void pauseTimeReturn(ISFSObject params,String cmd){
		try{
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
            sendMsgTolua(obj.toString());
        } catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: pauseTimeReturn ");
        }
	}
	
	private void gameInfoReturn(ISFSObject params,String cmd){
		try{
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("ucount", params.getInt("ucount"));
			// rinfo is passed through as an opaque string, with no parsing here.
			obj.put("rinfo", params.getUtfString("rinfo"));
            sendMsgTolua(obj.toString());
        } catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: gameInfoReturn ");
        }
	}
	
	private void readyReturn(ISFSObject params,String cmd){
		try{
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("chair", params.getInt("chair"));
			obj.put("uid", params.getInt("uid"));
            sendMsgTolua(obj.toString());
        } catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: readyReturn ");
        }
	}
	
	private void getHostReturn(ISFSObject params,String cmd){
		try{
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("mul", params.getInt("mul"));
			obj.put("chair", params.getInt("chair"));
			obj.put("uid", params.getInt("uid"));
            sendMsgTolua(obj.toString());
        } catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: getHostReturn ");
        }
	}
	
	private void payFeedBackReturn(ISFSObject params,String cmd){
		try{
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("upay", params.getInt("upay"));
			obj.put("code", params.getInt("code"));
			obj.put("uid", params.getInt("uid"));
			obj.put("chair", params.getInt("chair"));
            sendMsgTolua(obj.toString());
        } catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: payFeedBackReturn ");
        }
	}
	
	private void MsgReturn(ISFSObject params,String cmd){
		try{
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("msg", params.getInt("msg"));
            sendMsgTolua(obj.toString());
        } catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: MsgReturn ");
        }
	}
	
	private void loginSucReturn(ISFSObject params,String cmd){
		try{
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			// num is forwarded as a string, unlike most fields here, which are ints.
			obj.put("status", params.getInt("status"));
			obj.put("num", params.getUtfString("num"));
            sendMsgTolua(obj.toString());
        } catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: loginSucReturn ");
        }
	}
	
	/**
	 * Sends a full room snapshot. Nine parallel arrays are indexed by the chair list, so each must
	 * be at least as long as chair or the lookup throws and nothing is sent.
	 */
	private void roomInfoReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("status", params.getInt("status"));
			
			List<Integer> chair = (List<Integer>)params.getIntArray("chair");
			List<Integer> uid = (List<Integer>)params.getIntArray("uid");
			List<Integer> ready = (List<Integer>)params.getIntArray("ready");
			List<Integer> head = (List<Integer>)params.getIntArray("head");
			List<String> nick = (List<String>)params.getUtfStringArray("nick");
			List<Long> gold = (List<Long>)params.getLongArray("gold");
			List<String> headUrl = (List<String>)params.getUtfStringArray("headUrl");
			List<String> ip = (List<String>)params.getUtfStringArray("ipArr");
			List<Integer> online = (List<Integer>)params.getIntArray("online");
			for(int i = 1;i<=chair.size();i++){
			 obj.put("chair_"+i, chair.get(i-1));
			 obj.put("uid_"+i, uid.get(i-1));
			 obj.put("ready_"+i, ready.get(i-1));
			 obj.put("head_"+i, head.get(i-1));
			 obj.put("nick_"+i, nick.get(i-1));
			 obj.put("gold_"+i, gold.get(i-1));
			 // Each head URL is encoded the same way as in enterRoomReturn.
			 obj.put("headUrl_"+i, URLEncoder.encode(headUrl.get(i-1)));
			 obj.put("ip_"+i, ip.get(i-1));
			 obj.put("online_"+i, online.get(i-1));
			}
			obj.put("size",chair.size());
			obj.put("roomId", params.getInt("roomId"));
			// The server field rtype is forwarded to Lua under the name roundId.
			obj.put("roundId", params.getInt("rtype"));
			obj.put("singleMax", params.getInt("singleMax"));
			obj.put("hid", params.getInt("hid"));
			obj.put("mode",params.getInt("mode"));
			obj.put("roomCount", params.getInt("roomCount"));
            sendMsgTolua(obj.toString());
		}catch (Exception e) {
			e.printStackTrace();
			System.err.println("ExtensionMessageError:::::::: roomInfoReturn ");
		}
	}
	
	private void searchRoomReturn(ISFSObject params,String cmd){
		try{
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			// Room search result. isSucc is a boolean, and the remaining fields describe the room
			// that was found.
			obj.put("isSucc", params.getBool("isSucc"));
			obj.put("uid", params.getInt("uid"));
			obj.put("state", params.getInt("state"));
			obj.put("uname", params.getUtfString("uname"));
			obj.put("maxUser", params.getInt("maxUser"));
			obj.put("userCount", params.getInt("userCount"));
			obj.put("htype", params.getInt("htype"));
			obj.put("singleMax", params.getInt("singleMax"));
			
            sendMsgTolua(obj.toString());
        } catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: searchRoomReturn ");
        }
	}
	
	private void dismissOutReturn(ISFSObject params,String cmd){
		try{
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("chair", params.getInt("chair"));
			obj.put("nick", params.getUtfString("nick"));

            sendMsgTolua(obj.toString());
        } catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: searchRoomReturn ");
        }
	}

	
	private void dismissRoomReturn(ISFSObject params,String cmd){
		try{
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("nick", params.getUtfString("nick"));
            sendMsgTolua(obj.toString());
        } catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: searchRoomReturn ");
        }
	}
	
	private void updateOnlineReturn(ISFSObject params,String cmd){
		try{
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("chair", params.getInt("chair"));
			// Reports a seat's online state as a boolean keyed by chair.
			obj.put("isOnline", params.getBool("isOnline"));
            sendMsgTolua(obj.toString());
        } catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: searchRoomReturn ");
        }
	}
	
	//摊牌。
	private void getUserCardsReturn(ISFSObject params,String cmd){
		// The reveal message has two parts. First come per-seat arrays indexed by chairArr, with
		// size. Then come card strings, with cardsSize.
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
		    List<Integer> chairArr = (List<Integer>)params.getIntArray("chairArr");
		    List<Integer> typeArr = (List<Integer>)params.getIntArray("type");
		    List<Integer> showArr = (List<Integer>)params.getIntArray("showArr");
		    List<Integer> valueArr = (List<Integer>)params.getIntArray("value");
		    List<Long> payArr = (List<Long>)params.getLongArray("payArr");
		   	
		    for(int i=1;i<=chairArr.size();i++){
		    	obj.put("chair_"+i, chairArr.get(i-1));
		    	obj.put("show_"+i, showArr.get(i-1));
		    	obj.put("bet_"+i, payArr.get(i-1));
		    	obj.put("value_"+i, valueArr.get(i-1));
		    	obj.put("type_"+i, typeArr.get(i-1));
		    }
		    obj.put("size", chairArr.size());
		    List<String> strArray = (List<String>) params.getUtfStringArray("cards");
		    for (int i = 1; i <= strArray.size(); i++)
		    {
		        // Each card entry has the form cards_res_chair. For example, "5,18_3_2" gives
		        // cards "106,203", res "3" and cardChair "2". Fewer than three parts throws
		        // ArrayIndexOutOfBoundsException.
		        String[] str = strArray.get(i-1).split("_");
		        String sid="";
		        String[] cards = str[0].split(",");
		        // Converts each card with transformCard and joins them with commas and no trailing
		        // comma.
		        for(int k = 0;k<cards.length;k++){
		            	sid+=transformCard(Integer.parseInt(cards[k]));
		            	if(k<cards.length-1){
		            	  sid+=",";
		            }
		        }
		        obj.put("cards_"+i, sid);
		        obj.put("cardChair_"+i, str[2]);
		        obj.put("res_"+i, str[1]);
		    }
		    
		    obj.put("cardsSize", strArray.size());
		    obj.put("host", params.getInt("hid"));
		   	obj.put("operation", params.getInt("operation"));
            sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: getUserCardsReturn ");
		}
	}
	
	private void checkInRoomReturn(ISFSObject params,String cmd){
		try{
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
            sendMsgTolua(obj.toString());
        } catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: checkInRoomReturn ");
        }
	}
	
	/**
	 * The final scoreboard. size is clamped to the shortest of the nine arrays so the loop never
	 * indexes past any of them. For example, 4 names and 3 money entries give size 3.
	 */
	private void gameOverReturn(ISFSObject params,String cmd){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			List<String> nameArr = (List<String>)params.getUtfStringArray("unames");
			int size = nameArr.size();
			
			List<String> headUrlsArr = (List<String>)params.getUtfStringArray("headUrls");
			if(headUrlsArr.size()<size){
				size = headUrlsArr.size();
			}
			
			List<Integer> idsArr = (List<Integer>)params.getIntArray("ids");
			if(idsArr.size()<size){
				size = idsArr.size();
			}
			
			List<Integer> headsArr = (List<Integer>)params.getIntArray("heads");
			if(headsArr.size()<size){
				size = headsArr.size();
			}
			
			List<Integer> losesArr = (List<Integer>)params.getIntArray("loses");
			if(losesArr.size()<size){
				size = losesArr.size();
			}
			
			List<Integer> winsArr = (List<Integer>)params.getIntArray("wins");
			if(winsArr.size()<size){
				size = winsArr.size();
			}
			
			List<Integer> killsArr = (List<Integer>)params.getIntArray("kills");
			if(killsArr.size()<size){
				size = killsArr.size();
			}
			
			List<Integer> cowsArr = (List<Integer>)params.getIntArray("cows");
			if(cowsArr.size()<size){
				size = cowsArr.size();
			}
			
			List<Long> moneyArr = (List<Long>)params.getLongArray("money");
			if(moneyArr.size()<size){
				size = moneyArr.size();
			}
			
			List<Integer> tjB7Arr = (List<Integer>)params.getIntArray("tjB7");
			if(tjB7Arr.size()<size){
				size = tjB7Arr.size();
			}
			
            for(int i = 1;i<=size;i++){
                obj.put("name_"+i, nameArr.get(i-1));
                obj.put("headUrl_"+i, URLEncoder.encode(headUrlsArr.get(i-1)));
                obj.put("id_"+i, idsArr.get(i-1));
                obj.put("head_"+i, headsArr.get(i-1));
                obj.put("lose_"+i, losesArr.get(i-1));
                obj.put("win_"+i, winsArr.get(i-1));
                obj.put("kill_"+i, killsArr.get(i-1));
                obj.put("cow_"+i, cowsArr.get(i-1));
                obj.put("money_"+i, moneyArr.get(i-1));
                obj.put("tjB7_"+i, tjB7Arr.get(i-1));
            }
            obj.put("size", size);
            
            sendMsgTolua(obj.toString());
		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: gameOverReturn ");
		}

	}
	
	private void dismissRoomSuccReturn(ISFSObject params,String cmd){
		try{
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
            sendMsgTolua(obj.toString());
        } catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: dismissRoomSuccReturn ");
        }
	}
	
	//聊天
	private void chatMsgReturn(ISFSObject params,String cmd){
		// Relays a chat line with the sender's id, seat, head and encoded head URL.
		try{
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("id", params.getInt("id"));
			obj.put("head", params.getInt("head"));
			obj.put("type", params.getInt("type"));
			obj.put("headUrl", URLEncoder.encode(params.getUtfString("headUrl")));
			obj.put("txt", params.getUtfString("txt"));
			obj.put("nick", params.getUtfString("nick"));
			obj.put("chair", params.getInt("chair"));
            sendMsgTolua(obj.toString());
        } catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: chatMsgReturn ");
        }
	}
	
	//一轮发牌结束后的结算
	private void secGetResultReturn(ISFSObject params,String cmd){
		// Flattens alluser and cards separately, each with its own count key (userSize, cardSize),
		// so the two may differ in length. infos is passed through as a string.
		try{
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			List<String> alluser = (List<String>) params.getUtfStringArray("alluser");
			for(int i = 1;i<=alluser.size();i++){
				obj.put("alluser_"+i, alluser.get(i-1));
			}
			obj.put("userSize", alluser.size());
			List<String> cards = (List<String>) params.getUtfStringArray("cards");
			for(int i = 1;i<=cards.size();i++){
				obj.put("cards_"+i, cards.get(i-1));
			}
			obj.put("cardSize", cards.size());
			obj.put("infos", params.getUtfString("infos"));
            sendMsgTolua(obj.toString());
        } catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: secGetResultReturn ");
        }
	}
	
	private void nextCardReturn(ISFSObject params,String cmd){
		try{
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			// The single card is sent as a transformCard id such as 304, not split into rank and
			// suit like the dealt cards.
			obj.put("card", transformCard(params.getInt("card")));
			obj.put("chair", params.getInt("chair"));
			obj.put("value", params.getInt("value"));
            sendMsgTolua(obj.toString());
        } catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: nextCardReturn ");
        }
	}
	
	//比牌
	private void compareCardReturn(ISFSObject params,String cmd){
		// Decodes the card string the same way as sendCardsReturn. hcard and ucard are forwarded
		// raw, without decoding.
		try{
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			String valStr = params.getUtfString("cards");
			String[] cards = valStr.split(",");
			for(int k = 1;k<=cards.length;k++){
				int n = Integer.parseInt(cards[k-1]);
				int num = (n&0x0f)+1;//本地从1开始，服务器从0开始
				int type = ((n & 0xf0) >> 4) + 1;//本地从1开始，服务器从0开始
				obj.put("cards_"+k, num);
				obj.put("cardtype_"+k, type);
			}
			obj.put("size",cards.length);
			obj.put("hcard", params.getInt("hcard"));
			obj.put("ucard", params.getInt("ucard"));
			obj.put("hchair", params.getInt("hchair"));
			obj.put("uchair", params.getInt("uchair"));
			obj.put("result", params.getInt("result"));
			obj.put("score", params.getUtfString("score"));
            sendMsgTolua(obj.toString());
        } catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: compareCardReturn ");
        }
	}
	
	//开始下注
	private void startPayReturn(ISFSObject params,String cmd){
		try{
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
            sendMsgTolua(obj.toString());
        } catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: startPayReturn ");
        }
	}
	
	//开牌
	private void lightCardReturn(ISFSObject params,String cmd){
		// Reveals one seat's hand. The outer type is the hand type from params. Each per-card
		// cardtype comes from the high nibble.
		try{
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("chair", params.getInt("chair"));
			obj.put("type", params.getInt("type"));
			String valStr = params.getUtfString("cards");
			String[] cards = valStr.split(",");
			for(int k = 1;k<=cards.length;k++){
				int n = Integer.parseInt(cards[k-1]);
				int num = (n&0x0f)+1;
				int type = ((n & 0xf0) >> 4) + 1;
				obj.put("cards_"+k, num);
				obj.put("cardtype_"+k, type);
			}
			obj.put("size",cards.length);
            sendMsgTolua(obj.toString());
        } catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: lightCardReturn ");
        }
	}
	
	//开始发牌
	private void startGetCardReturn(ISFSObject params,String cmd){
		// Forwards which chair starts receiving cards.
		try{

			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("chair", params.getInt("chair"));
            sendMsgTolua(obj.toString());
        } catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: startGetCardReturn ");
        }
	}
	
	
	/**
	 * Every JSON message to Lua passes through here. The Lua call is posted to the GL thread via
	 * AppActivity because the Cocos2d-x Lua bridge runs on that thread. msg is final so the
	 * Runnable can capture it.
	 */
	public void sendMsgTolua(final String msg){
		System.out.println("=================="+msg);
		AppActivity.getInstance().runOnGLThread(new Runnable() {    
			@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_luaFunctionId, msg);
				}
		});
	}
	
	/**
	 * Entry point from Lua. The first call creates the singleton and records the callback and sfs
	 * ids. Every call then connects, reusing the client if one exists.
	 */
	public static void connectSfs(int luaFunctionId,String ip,int port,int sfsId){
		if(_instense==null){
			_instense = new FourCowSfs();
			_luaFunctionId = luaFunctionId;
			_sfsId = sfsId;
		}
		_instense.initSfs(ip,port);
	}
	
	/**
	 * Tears down the client and the singleton. Afterwards, senders that go through _instense throw
	 * until connectSfs runs again.
	 */
	public static void distoryCommunication(){
		if(_instense!=null){
			_instense.destorySfs();
		} 
		_instense = null;
	}
	
	/**
	 * The password goes both into the LoginRequest and into the custom params, together with a
	 * fixed type of 0.
	 */
	public static void login(String userid,String userpwd,String zone){
		ISFSObject params = new SFSObject();
		params.putUtfString("pwd", userpwd);
		params.putInt("type", 0);
		_sfsClient.send( new LoginRequest(userid, userpwd, zone, params) );
	}
	
	
	
	/**
	 * Asks to enter, or with iscreate equal to 1, create a room. Any other iscreate value means
	 * false. idx is narrowed to a byte.
	 */
	public static void quickenterRoom(int idx,String pwd,int iscreate,int rtype,int max,int rnum,int times){

		SFSObject params = new SFSObject();
		params.putByte("idx",(byte)idx);
		params.putUtfString("pwd", pwd);
		params.putBool("iscreate", iscreate==1?true:false);
		params.putInt("rtype", rtype);
		params.putInt("max", max);
		params.putInt("rnum", rnum);
		params.putInt("times", times);
		_instense.sendRequset("C8116_101",params);
	}
	
	public static void gameInfo(){
		SFSObject params = new SFSObject();
		_instense.sendRequset("C8116_201",params);
	}
	
	public static void ready(){
		SFSObject params = new SFSObject();
		_instense.sendRequset("C8116_202",params);
	}
	
	/**
	 * Both arguments are narrowed to bytes, so they wrap outside -128..127.
	 */
	public static void getHost(int hidx,int value){
		SFSObject params = new SFSObject();
		params.putByte("hidx",(byte)hidx);
		params.putByte("value",(byte)value);
		_instense.sendRequset("C8116_203",params);
	}
	
	/**
	 * payidx goes as a byte and the amount as an int under upay.
	 */
	public static void chipin(int payidx,int value){
		SFSObject params = new SFSObject();
		params.putByte("payIdx",(byte)payidx);
		params.putInt("upay",value);
		_instense.sendRequset("C8116_204",params);
	}
	
	public static void roomInfo(){
		SFSObject params = new SFSObject();
		_instense.sendRequset("C8116_208",params);
	}
	 //将玩家移出房间
	public static void exitRoom(){
		SFSObject params = new SFSObject();
		_instense.sendRequset("C8116_106",params);
	}
	
	 //搜索房间
	public static void searchRoom(int roomId){
		SFSObject params = new SFSObject();
		params.putInt("roomId", roomId);
		_instense.sendRequset("C8116_211",params);
	}
	
	//解散
	public static void dismissOut(){
		SFSObject params = new SFSObject();
		_instense.sendRequset("C8116_209",params);
	}
	
	//接受解散
	public static void acceptExitRoom(int isAccept){
		System.out.println("********************************");
		SFSObject params = new SFSObject();
		// Only 1 means accept; every other value is sent as false.
		params.putBool("isAccept", (isAccept==1 ? true:false));
		_instense.sendRequset("C8116_210",params);
	}
	
	
	
	//摊牌
	public static void getUserCards(){
		SFSObject params = new SFSObject();
		_instense.sendRequset("C8116_213",params);
	}
	
	public static void checkInRoom(){
		SFSObject params = new SFSObject();
		_instense.sendRequset("C8116_214",params);
	}
	
	//聊天
	public static void chatMsg(String txt,int type){
		SFSObject params = new SFSObject();
		params.putUtfString("txt", txt);
		params.putInt("type", type);
		_instense.sendRequset("C8116_215",params);
	}
	
	
	public static void sendNMsg(String msg){
		SFSObject params = new SFSObject();
		params.putUtfString("msg", msg);
		_instense.sendRequset("C8116_205",params);
	}

	//返回一轮发牌结束的结果
	public static void secGetResult(){
		SFSObject params = new SFSObject();
		_instense.sendRequset("C8116_218",params);
	}
	
	public static void sendOnlineToServer(boolean isOnline){
		User user = _sfsClient.getMySelf();
		// Sends only when the last joined room exists, is a game room and this user is a player in
		// it. Otherwise the call does nothing.
		if (_sfsClient.getLastJoinedRoom() != null && _sfsClient.getLastJoinedRoom().isGame() && user.isPlayerInRoom(_sfsClient.getLastJoinedRoom()))
        {
			SFSObject params = new SFSObject();
			params.putBool("isOnline", isOnline);
			_instense.sendRequset("C8116_219",params);

        }
	}

	//开牌
	public static void nextCard(int isNext){
		SFSObject params = new SFSObject();
		// Here 0 maps to true and any other value to false. This is the opposite convention from
		// acceptExitRoom and quickenterRoom, which treat 1 as true.
		params.putBool("isNext", isNext==0 ? true : false);
		_instense.sendRequset("C8116_216",params);
	}
	
	//比牌
	public static void compareCard(int uid){
		SFSObject params = new SFSObject();
		params.putInt("uid", uid);
		_instense.sendRequset("C8116_217",params);
	}
	
	/**
	 * Packs a server card into one id: suit times 100 plus rank, with both nibbles shifted to
	 * start at 1. For example, 60 (0x3C) gives num 13 and type 4, so 413. Bits above the low byte
	 * are ignored.
	 */
	private int transformCard(int card){
		int num = (card&0x0f)+1;//本地从1开始，服务器从0开始
		int type = ((card & 0xf0) >> 4) + 1;//本地从1开始，服务器从0开始
		int id = type*100+num;
		return id;
	}
}
