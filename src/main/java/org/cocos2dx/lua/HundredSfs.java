/*
 * Connects a SmartFoxServer client to Lua scripts in a Cocos2d-x app. Lua calls connectSfs, which
 * creates one shared instance, stores the Lua callback id and the "id" value, and connects; that
 * instance registers itself as the listener for server events. dispatch sends each event to a
 * handler that packs the event's fields into a JSONObject with a "cmd" key and passes the JSON
 * text to sendMsgTolua, which calls the Lua callback on the GL thread. The static request methods
 * send extension requests to the last joined room through the shared client, so connectSfs must
 * run before them. distoryCommunication disconnects and clears the shared state.
 */
package org.cocos2dx.lua;

import android.util.Log;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.smartfoxserver.v2.exceptions.SFSException;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

import sfs2x.client.SmartFox;
import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.core.SFSEvent;
import sfs2x.client.entities.Room;
import sfs2x.client.entities.User;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.LoginRequest;

public class HundredSfs implements IEventListener
{
	/**
	 * Shared client used by every static request method; null until the first connectSfs and null
	 * again after destorySfs.
	 */
	private static SmartFox _sfsClient = null;
	/**
	 * Single instance that receives events and builds the Lua messages; created by the first
	 * connectSfs and cleared by distoryCommunication.
	 */
	private static HundredSfs _instense = null;
	/**
	 * Copied into the "id" field of connection and login messages; set only when connectSfs
	 * creates the instance.
	 */
	private static int _sfsId = 0;
	/**
	 * Lua function handle passed to callLuaFunctionWithString for every outgoing message.
	 */
	private static int _luaFunctionId = 0;
	
	@Override
	public void dispatch(BaseEvent evt) throws SFSException{
		
		// The keys read here depend on the event type, for example "success" for CONNECTION and
		// "errorCode" for LOGIN_ERROR.
		Map<String, Object> map = evt.getArguments();
		
		if(evt.getType().equals(SFSEvent.CONNECTION) )

		{
			
			// Unboxes the flag, so a missing "success" entry throws NullPointerException out of
			// dispatch.
			boolean isConnect = (Boolean) map.get("success");
			
			if(isConnect)
			{
				connectSuccess();	
			}else
			{
				connectFail();

			}
			
		}else if(evt.getType().equals(SFSEvent.LOGIN))
		{
			loginSuccess();
			
		}else if(evt.getType().equals(SFSEvent.LOGIN_ERROR))
		{
			// The error code is read through its text form and parsed to a short; a non-numeric
			// value throws NumberFormatException.
			short errorCode = Short.parseShort(map.get("errorCode").toString());
			loginFail(errorCode);
			
		}else if(evt.getType().equals(SFSEvent.ROOM_JOIN))
		{
			jionRoom(map);
			
		}else if(evt.getType().equals(SFSEvent.ROOM_JOIN_ERROR))
		{
			jionRoomError();
			
		}else if(evt.getType().equals(SFSEvent.USER_ENTER_ROOM))
		{
			userJionRoom(map);
			
		}else if(evt.getType().equals(SFSEvent.USER_EXIT_ROOM))
		{
			userExitRoom(map);
			
		}else if(evt.getType().equals(SFSEvent.USER_VARIABLES_UPDATE))
		{
			onUpdateUserInfo(map);
			
		}else if(evt.getType().equals(SFSEvent.ROOM_VARIABLES_UPDATE))
		{
			onUpdateRoomInfo(map);
			
		}else if(evt.getType().equals(SFSEvent.EXTENSION_RESPONSE))
		{
			onExtensionMessage(map);
			
		}else if(evt.getType().equals(SFSEvent.CONNECTION_LOST))
		{

			// sendRequset also reports CONNECTION_LOST when it finds the client disconnected, so
			// Lua handles both cases the same way.
			connectLost();
			
			
		}else if(evt.getType().equals(SFSEvent.LOGOUT))
		{
			
		}

			
	}
	
