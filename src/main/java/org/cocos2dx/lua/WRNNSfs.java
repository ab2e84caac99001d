/*
 * Bridges a SmartFoxServer client and the game's Lua layer in cocos2d-x. Static methods called
 * from Lua connect, log in and send extension requests through one shared client. The single
 * listener instance receives client events in dispatch and turns them, along with extension
 * responses, into flat JSON strings that carry a "cmd" key. These strings go to one Lua callback
 * on the GL thread. connectSfs must run before any send method, because every send method
 * dereferences the static client or instance, and distoryCommunication tears both down so the next
 * connectSfs starts fresh.
 */
package org.cocos2dx.lua;

import android.util.Log;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.smartfoxserver.v2.exceptions.SFSException;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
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
 * One instance serves as the event listener for the static client; all its state is static, so
 * only one connection exists per process.
 */
public class WRNNSfs implements IEventListener{
    
    /**
     * Created by connectSfs and cleared by distoryCommunication; static send methods that go
     * through sendRequset use it directly.
     */
    private static WRNNSfs _instense = null;
    /**
     * Built once by initSfs and set back to null by destorySfs, so the next initSfs builds a new
     * client with fresh listener registrations.
     */
    private static SmartFox _sfsClient =null;
    /**
     * Lua callback id that receives every JSON message; set only when connectSfs creates the
     * instance.
     */
    private static int _luaFunctionId = 0;
    /**
     * Caller-supplied id added as "id" to the connection and login messages, so Lua can tell which
     * connection reported them.
     */
    private static int _sfsId = 0;
    
    /**
     * Routes each client event by its type string to a handler; event types matching no branch,
     * and "logout", produce nothing for Lua.
     */
    @Override
	public void dispatch(BaseEvent evt) throws SFSException{
        // Argument map of the event; each handler reads its own keys from it, such as "success",
        // "errorCode", "room", "user" or "cmd".
        Map<String, Object> map=evt.getArguments();
		if(evt.getType().equals("connection"))
		{
		    // Unboxing assumes the "success" argument is a non-null Boolean.
		    if ((Boolean)map.get("success")) {
		        connectSuccess();
		    }else{
		        connectFail();
		    }
		}
	    else if (evt.getType().equals("login"))
	    {
	        loginSuccess();
	    }
	    else if (evt.getType().equals("loginError"))
	    {
	        // The error code is read through toString and parsed, so any numeric type works as
	        // long as its text fits a short (-32768..32767).
	        short errorCode=Short.parseShort(map.get("errorCode").toString());
	        loginFail(errorCode);
	    }
	    else if (evt.getType().equals("roomJoin"))
	    {
	        jionRoom(map);
	    }
	    else if (evt.getType().equals("roomJoinError"))
	    {
	        jionRoomError();
	    }
	    else if (evt.getType().equals("userEnterRoom"))
	    {
	        userJionRoom(map);
	    }
	    else if (evt.getType().equals("userExitRoom"))
	    {
	        userExitRoom(map);
	    }
	    else if (evt.getType().equals("userVariablesUpdate"))
	    {
	        onUpdateUserInfo(map);
	    }
	    else if (evt.getType().equals("roomVariablesUpdate"))
	    {
	        onUpdateRoomInfo(map);
	    }
	    else if(evt.getType().equals("extensionResponse"))
	    {
	        onExtensionMessage(map);
	    }
	    else if (evt.getType().equals("connectionLost"))
	    {
	        connectLost();
	    }
	    else if (evt.getType().equals("logout"))
	    {

	    }
	}

