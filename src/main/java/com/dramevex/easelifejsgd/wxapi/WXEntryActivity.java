/*
 * Receives WeChat OpenSDK login results. onCreate and onNewIntent pass the intent to
 * IWXAPI.handleIntent, which calls back into onResp. A successful auth response becomes a
 * ThirdInfoModel holding the auth code. That model is stored as the pending info on
 * ThirdPartyLoginManager and reported to the callback held by WeChatThirdPartyLogin. A cancel or a
 * denial clears the pending info and reports to the same callback, and every response ends by
 * finishing the activity.
 */
package com.dramevex.easelifejsgd.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.locale.LocaleWrapper;
import app.login.LoginPlatform;
import app.login.ThirdInfoModel;
import app.login.ThirdPartyLoginManager;
import app.login.WeChatThirdPartyLogin;
import pay.wechat.WeChatPayHelper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.v2.nhe.common.CLLog;

import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;
	private String tag = getClass().getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		// Uses the app id from WeChatPayHelper, the same one WXPayEntryActivity uses.
		api = WXAPIFactory.createWXAPI(this, WeChatPayHelper.INSTANCE.getAppId(), false);
        api.handleIntent(getIntent(), this);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent() in step with the intent being handled when
		// the running instance is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		// Error codes other than the three handled here send no callback; the activity still
		// finishes below.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				// Only type 1 responses are read as login results, since the next line casts to
				// SendAuth.Resp; any other successful response just finishes.
				if(resp.getType()==1) {
					String code = ((SendAuth.Resp) resp).code;
					CLLog.d(tag, "wx login success");
					Map<String, String> map = new HashMap<>();
					map.put("code", code);
					ThirdInfoModel info = new ThirdInfoModel(LoginPlatform.WX, map);
					// 存储第三方key
					info.setUniqueKey(info.toJson().toString());
					ThirdPartyLoginManager.Companion.setPendingInfo(info);
					WeChatThirdPartyLogin.Companion.getCallback().onLoginSuccess(new WeChatThirdPartyLogin(), info);
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				ThirdPartyLoginManager.Companion.setPendingInfo(null);
				WeChatThirdPartyLogin.Companion.getCallback().onLoginCancel(new WeChatThirdPartyLogin(), LoginPlatform.WX);
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				ThirdPartyLoginManager.Companion.setPendingInfo(null);
				WeChatThirdPartyLogin.Companion.getCallback().onLoginFailed(new WeChatThirdPartyLogin(), LoginPlatform.WX, 0, "auth error");
				break;
		}
		finish();
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleWrapper.wrap(newBase));
	}
}
