/*
 * Receives WeChat SDK callbacks and reports each outcome to the Lua side as a JSON string through
 * HallSfs.getInstance().sendMsgTolua. onCreate and onNewIntent pass the launching intent to the
 * shared IWXAPI from AppActivity, which calls back onReq or onResp on this activity. onResp turns
 * an error code into a WCHAT_ERROR message. On success it either fetches the user profile for a
 * type-1 reply or sends a plain success message, and then it closes the activity.
 */
package cn.com.gardalix.Point2120160607.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.gardalix.utils.HttpUtil;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.net.URLEncoder;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.HallSfs;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	/**
	 * Each string travels as the data field of a WCHAT_ERROR message built by sendWchatErrorMsg,
	 * and onResp picks one per SDK error code.
	 */
	public static final String ERROR_AUTH_DENIED = "ERROR_AUTH_DENIED";//认证被否决
	public static final String ERROR_USER_CANCEL = "ERROR_USER_CANCEL";//用户取消
	public static final String ERROR_SENT_FAILED = "ERROR_SENT_FAILED";//发送失败
	public static final String ERROR_UNSUPPORT = "ERROR_UNSUPPORT";//微信不支持
	public static final String ERROR_COMMON ="ERROR_COMMON";//普通错误
	public static final String WECHAT_NOT_IINSTALL = "WECHAT_NOT_IINSTALL";//微信未安装
	public static final String ERROR_UNKNOWN = "ERROR_UNKNOWN";//未知错误
	public static final String ERROR_INVALID_PARAMETERS = "ERROR_INVALID_PARAMETERS";//无效参数
	public static final String ERROR_WECHAT_NOT_INSTALLED = "ERROR_WECHAT_NOT_INSTALLED";//微信不支持或未安装
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppActivity.getWXAPI().handleIntent(getIntent(), this);
	}
	
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() returning the newest intent when the running activity is
        // reused.
        setIntent(intent);
        AppActivity.getWXAPI().handleIntent(intent, this);
    }
	
	@Override
	public void onReq(BaseReq req) {
		// Incoming requests are not processed; the activity just closes.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			sendWchatErrorMsg(ERROR_AUTH_DENIED);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			sendWchatErrorMsg(ERROR_USER_CANCEL);
			break;
		case BaseResp.ErrCode.ERR_OK:
			// Type 1 is treated as an auth reply, since sendAuthSuccess casts it to SendAuth.Resp.
			// Both branches return, so control never falls through into ERR_COMM.
			switch (resp.getType()) {
				case 1:
					//授权登录
					sendAuthSuccess(resp);
					//通知lua函数获取access_token
					finish();
					return;
				default:
					sendOtherSuccess();
				    //其他登录
					finish();
					return;
			}
	    case BaseResp.ErrCode.ERR_COMM:
	    	sendWchatErrorMsg(ERROR_COMMON);
	    	break;
	    case BaseResp.ErrCode.ERR_SENT_FAILED:
	    	sendWchatErrorMsg(ERROR_SENT_FAILED);
	    	break;
	    case BaseResp.ErrCode.ERR_UNSUPPORT:
	    	sendWchatErrorMsg(ERROR_UNSUPPORT);
	    	break;
	    default:
	    	sendWchatErrorMsg(ERROR_UNKNOWN);
	    	break;
	}
    // Every error branch breaks to here, so the activity closes after reporting.
    finish();
}
    
    //授权登录成功时，发起生成accesstoken和openiD的调用
	protected void sendAuthSuccess(BaseResp resp)
	{
		// The cast relies on onResp calling this only when getType() is 1.
		SendAuth.Resp res=(SendAuth.Resp)resp;
			try {
				JSONObject obj = new JSONObject();
				obj.put("cmd", "WCHAT_AUTH_SUCCESS");
				obj.put("state", res.state);
				
				// Trades the authorization code from the reply for a token. The reply text is
				// parsed as JSON next, so a non-JSON body ends in the catch.
				String urlStr = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_APP_ID&secret=YOUR_APP_SECRET&code=" + res.code + "&grant_type=authorization_code";		
				String response = HttpUtil.getKey(urlStr);
				// 从响应中获取access_token和openId
				JSONObject tokenObj = new JSONObject(response);
				String access_token = tokenObj.get("access_token").toString();
				String openid = tokenObj.get("openid").toString();
				// If access_token, openid or unionid is missing, get throws, and the catch sends
				// ERROR_COMMON instead of a success message.
				String unionid = tokenObj.get("unionid").toString();
				String url = "https://api.weixin.qq.com/sns/userinfo?access_token="
						+ access_token + "&openid=" + openid;
				String userRs = HttpUtil.getKey(url);
				JSONObject userObj = new JSONObject(userRs);
				
				obj.put("sex", userObj.getInt("sex"));
				obj.put("nick", userObj.getString("nickname"));
				obj.put("openid", userObj.getString("openid"));

				String headUrl = userObj.getString("headimgurl");
				obj.put("unionid", unionid);
				// uri%编码
				headUrl = URLEncoder.encode(headUrl);
				obj.put("headUrl", headUrl);
				
				// Lua gets one JSON string with cmd WCHAT_AUTH_SUCCESS, state, sex, nick, openid,
				// unionid and headUrl.
				HallSfs.getInstance().sendMsgTolua(obj.toString());
			}catch(Exception e){
				System.err.println("ExtensionMessageError:::::::: sendWchatErrorMsg ");
				// Any failure in either request or in parsing reports ERROR_COMMON.
				sendWchatErrorMsg(ERROR_COMMON);
			}
	}
	
	/**
	 * Sends only cmd WCHAT_OTHER_SUCCESS; if sending fails, the failure is only logged.
	 */
	protected void sendOtherSuccess(){
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", "WCHAT_OTHER_SUCCESS");
			HallSfs.getInstance().sendMsgTolua(obj.toString());
		}catch(Exception e){
			System.err.println("ExtensionMessageError:::::::: sendOtherSuccess ");
		}
	}

	private void sendWchatErrorMsg(String errorMsg) 
	{
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", "WCHAT_ERROR");
			obj.put("data", errorMsg);
			HallSfs.getInstance().sendMsgTolua(obj.toString());
		}catch(Exception e){
			System.err.println("ExtensionMessageError:::::::: sendWchatErrorMsg ");
		}
    }
}