	/**
	 * Registers this instance for the listed event types once, on the first call only, and then
	 * calls connect on every call, so a later call reconnects the same client without adding
	 * listeners twice.
	 */
	private void initSfs(String ip, int port)
    {
        if (_sfsClient==null) {
        	_sfsClient = new SmartFox();
            _sfsClient.addEventListener("connection", this);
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
        _sfsClient.connect(ip, port);
    }

    /**
     * Unregisters the same event types initSfs registered, then disconnects; a null client here
     * throws, so it runs only while a client exists.
     */
    private void destorySfs()
    {
        _sfsClient.removeEventListener("connection", this);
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
        // Clearing the reference makes the next initSfs create a new SmartFox and register its
        // listeners again.
        _sfsClient = null;
    }
    
    /**
     * Sends an extension request to the last joined room only while connected; otherwise it sends
     * nothing and reports CONNECTION_LOST to Lua, so the Lua side learns of the drop instead of a
     * request vanishing.
     */
    private void sendRequset(String cmd, SFSObject sfsObj)
    {
        if (_sfsClient.isConnected()) {
            _sfsClient.send(new ExtensionRequest(cmd, sfsObj, _sfsClient.getLastJoinedRoom()));
        }else{
            connectLost();
        }
    }

    /**
     * Each of the connection and login notifiers builds a JSON object with a fixed "cmd" and the
     * stored _sfsId; a JSONException is only printed, and no message then reaches Lua.
     */
    private void connectSuccess()
    {
        try{
            JSONObject obj=new JSONObject();
            obj.put("cmd", "CONNECT_SUCCESS");
            obj.put("id",_sfsId);
            sendMsgTolua(obj.toString());
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void connectFail()
    {
        try{
            JSONObject obj=new JSONObject();
            obj.put("cmd", "CONNECT_FAIL");
            obj.put("id",_sfsId);
            sendMsgTolua(obj.toString());
        }catch (JSONException e) {
        	e.printStackTrace();
        }
    }

    private void connectLost()
    {
        try{
            JSONObject obj=new JSONObject();
            obj.put("cmd", "CONNECTION_LOST");
            obj.put("id",_sfsId);
            sendMsgTolua(obj.toString());
        }catch (JSONException e) {
        	e.printStackTrace();
        }
        
    }

    private void loginSuccess()
    {
        try{
            JSONObject obj=new JSONObject();
            obj.put("cmd", "LOGIN_SUCCESS");
            obj.put("id",_sfsId);
            sendMsgTolua(obj.toString());
        }catch (JSONException e) {
        	e.printStackTrace();
        }
    }

    /**
     * Adds the server's error code to the LOGIN_FAIL message so Lua can branch on it.
     */
    private void loginFail(short errorCode)
    {
        try{
            JSONObject obj=new JSONObject();
            obj.put("cmd", "LOGIN_FAIL");
            obj.put("id",_sfsId);
            obj.put("errorCode",errorCode);
            sendMsgTolua(obj.toString());
        }catch (JSONException e) {
        	e.printStackTrace();
        }
    }
    
    /**
     * Like the other static senders here it goes straight to the client rather than through
     * sendRequset, so it skips the connection check and the CONNECTION_LOST report.
     */
    public static void initGame()
    {
        ISFSObject params = new SFSObject();
        _sfsClient.send(new ExtensionRequest("C_002", params, _sfsClient.getLastJoinedRoom()));
    }
    
    public static void bet(int index, int payIndex, int money)
    {
        ISFSObject params = new SFSObject();
        // The byte casts keep only the low 8 bits: 200 becomes -56, so callers must pass values in
        // -128..127.
        params.putByte("index", (byte)index);
        params.putByte("payIndex", (byte)payIndex);
        params.putInt("money", money);
        _sfsClient.send(new ExtensionRequest("C_001", params, _sfsClient.getLastJoinedRoom()));
    }
    
    public static void getRankList()
    {
        ISFSObject params = new SFSObject();
        _sfsClient.send(new ExtensionRequest("C_019", params, _sfsClient.getLastJoinedRoom()));
    }
    
    public static void applyHost(int type)
    {
        ISFSObject params = new SFSObject();
        params.putByte("type", (byte)type);
        _sfsClient.send(new ExtensionRequest("C_004", params, _sfsClient.getLastJoinedRoom()));
    }
    
    /**
     * Sends with null parameters, unlike the other requests, which send an empty or filled
     * SFSObject.
     */
    public static void leaveCurrRoom()
    {
        _sfsClient.send(new ExtensionRequest("C_021", null, _sfsClient.getLastJoinedRoom()));
    }
    
    /**
     * Reacts only to joining the room named "GameLobbyHp4Cow"; for any other room it sends nothing
     * to Lua.
     */
    private void jionRoom(Map<String, Object> args)
    {
    	try{
    		Room room=(Room)args.get("room");
    		if(room.getName().equals("GameLobbyHp4Cow")){
                // Reads three of the local user's variables; a missing variable makes getVariable
                // return null, and the resulting exception is not caught here, because only
                // JSONException is.
                int uid = _sfsClient.getMySelf().getVariable("dbid").getIntValue();
                String nick = _sfsClient.getMySelf().getVariable("nick").getStringValue();
                // The gold value is stored as a double and truncated toward zero, so 1234.9
                // becomes 1234.
                long money=_sfsClient.getMySelf().getVariable("GOLD").getDoubleValue().longValue();
                JSONObject obj=new JSONObject();
                obj.put("uid", uid);
                obj.put("nick", nick);
                obj.put("money", money);
                // Unlike the connection messages, JOIN_ROOM carries no "id".
                obj.put("cmd", "JOIN_ROOM");
                sendMsgTolua(obj.toString());
            }
    	}catch (JSONException e) {
        	e.printStackTrace();
        }
    }
    
    private void jionRoomError()
    {
        
    }

    private void userJionRoom(Map<String, Object> args)
    {
        
    }

    /**
     * Reports a departing user's "hallChair" seat and whether that user is the local player; any
     * failure, such as a missing variable, is printed and suppresses the message.
     */
    private void userExitRoom(Map<String, Object> args)
    {
    	User user = (User)args.get("user");
    	try{
    		int chair = user.getVariable("hallChair").getIntValue();
    		JSONObject obj=new JSONObject();
    		obj.put("cmd", "SCMD_USER_EXIT");
    		obj.put("chair", chair);
    		obj.put("isItMe", user.isItMe());
    		sendMsgTolua(obj.toString());
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }

    /**
     * Reads the changed variable names and the room; the branch for a changed "hname" variable
     * takes no action.
     */
    private void onUpdateRoomInfo(Map<String, Object> args)
    {
    	List<?> list=(List<?>)args.get("changedVars");
    	Room room=(Room)args.get("room");
    	if(list.indexOf("hname")!=-1) {
    	}
    }

    /**
     * Reacts only to updates of the local user, and the message carries just the command name with
     * no variable values.
     */
    private void onUpdateUserInfo(Map<String, Object> args)
    {
    	User user=(User)args.get("user");
    	if (user.isItMe()) {
    		try{
        		JSONObject obj=new JSONObject();
        		obj.put("cmd", "WRNN_USER_UPDATE");
        		sendMsgTolua(obj.toString());
        	}catch (Exception e) {
            	e.printStackTrace();
            	System.err.println("ExtensionMessageError:::::::: onUpdateUserInfo ");
            }
        }
    }
    
    /**
     * Second-level dispatch for server extension responses, keyed by the "cmd" string; unknown
     * commands are logged and dropped.
     */
    private void onExtensionMessage(Map<String, Object> args)
    {
    	String cmd=args.get("cmd").toString();
        // The cast assumes the library delivers params as an SFSObject.
        ISFSObject params = (SFSObject) args.get("params");
        Log.d("nngame", "cmd:"+cmd);
        // Every handler below receives the same params and cmd; each one builds JSON with the
        // server's command name as "cmd" and sends it to Lua.
        if (cmd.equals("S_001")){
        	showTipsReturn(params, cmd);
        }
        else if (cmd.equals("S_002")){
        	joinRoomErrReturn(params, cmd);
        }
        else if (cmd.equals("S_003")){
        	ErrCodeReturn(params, cmd);
        }
        else if (cmd.equals("S_004")){
        	onlineReturn(params, cmd);
        }
        else if (cmd.equals("S_S001")){
        	timerReturn(params, cmd);
        }
        else if (cmd.equals("S_S002")){
        	gameResultReturn(params, cmd);
        }
        else if (cmd.equals("S_S004")){
        	hostEffecitReturn(params, cmd);
        }
        else if (cmd.equals("S_S005")){
        	getHostFaildReturn(params, cmd);
        }
        else if (cmd.equals("S_S007")){
        	startReturn(params, cmd);
        }
        else if (cmd.equals("S_S008")){
        	sendCardsReturn(params, cmd);
        }
        else if (cmd.equals("S_S009")){
        	enterRoomReturn(params, cmd);
        }
        else if (cmd.equals("S_S010")){
        	pauseTimeReturn(params, cmd);
        }
        else if (cmd.equals("S_2001")){
        	gameInfoReturn(params, cmd);
        }
        else if (cmd.equals("S_2002")){
        	readyReturn(params, cmd);
        }
        else if (cmd.equals("S_2003")){
        	getHostReturn(params, cmd);
        }
        else if (cmd.equals("S_2004")){
        	payFeedBackReturn(params, cmd);
        }
        else if (cmd.equals("S_2005")){
        	MsgReturn(params, cmd);
        }
        else if (cmd.equals("S_2007")){
        	loginSucReturn(params, cmd);
        }
        else if (cmd.equals("S_2008")){
        	roomInfoReturn(params, cmd);
        }
        else if (cmd.equals("S_1005")){
        	showCardsReturn(params, cmd);
        }
        else if (cmd.equals("S_H001")){
        	// Heartbeat messages are answered here and never forwarded to Lua.
        	heartReturn();
        }
        else if (cmd.equals("S_2009")){
        	chatMsgReturn(params, cmd);
        }
    }
    //C_1004 心跳
    private void heartReturn(){
        if (_sfsClient.isConnected()) {
            // Sent without a room argument, unlike requests built by sendRequset, which target the
            // last joined room.
            _sfsClient.send(new ExtensionRequest("C_1004", null));
        }else{
            connectLost();
        }
    }
    //S_001 提示
    private void showTipsReturn(ISFSObject params, String cmd){
    	try{
    		JSONObject obj=new JSONObject();
    		obj.put("cmd", cmd);
    		sendMsgTolua(obj.toString());
    	}catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: showTipsReturn ");
        }
    }
    //S_002 进入房间错误
    private void joinRoomErrReturn(ISFSObject params, String cmd){
    	try{
    		JSONObject obj=new JSONObject();
    		obj.put("cmd", cmd);
    		obj.put("code", params.getInt("code"));
    		sendMsgTolua(obj.toString());
    	}catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: joinRoomErrReturn ");
        }
    }
    //S_003 服务器异常通知
    private void ErrCodeReturn(ISFSObject params, String cmd){
    	try{
    		JSONObject obj=new JSONObject();
    		obj.put("cmd", cmd);
    		sendMsgTolua(obj.toString());
    	}catch (Exception e) {
    		System.err.println("ExtensionMessageError:::::::: ErrCodeReturn ");
        }
    }
    //S_004 在线消息
    private void onlineReturn(ISFSObject params, String cmd){
    	try{
    		JSONObject obj=new JSONObject();
    		obj.put("cmd", cmd);
    		sendMsgTolua(obj.toString());
    	}catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: onlineReturn ");
        }
    }
    //S_S001 游戏倒计时
    private void timerReturn(ISFSObject params, String cmd){
    	try{
    		JSONObject obj=new JSONObject();
    		obj.put("cmd", cmd);
    		// Short and byte values are widened to int, so JSON gets plain numbers, for example
    		// state byte 3 becomes 3.
    		obj.put("t", params.getShort("t").intValue());
    		obj.put("state", params.getByte("state").intValue());
    		sendMsgTolua(obj.toString());
    	}catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: timerReturn ");
        }
    }
    //S_S002  游戏结果
    private void gameResultReturn(ISFSObject params, String cmd){
    	try{
    		JSONObject obj=new JSONObject();
    		obj.put("cmd", cmd);
    		obj.put("lastMoney", params.getLong("lastMoney"));
    		obj.put("money",params.getLong("money"));
    		obj.put("hostWin",params.getLong("hostWin"));
    		obj.put("paymoney", params.getLong("paymoney"));
    		// Unlike the other numeric fields, state goes to Lua as text, so byte 2 is sent as
    		// "2".
    		obj.put("state",params.getByte("state").toString());
    		obj.put("turnid",params.getInt("turnid"));
    		obj.put("infos",params.getUtfString("infos"));
    		List<String> alluser=(List<String>)params.getUtfStringArray("alluser");
    		for (int i=1; i<=alluser.size(); i++){
    			obj.put("alluser_"+i, alluser.get(i-1));
    		}
    		obj.put("userSize", alluser.size());
    		List<String> cards=(List<String>)params.getUtfStringArray("cards");
    		for (int i=1; i<=cards.size(); i++){
    			obj.put("cards_"+i, cards.get(i-1));
    		}
    		obj.put("cardSize", cards.size());
    		List<String> mlist=(List<String>)params.getUtfStringArray("mlist");
    		for (int i=1; i<=mlist.size(); i++){
    			obj.put("mlist_"+i, mlist.get(i-1));
    		}
    		obj.put("mlistSize", mlist.size());
    		obj.put("rs", params.getUtfString("rs"));
    		sendMsgTolua(obj.toString());
    	}catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: gameResultReturn ");
        }
    }
    //S_S004 抢庄成功
    private void hostEffecitReturn(ISFSObject params, String cmd){
    	try{
    		JSONObject obj=new JSONObject();
    		obj.put("cmd", cmd);
    		ArrayList<Integer> hostlist=(ArrayList<Integer>)params.getIntArray("hosts");
    		int hostSize=hostlist.size();
    		for (int i=1; i<=hostSize; i++){
    			obj.put("host_"+i, hostlist.get(i-1));
    		}
    		obj.put("hostSize", hostSize);
    		ArrayList<Integer> mullist=(ArrayList<Integer>)params.getIntArray("muls");
    		int mulSize=mullist.size();
    		for (int i=1; i<=mulSize; i++){
    			obj.put("mul_"+i, mullist.get(i-1));
    		}
    		obj.put("mulSize", mulSize);
    		obj.put("chair", params.getInt("chair"));
    		sendMsgTolua(obj.toString());
    	}catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: hostEffecitReturn ");
        }
    }
    //S_S005 抢庄不成功
    private void getHostFaildReturn(ISFSObject params, String cmd){
    	try{
    		JSONObject obj=new JSONObject();
    		obj.put("cmd", cmd);
    		obj.put("code", params.getInt("code"));
    		sendMsgTolua(obj.toString());
    	}catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: getHostFaildReturn ");
        }
    }
    //S_S007 开始游戏
    private void startReturn(ISFSObject params, String cmd){
    	try{
    		JSONObject obj=new JSONObject();
    		obj.put("cmd", cmd);
    		obj.put("round", params.getInt("round"));
    		sendMsgTolua(obj.toString());
    	}catch (Exception e) {
        	System.err.println("ExtensionMessageError:::::::: startReturn ");
        }
    }
    //S_S008 发牌，每项为"牌值,..._座位"
    private void sendCardsReturn(ISFSObject params, String cmd){
    	try{
    		JSONObject obj=new JSONObject();
    		obj.put("cmd",cmd);
    		List<String> cards=(List<String>)params.getUtfStringArray("cards");
    		for (int i=1; i<=cards.size(); i++) {
    			// arr[0] holds the numbers and arr[1] the seat; an entry without "_" throws here
    			// and the whole message is dropped.
    			String[] arr = cards.get(i-1).split("_");
    			String snum="";
    			String stype="";
    			String[] ss=arr[0].split(",");
    			int chair=Integer.parseInt(arr[1]);
    			for (int k = 0; k<ss.length; k++) {
    				int n=Integer.parseInt(ss[k]);
    				// Worked example, entry "18,35_2": 18 gives num (18&15)+1=3 and type
    				// 18&240=16; 35 gives num 4 and type 32. The result is cards_i "3,4,",
    				// cardtype_i "16,32," and chair_i 2.
    				int num=(n&0xf)+1;
    				int type=n&0xf0;
    				// Each value keeps a trailing comma, so Lua's parser must allow for an empty
    				// last field.
    				snum=snum+num+",";
    				stype=stype+type+",";
    			}
    			obj.put("cards_"+i, snum);
    			obj.put("cardtype_"+i, stype);
    			obj.put("chair_"+i, chair);
    		}
    		// size is the number of entries and gives Lua the upper bound for the numbered keys.
    		obj.put("size", cards.size());
    		obj.put("maxOdds", params.getInt("maxOdds"));
    		sendMsgTolua(obj.toString());
    	}catch (Exception e) {
    		e.printStackTrace();
        	System.err.println("ExtensionMessageError:::::::: sendCardsReturn ");
        }
    }
    //S_S009 进入房间
    private void enterRoomReturn(ISFSObject params, String cmd){
    	try{
    		JSONObject obj=new JSONObject();
    		obj.put("cmd", cmd);
    		obj.put("chair",params.getInt("chair"));
    		obj.put("roomId",params.getInt("roomId"));
    		obj.put("gold",params.getLong("gold"));
    		obj.put("head",params.getInt("head"));
    		obj.put("nick",params.getUtfString("nick"));
    		obj.put("uid",params.getInt("uid"));
    		// The avatar URL is form-encoded with URLEncoder, so characters such as "/" and ":"
    		// become %2F and %3A inside the JSON string.
    		obj.put("headUrl", URLEncoder.encode(params.getUtfString("headUrl")));
    		// The server field "lvl" is renamed "level" for Lua.
    		obj.put("level", params.getInt("lvl"));
    		sendMsgTolua(obj.toString());
    	}catch (Exception e) {
    		e.printStackTrace();
        	System.err.println("ExtensionMessageError:::::::: enterRoomReturn ");
        }
    }
    //S_S010 暂停倒计时
    private void pauseTimeReturn(ISFSObject params, String cmd){
    	try{
    		JSONObject obj=new JSONObject();
    		obj.put("cmd",cmd);
    		sendMsgTolua(obj.toString());
    	}catch(Exception e){
    		System.err.println("ExtensionMessageError:::::::: pauseTimeReturn ");
    	}
    }
    //C_2001 获取游戏信息
    //S_2001 游戏信息查询返回消息
    private void gameInfoReturn(ISFSObject params, String cmd){
    	try{
    		JSONObject obj=new JSONObject();
    		obj.put("cmd", cmd);
    		obj.put("ucount", params.getInt("ucount"));
    		obj.put("rinfo", params.getUtfString("rinfo"));
    		sendMsgTolua(obj.toString());
    	}catch(Exception e){
    		System.err.println("ExtensionMessageError:::::::: gameInfoReturn ");
    	}
    }
    //C_2002 准备
    //S_2002 准备结果
    private void readyReturn(ISFSObject params, String cmd){
    	try{
    		JSONObject obj=new JSONObject();
    		obj.put("cmd", cmd);
    		obj.put("chair", params.getInt("chair"));
    		obj.put("uid", params.getInt("uid"));
    		sendMsgTolua(obj.toString());
    	}catch(Exception e){
    		System.err.println("ExtensionMessageError:::::::: readyReturn ");
    	}
    }
    //S_2003 抢庄结果
    private void getHostReturn(ISFSObject params, String cmd){
    	try{
    		JSONObject obj=new JSONObject();
    		obj.put("cmd", cmd);
    		obj.put("mul", params.getInt("mul"));
    		obj.put("chair", params.getInt("chair"));
    		obj.put("uid", params.getInt("uid"));
    		sendMsgTolua(obj.toString());
    	}catch(Exception e){
    		System.err.println("ExtensionMessageError:::::::: getHostReturn ");
    	}
    }
    //C_2004 下注操作
    //S_2004 下注返回
    private void payFeedBackReturn(ISFSObject params, String cmd){
    	try{
    		JSONObject obj=new JSONObject();
    		obj.put("cmd", cmd);
    		obj.put("payIndex", params.getInt("payIndex"));
    		obj.put("code", params.getInt("code"));
    		obj.put("uid", params.getInt("uid"));
    		obj.put("chair", params.getInt("chair"));
    		sendMsgTolua(obj.toString());
    	}catch(Exception e){
    		System.err.println("ExtensionMessageError:::::::: payFeedBackReturn ");
    	}
    }
    //S_2005 普通消息
    private void MsgReturn(ISFSObject params, String cmd){
    	try{
    		JSONObject obj=new JSONObject();
    		obj.put("cmd", cmd);
    		obj.put("msg", params.getInt("msg"));
    		sendMsgTolua(obj.toString());
    	}catch(Exception e){
    		System.err.println("ExtensionMessageError:::::::: MsgReturn ");
    	}
    }
    //S_2007 玩家登陆返回消息
    private void loginSucReturn(ISFSObject params, String cmd){
    	try{
    		JSONObject obj=new JSONObject();
    		obj.put("cmd", cmd);
    		obj.put("status", params.getInt("status"));
    		obj.put("num", params.getUtfString("num"));
    		sendMsgTolua(obj.toString());
    	}catch(Exception e){
    		System.err.println("ExtensionMessageError:::::::: loginSucReturn ");
    	}
    }
    //S_2008 房间所有玩家信息
    private void roomInfoReturn(ISFSObject params, String cmd){
    	try{
    		JSONObject obj=new JSONObject();
    		obj.put("cmd", cmd);
    		List<Integer> chair=(List<Integer>)params.getIntArray("chair");
    		List<Integer> uid=(List<Integer>)params.getIntArray("uid");
    		List<Integer> ready=(List<Integer>)params.getIntArray("ready");
    		List<Integer> head=(List<Integer>)params.getIntArray("head");
    		List<String> nick=(List<String>)params.getUtfStringArray("nick");
    		List<Long> gold=(List<Long>)params.getLongArray("gold");
    		List<String> headUrl=(List<String>)params.getUtfStringArray("headUrl");
        // The server array names "ipArr" and "lvlArr" become the per-player keys ip_i and level_i.
        List<String> ip=(List<String>)params.getUtfStringArray("ipArr");
        List<Integer> level=(List<Integer>)params.getIntArray("lvlArr");
    		// Index i runs from 1 to size and reads element i-1, so with two chairs the keys are
    		// chair_1 and chair_2 and size is 2.
    		for (int i=1; i<=chair.size(); i++){
    			obj.put("chair_"+i, chair.get(i-1));
    			obj.put("uid_"+i, uid.get(i-1));
    			obj.put("ready_"+i, ready.get(i-1));
    			obj.put("head_"+i, head.get(i-1));
    			obj.put("nick_"+i, nick.get(i-1));
    			obj.put("gold_"+i, gold.get(i-1));
    			// Each avatar URL is form-encoded in the same way as in enterRoomReturn.
    			obj.put("headUrl_"+i, URLEncoder.encode(headUrl.get(i-1)));
    			obj.put("ip_"+i, ip.get(i-1));
                obj.put("level_"+i, level.get(i-1));
    		}
    		obj.put("size", chair.size());
    		obj.put("roomId", params.getInt("roomId"));
    		obj.put("roundId", params.getInt("roundId"));
    		obj.put("singleMax", params.getInt("singleMax"));
    		sendMsgTolua(obj.toString());
    	}catch(Exception e){
    		e.printStackTrace();
    		System.err.println("ExtensionMessageError:::::::: roomInfoReturn ");
    	}
    }
    //S_1005 展示手牌成功
    private void showCardsReturn(ISFSObject params, String cmd){
    	try{
    		JSONObject obj=new JSONObject();
    		obj.put("cmd", cmd);
    		obj.put("chair", params.getInt("chair"));
    		sendMsgTolua(obj.toString());
    	}catch(Exception e){
    		System.err.println("ExtensionMessageError:::::::: showCardsReturn ");
    	}
    }
    //S_2009 聊天消息
    private void chatMsgReturn(ISFSObject params, String cmd){
    	try{
    		JSONObject obj=new JSONObject();
    		obj.put("cmd", cmd);
    		obj.put("id", params.getInt("id"));
    		obj.put("head", params.getInt("head"));
    		obj.put("type", params.getInt("type"));
    		obj.put("headUrl", URLEncoder.encode(params.getUtfString("headUrl")));
    		obj.put("txt", params.getUtfString("txt"));
    		obj.put("nick", params.getUtfString("nick"));
    		obj.put("chair", params.getInt("chair"));
    		sendMsgTolua(obj.toString());
    	}catch(Exception e){
    		System.err.println("ExtensionMessageError:::::::: chatMsgReturn ");
    	}
    }
    
    /**
     * Posts the call to the GL thread through AppActivity, so Lua runs on its own thread and not
     * on the network thread that delivered the event.
     */
    private void sendMsgTolua(final String msg)
    {
        AppActivity.getInstance().runOnGLThread(new Runnable() {
           
            @Override
            public void run() {
                // _luaFunctionId is read when the runnable runs, not when it is posted, so it uses
                // whatever value the field holds then.
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_luaFunctionId,msg);
            }
        });
    }
    
    /**
     * Only the first call after a teardown stores the Lua callback and sfs id; for example,
     * connectSfs(5,…,1) followed by connectSfs(9,…,2) still reports to function 5 with id 1. Every
     * call reconnects through initSfs.
     */
    public static void connectSfs(int luaFunctionId, String ip, int port, int sfsId)
    {
        if (_instense==null) {
            _instense = new WRNNSfs();
            _luaFunctionId = luaFunctionId;
            _sfsId = sfsId;
        }
        _instense.initSfs(ip, port);
    }
    
    /**
     * Safe to call with no instance; the Lua id fields are left as they are and are overwritten by
     * the next connectSfs.
     */
    public static void distoryCommunication()
    {
        if (_instense!=null) {
            _instense.destorySfs();
        }
        _instense = null;
    }
    
    /**
     * The password travels both as the login argument and as "pwd" in the parameters, with a fixed
     * "type" of 0, for the server's login handling.
     */
    public static void login(String userid, String userpwd, String zone)
    {
        ISFSObject params = new SFSObject();
        params.putUtfString("pwd", userpwd);
        params.putInt("type", 0);
        _sfsClient.send(new LoginRequest(userid, userpwd, zone, params));
    }
    //快速开始
    public static void quickenterRoom(int idx)
    {
    	SFSObject params = new SFSObject();
    	params.putByte("idx", (byte)idx);
    	_instense.sendRequset("C_1001", params);
    }
    //获取游戏信息
    public static void gameInfo()
    {
    	SFSObject params = new SFSObject();
    	_instense.sendRequset("C_2001", params);
    }
    //准备
    public static void ready()
    {
    	SFSObject params = new SFSObject();
    	_instense.sendRequset("C_2002", params);
    }
    // 抢庄操作
    public static void getHost(int hidx, int value)
    {
    	SFSObject params = new SFSObject();
    	params.putByte("hidx", (byte)hidx);
    	params.putByte("value", (byte)value);
    	_instense.sendRequset("C_2003", params);
    }
    //下注
    public static void chipin(int payidx, int value)
    {
    	SFSObject params = new SFSObject();
    	params.putByte("payIdx", (byte)payidx);
    	params.putByte("value", (byte)value);
    	_instense.sendRequset("C_2004", params);
    }
    //获取房间信息
    public static void roomInfo()
    {
    	SFSObject params = new SFSObject();
    	_instense.sendRequset("C_2008", params);
    }
    //展示手牌操作
    public static void showCards(int pos1, int pos2, int pos3, int pos4, int pos5, int res)
    {
    	SFSObject params = new SFSObject();
    	Collection<Integer> intArray = new ArrayList<Integer>();
    	intArray.add(pos1);
    	intArray.add(pos2);
    	intArray.add(pos3);
    	intArray.add(pos4);
    	intArray.add(pos5);
    	params.putIntArray("posi", intArray);
    	params.putInt("value", res);
    	_instense.sendRequset("C_1005", params);
    }
    //退出房间
    public static void exitRoom()
    {
    	SFSObject params = new SFSObject();
    	_instense.sendRequset("C_1006", params);
    }
    //聊天
    public static void chatMsg(String txt, int type)
    {
    	SFSObject params = new SFSObject();
    	params.putUtfString("txt", txt);
    	params.putInt("type",type);
    	_instense.sendRequset("C_2009", params);
    }
}