	/**
	 * Builds and wires the client only on the first call; later calls reuse it and only connect
	 * again, so the listeners are not added twice.
	 */
	private void initSfs(String ip, int port)
	{
		if(_sfsClient == null)
		{
			_sfsClient = new SmartFox();

			_sfsClient.addEventListener(SFSEvent.CONNECTION, this);
			_sfsClient.addEventListener(SFSEvent.LOGOUT, this);
			_sfsClient.addEventListener(SFSEvent.LOGIN, this);
			_sfsClient.addEventListener(SFSEvent.LOGIN_ERROR, this);
			_sfsClient.addEventListener(SFSEvent.ROOM_JOIN, this);
			_sfsClient.addEventListener(SFSEvent.EXTENSION_RESPONSE, this);
			_sfsClient.addEventListener(SFSEvent.ROOM_VARIABLES_UPDATE, this);
			_sfsClient.addEventListener(SFSEvent.USER_VARIABLES_UPDATE, this);
			_sfsClient.addEventListener(SFSEvent.CONNECTION_LOST, this);
			_sfsClient.addEventListener(SFSEvent.USER_EXIT_ROOM, this);
		}
		// The outcome comes back later as a CONNECTION event, which dispatch turns into
		// CONNECT_SUCCESS or CONNECT_FAIL.
		_sfsClient.connect(ip, port);

	}
	/**
	 * Removes the same listener set that initSfs added, then disconnects and nulls the client so
	 * the next initSfs builds a new one; _sfsClient must be non-null.
	 */
	private void destorySfs()
	{
        _sfsClient.removeEventListener(SFSEvent.CONNECTION, this);
        _sfsClient.removeEventListener(SFSEvent.LOGOUT, this);
        _sfsClient.removeEventListener(SFSEvent.LOGIN, this);
        _sfsClient.removeEventListener(SFSEvent.LOGIN_ERROR, this);
        _sfsClient.removeEventListener(SFSEvent.ROOM_JOIN, this);
        _sfsClient.removeEventListener(SFSEvent.EXTENSION_RESPONSE, this);
        _sfsClient.removeEventListener(SFSEvent.ROOM_VARIABLES_UPDATE, this);
        _sfsClient.removeEventListener(SFSEvent.USER_VARIABLES_UPDATE, this);
        _sfsClient.removeEventListener(SFSEvent.CONNECTION_LOST, this);
        _sfsClient.removeEventListener(SFSEvent.USER_EXIT_ROOM, this);
        
		_sfsClient.disconnect();
		
		_sfsClient = null;
	}
	/**
	 * Used only by chatMsg; when the client is not connected it sends CONNECTION_LOST to Lua
	 * instead of the request.
	 */
	private void sendRequset(String cmd, SFSObject sfsObj)
	{
		if(_sfsClient.isConnected() )
        {
        	_sfsClient.send(new ExtensionRequest(cmd, sfsObj, _sfsClient.getLastJoinedRoom()));
        }else
        {
        	connectLost();
        }
	}
	/**
	 * Connection and login messages share one shape, for example {"cmd":"CONNECT_SUCCESS","id":3}
	 * when _sfsId is 3.
	 */
	private void connectSuccess()
	{
		try {
			
            final JSONObject obj= new JSONObject();
			obj.put("cmd", "CONNECT_SUCCESS");
			obj.put("id", _sfsId);
			sendMsgTolua(obj.toString());
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
	}
	private void connectFail()
	{
		try {
			
            final JSONObject obj= new JSONObject();
			obj.put("cmd", "CONNECT_FAIL");
			obj.put("id", _sfsId);
			sendMsgTolua(obj.toString());
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
	}
	private void connectLost()
	{
		try {
			
            final JSONObject obj= new JSONObject();
			obj.put("cmd", "CONNECTION_LOST");
			obj.put("id", _sfsId);
			sendMsgTolua(obj.toString());
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
	}
	private void loginSuccess()
	{
		try {
			
            final JSONObject obj= new JSONObject();
			obj.put("cmd", "LOGIN_SUCCESS");
			obj.put("id", _sfsId);
			sendMsgTolua(obj.toString());
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
	}
	private void loginFail(short errorCode)
	{
		try {
			
            final JSONObject obj= new JSONObject();
			obj.put("cmd", "LOGIN_FAIL");
			obj.put("id", _sfsId);
			// LOGIN_FAIL is the only connection or login message that carries an extra field.
			obj.put("errorCode", errorCode);
			sendMsgTolua(obj.toString());
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
	}
    
    
    /**
     * These static senders do not check the connection, unlike sendRequset, and they depend on
     * _sfsClient being set by connectSfs.
     */
    public static void initGame()
    {
    	ISFSObject params = new SFSObject();
    	_sfsClient.send(new ExtensionRequest("C_002", params, _sfsClient.getLastJoinedRoom()));
    }
    
    /**
     * index and payIndex are narrowed to byte, so 200 is sent as -56, while money stays a full
     * int.
     */
    public static void bet(int index, int payIndex, int money)
    {
    	ISFSObject params = new SFSObject();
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
    
    public static void leaveCurrRoom()
    {
    	// Sends the request with null params rather than an empty SFSObject.
    	_sfsClient.send(new ExtensionRequest("C_021", null, _sfsClient.getLastJoinedRoom()));
    }
    
    /**
     * The args map is not read; Lua gets only the "JOIN_ROOM" command.
     */
    private void jionRoom(Map<String, Object> args)
    {
    	try {
			
            final JSONObject obj= new JSONObject();
			obj.put("cmd", "JOIN_ROOM");
			sendMsgTolua(obj.toString());
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
    }
    private void jionRoomError()
    {
    	
    }
    private void userJionRoom(Map<String, Object> args)

    {
    	
    }
    
    private void userExitRoom(Map<String, Object> args)

    {
    	// The "user" argument is cast to User; isItMe tells Lua whether the local player is the
    	// one who left.
    	User user = (User) args.get("user");

        try {
			
            final JSONObject obj= new JSONObject();
			obj.put("cmd", "S_005_3");
			obj.put("isItMe", user.isItMe());
			sendMsgTolua(obj.toString());
            
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * "changedVars" lists the names of the room variables that changed; each match below sends one
     * message.
     */
    private void onUpdateRoomInfo(Map<String, Object> args)
	{    	
    	List<?> list = (List<?>) args.get("changedVars");
        Room room = (Room) args.get("room");
    	
        
        try {
			
            final JSONObject obj= new JSONObject();
            
    		// A change to "hname" makes the code read the whole h* group and the related room
    		// variables, not just the one that changed.
    		if(list.indexOf("hname") != -1)
    		{
    			obj.put("cmd", "S_005_2");
    			
    			obj.put("hname", room.getVariable("hname").getStringValue());
    			obj.put("hmoney", room.getVariable("hmoney").getDoubleValue());
    			obj.put("hround", room.getVariable("hround").getIntValue().intValue());
    			obj.put("hresult", room.getVariable("hresult").getDoubleValue());
    			obj.put("hudbid", room.getVariable("hudbid").getIntValue().intValue());

    			obj.put("isNpc", room.getVariable("isNpc").getBoolValue());
    			obj.put("head", room.getVariable("head").getIntValue().intValue());
    			// Encoded with the one-argument URLEncoder.encode, which uses the platform default
    			// charset, so Lua receives the encoded form.
    			obj.put("headUrl", URLEncoder.encode(room.getVariable("headUrl").getStringValue()));

    			sendMsgTolua(obj.toString());
    		}
            if(list.indexOf("state") != -1)
    		{
    			// Reuses the same JSONObject, so when "hname" and "state" both changed, the SG020
    			// message also carries all the S_005_2 fields under the overwritten cmd.
    			obj.put("cmd", "SG020");
    			obj.put("state", room.getVariable("state").getIntValue().intValue());
    			sendMsgTolua(obj.toString());
    		}
           
            
		} catch (Exception e) {
			// Any failure, such as a missing variable giving NullPointerException, drops the whole
			// update after this line is printed; Lua gets nothing.
			System.err.println("ExtensionMessageError:::::::: initGameReturn ");
		}

	}
    
    private void onUpdateUserInfo(Map<String, Object> args)
	{
        User user = (User) args.get("user");

        
		// Only the local player's variable changes are forwarded; updates about other users are
		// ignored.
		if(user.isItMe())
		{
			
	        try {
				
	            final JSONObject obj= new JSONObject();
				obj.put("cmd", "S_005_1");
				
				obj.put("all", user.getVariable("all").getDoubleValue());
				// Integer variables that may exceed int range on the Lua side are widened to long
				// here, while others stay int.
				obj.put("score", user.getVariable("score").getIntValue().longValue());
				obj.put("betAll",user.getVariable("betAll").getIntValue().longValue());
				obj.put("uname", user.getVariable("uname").getStringValue());
				obj.put("state", user.getVariable("state").getIntValue().intValue());

				obj.put("allCount", user.getVariable("allCount").getIntValue().longValue());

				obj.put("dbid", user.getVariable("dbid").getIntValue().intValue());
				obj.put("lvl", user.getVariable("lvl").getIntValue().intValue());
				obj.put("isAi", user.getVariable("isAi").getBoolValue().booleanValue());
				obj.put("isAuto", user.getVariable("isAuto").getBoolValue().booleanValue());
				
				// Copies the per-slot values s0 to s3 under the same key names.
				for(int i = 0 ; i < 4; ++i)
				{
					obj.put("s" + i, user.getVariable("s"+i).getDoubleValue());
				}

				sendMsgTolua(obj.toString());
	            
			} catch (Exception e) {
				System.err.println("ExtensionMessageError:::::::: initGameReturn ");
			}
			
		}
	}
	
	private void onExtensionMessage(Map<String, Object> args)
	{
		
		
    	// Routes on the server's command string; a cmd with no branch is only logged.
    	String cmd = args.get("cmd").toString();	   
    	// The params are cast to SFSObject, and every handler below reads its fields by name.
    	ISFSObject params = (SFSObject) args.get("params");
        Log.d("nngame", "cmd:"+cmd);

        if(cmd.equals("S_005"))
        {
        	initGameReturn(params, cmd);
        	
        }else if(cmd.equals("S_003"))
        {
        	runTimerReturn(params, cmd);
	
        }else if(cmd.equals("S_011"))

        {
        	showResultReturn(params, cmd);
        }else if(cmd.equals("S_014"))

        {
        	betReturn(params, cmd);
        }else if(cmd.equals("S_019"))

        {
        	getRankListReturn(params, cmd);
        }else if(cmd.equals("S_015"))

        {
        	updateListReturn(params, cmd);
        }else if(cmd.equals("S_013"))

        {
        	applayFaildReturn(params, cmd);
        }else if(cmd.equals("S_012"))
        {
        	payFaildReturn(params, cmd);
        	
        }else if(cmd.equals("S_007"))
        {
        	errCodeReturn(params, cmd);
        	
        }else if(cmd.equals("S_001"))
        {
        	showTipsReturn(params, cmd);
        	
        }else if(cmd.equals("S_023"))
        {
        	joinRoomSuc(params, cmd);
        	
        }else if(cmd.equals("S_021"))
        {
        	showHistoryReturn(params, cmd);
        }else if(cmd.equals("S_2009"))
        {
        	chatMsgReturn(params, cmd);
        }

	}
	private void updateListReturn(ISFSObject params, String cmd)
	{
		try {

	        final JSONObject obj= new JSONObject();
			obj.put("cmd", cmd);
			// The arrays are passed whole, unlike the handlers that flatten arrays into numbered
			// keys.
			obj.put("names", params.getUtfStringArray("names"));
			obj.put("ids", params.getUtfStringArray("ids"));
			obj.put("dbids", params.getIntArray("dbids"));
			obj.put("moneys", params.getLongArray("moneys"));
			obj.put("times", params.getIntArray("times"));
			
			sendMsgTolua(obj.toString());

		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: updateListReturn ");
		}
	}
	private void joinRoomSuc(ISFSObject params, String cmd)
	{
		try {

	        final JSONObject obj= new JSONObject();
			obj.put("cmd", cmd);
			obj.put("s", params.getInt("s"));
			
			sendMsgTolua(obj.toString());

		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: updateListReturn ");
		}
	}
	private void showHistoryReturn(ISFSObject params, String cmd)
	{
		try {

	        final JSONObject obj= new JSONObject();
			obj.put("cmd", cmd);
			obj.put("s", params.getInt("s"));
			
            // Flattens the list into 1-based keys plus a count, for example two entries become
            // rlist_1, rlist_2 and size 2.
            Object[] a = params.getUtfStringArray("rlist").toArray();
            for(int i=1;i<=a.length;i++)
            {
    			obj.put("rlist_"+i, a[i - 1]);
            }
		    obj.put("size", a.length);

			
			sendMsgTolua(obj.toString());

		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: updateListReturn ");
		}
	}

	private void chatMsgReturn(ISFSObject params, String cmd)
	{
		try {

	        final JSONObject obj= new JSONObject();
			obj.put("cmd", cmd);
			obj.put("id", params.getInt("id"));
			obj.put("head", params.getInt("head"));
			obj.put("type", params.getInt("type"));
			// Encoded the same way as the room's headUrl, with the platform default charset.
			obj.put("headUrl", URLEncoder.encode(params.getUtfString("headUrl")));

			obj.put("txt", params.getUtfString("txt"));
			obj.put("nick", params.getUtfString("nick"));
			obj.put("chair", params.getInt("chair"));
			
			sendMsgTolua(obj.toString());

		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: chatMsgReturn ");
		}
	}
	private void showTipsReturn(ISFSObject params, String cmd)
	{
		try {

	        final JSONObject obj= new JSONObject();
			obj.put("cmd", cmd);
			obj.put("msg", params.getInt("msg"));
			
			sendMsgTolua(obj.toString());

		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: showTipsReturn ");
		}
	}
	private void errCodeReturn(ISFSObject params, String cmd)
    {
		try {

            final JSONObject obj= new JSONObject();
			obj.put("cmd", cmd);
			obj.put("errCode", params.getShort("errCode"));
			
			sendMsgTolua(obj.toString());

		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: errCodeReturn ");
		}
    }
	
	private void payFaildReturn(ISFSObject params, String cmd)
    {
		try {

            final JSONObject obj= new JSONObject();
			obj.put("cmd", cmd);
			
			sendMsgTolua(obj.toString());

		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: payFaildReturn ");
		}
    }
	
	
	private void applayFaildReturn(ISFSObject params, String cmd)
    {
		try {

            final JSONObject obj= new JSONObject();
			obj.put("cmd", cmd);
			
			sendMsgTolua(obj.toString());

		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: applayFaildReturn ");
		}
    }
    
    private void getRankListReturn(ISFSObject params, String cmd)
    {
    	try {

            final JSONObject obj= new JSONObject();
			obj.put("cmd", cmd);
			
			// Each of the three arrays is flattened into 1-based keys such as ids_1 and moneys_1;
			// no size field is added, so Lua finds the count from the keys.
			Object[] a = params.getIntArray("ids").toArray();
            for(int i=1;i<=a.length;i++){
    			obj.put("ids_"+i, a[i - 1]);
            }
            
            
            a = params.getIntArray("moneys").toArray();
            for(int i=1;i<=a.length;i++){
    			obj.put("moneys_"+i, a[i - 1]);
            }

            
            a = params.getUtfStringArray("nicks").toArray();
            for(int i=1;i<=a.length;i++){
    			obj.put("nicks_"+i, a[i - 1]);
            }
			
			sendMsgTolua(obj.toString());

		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: getRankListReturn ");
		}
    }
    
    
    private void betReturn(ISFSObject params, String cmd)
    {
    	try {

            final JSONObject obj= new JSONObject();
			obj.put("cmd", cmd);
			obj.put("moneys", params.getUtfString("moneys"));
			obj.put("pmoney", params.getInt("pmoney"));
			obj.put("payIndex", params.getByte("payIndex"));
			obj.put("index", params.getByte("index"));
			obj.put("isAll", params.getBool("isAll"));
			
			sendMsgTolua(obj.toString());

		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: betReturn ");
		}
    }

    private void showResultReturn(ISFSObject params, String cmd)
    {
    	try {

            final JSONObject obj= new JSONObject();
			obj.put("cmd", cmd);
			obj.put("lastMoney", params.getLong("lastMoney"));
			obj.put("money", params.getLong("money"));
			obj.put("hostWin", params.getLong("hostWin"));
			obj.put("paymoney", params.getLong("paymoney"));
			obj.put("state", params.getByte("state"));
			obj.put("turnid", params.getInt("turnid"));
			obj.put("infos", params.getUtfString("infos"));
			obj.put("sz_point", params.getUtfString("sz_point"));
			
			// Each "cards" entry is a comma-separated list of codes; only the first five are
			// decoded, and fewer than five throws and drops the whole result.
			Object[] a = params.getUtfStringArray("cards").toArray();
            for(int i=1;i<=a.length;i++)
            {
            	String temp = a[i - 1].toString();
            	String cardstr = "";
            	String typestr = "";
	            String[] tempArr = temp.split(",");
	            // each card code: low nibble is the rank minus one, high nibble the suit
	            for(int j = 0; j < 5; ++j)
	            {
	            	int index = Integer.parseInt(tempArr[j]);

	            	// For example, code 35 gives card (35 & 15) + 1 = 4 and color 35 & 0xf0 = 32.
	            	int card = (index & 15) + 1;
	            	int color = index & 0xf0 ;
	            	cardstr = cardstr + card + ",";
	            	typestr = typestr + color + ",";

	            }
                
    			// Both strings keep a trailing comma, for example "4,13,1,9,2,".
    			obj.put("cards_"+i, cardstr);
    			obj.put("cardtype_"+i, typestr);

            }

			obj.put("rs", params.getUtfString("rs"));

			
			a = params.getUtfStringArray("odders").toArray();
            for(int i=1;i<=a.length;i++)
            {
    			// The odders are copied as they are under 1-based keys, like the cards.
    			obj.put("odders_"+i, a[i - 1]);
            }

			
			sendMsgTolua(obj.toString());

		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: showResultReturn ");
		}
    }
    
    private void runTimerReturn(ISFSObject params, String cmd)
    {
    	try {

            final JSONObject obj= new JSONObject();
			obj.put("cmd", cmd);
			
			// The timer value is a short and the state a byte on the wire; both become plain JSON
			// numbers.
			obj.put("t", params.getShort("t"));
			obj.put("state", params.getByte("state"));
			
			sendMsgTolua(obj.toString());

		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: runTimerReturn ");
		}
    }

    
    private void initGameReturn(ISFSObject params, String cmd)
    {
		try {

            final JSONObject obj= new JSONObject();
			obj.put("cmd", cmd);
			
			obj.put("ucount", params.getInt("ucount"));
			obj.put("state", params.getByte("state"));
			obj.put("less", params.getLong("less"));
			obj.put("round", params.getInt("round"));
			obj.put("hdbid", params.getInt("hdbid"));
			obj.put("maxRate", params.getInt("maxRate"));
			obj.put("payCode", params.getIntArray("payCode"));


			// Copies the four values grid0 to grid3 under the same key names.
			for(int j=0;j<4;j++)
			{
				obj.put("grid" + j, params.getLong("grid"+j) );
			}

			
			
			sendMsgTolua(obj.toString());

		} catch (Exception e) {
			System.err.println("ExtensionMessageError:::::::: initGameReturn ");
		}
    }


    
    private void sendMsgTolua(final String msg)
    {
		// Lua bridge calls are posted to the GL thread through AppActivity, and msg is final so
		// the Runnable can capture it.
		AppActivity.getInstance().runOnGLThread(new Runnable() 
    	{
            @Override
            public void run() 
            {
            	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_luaFunctionId,msg);
            }
        });

    }
    
    /**
     * The callback id and _sfsId are stored only when the instance is first created; later calls
     * reuse the stored values and only reconnect.
     */
    public static void connectSfs(int luaFunctionId, String ip, int port, int sfsId)
    {
    	if(_instense == null)
    	{
    		
    		_instense = new HundredSfs();
        	_luaFunctionId = luaFunctionId;
        	_sfsId = sfsId;

    	}

    	_instense.initSfs(ip, port);
		
	}
	
	public static void distoryCommunication()

	{
		// Safe to call twice: the second call finds no instance and only clears the field again.
		if(_instense != null)
		{
			_instense.destorySfs();
		}
		
		_instense = null;
		
	}
	
	/**
	 * The password is sent both as the LoginRequest password and as the "pwd" parameter, with type
	 * 0; the result comes back as a LOGIN or LOGIN_ERROR event.
	 */
	public static void login(String userid, String userpwd, String zone)
    {
		ISFSObject params = new SFSObject();
		params.putUtfString("pwd", userpwd);
		params.putInt("type", 0);

		_sfsClient.send(new LoginRequest(userid, userpwd, zone, params));
    }
	
	/**
	 * Goes through sendRequset, so it needs _instense and reports a lost connection instead of
	 * sending.
	 */
	public static void chatMsg(String txt, int type)
    {
		SFSObject params = new SFSObject();
		params.putUtfString("txt", txt);
		params.putInt("type", type);
		_instense.sendRequset("C_2009", params);

    }

}
