// Stand-in for the WeChat SDK (sign-in is not rebuilt). handleIntent reads what WeChat put into the
// intent: a boolean extra "req" for a request; otherwise int extras "errCode" and "type" (1 for a
// sign-in, which also has the string extras "code" and "state") for a result.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return (intent, handler) -> {
			if (intent.getBooleanExtra("req", false)) {
				handler.onReq(new BaseReq());
				return true;
			}
			if (!intent.hasExtra("errCode")) {
				return false;
			}
			int type = intent.getIntExtra("type", 0);
			BaseResp resp;
			if (type == 1) {
				SendAuth.Resp auth = new SendAuth.Resp();
				auth.code = intent.getStringExtra("code");
				auth.state = intent.getStringExtra("state");
				resp = auth;
			} else {
				resp = new BaseResp() {
					@Override
					public int getType() {
						return type;
					}
				};
			}
			resp.errCode = intent.getIntExtra("errCode", 0);
			handler.onResp(resp);
			return true;
		};
	}
}
