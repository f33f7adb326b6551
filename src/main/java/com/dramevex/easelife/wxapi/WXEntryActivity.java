/*
 * Receives the WeChat SDK's reply after a login attempt, reports the outcome to the shared
 * WeChatThirdPartyLogin callback, then closes. Both onCreate and onNewIntent pass the current
 * intent to the SDK, which calls onResp. For denial or cancel, onResp clears the pending info in
 * ThirdPartyLoginManager before notifying; for a successful auth reply, it stores a new
 * ThirdInfoModel there first. finish() runs after every response, whatever its code.
 */
package com.dramevex.easelife.wxapi;

import pay.wechat.WeChatPayHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.locale.LocaleWrapper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.v2.nhe.common.CLLog;

import java.util.HashMap;
import java.util.Map;

import app.login.LoginPlatform;
import app.login.ThirdInfoModel;
import app.login.ThirdPartyLoginManager;
import app.login.WeChatThirdPartyLogin;

/**
 * @brief 微信登录
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;
    private String tag = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The third argument, false, turns off the SDK's signature check.
        wxApi = WXAPIFactory.createWXAPI(this, WeChatPayHelper.INSTANCE.getAppId(), false);
        wxApi.handleIntent(getIntent(), this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity can be reused, so later getIntent calls return this newest intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Codes other than these three skip both the pending-info update and the callback, and
        // only reach finish().
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ThirdPartyLoginManager.Companion.setPendingInfo(null);
                WeChatThirdPartyLogin.Companion.getCallback().onLoginFailed(new WeChatThirdPartyLogin(), LoginPlatform.WX,0,"auth error");
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ThirdPartyLoginManager.Companion.setPendingInfo(null);
                WeChatThirdPartyLogin.Companion.getCallback().onLoginCancel(new WeChatThirdPartyLogin(), LoginPlatform.WX);
                break;

            case BaseResp.ErrCode.ERR_OK:
                // type 1: auth (login) response
                if (resp.getType() == 1) {
                    // The cast holds because type 1 marks an auth reply.
                    String code = ((SendAuth.Resp) resp).code;
                    CLLog.d(tag, "wx login success,code=" + code);
                    Map<String, String> map = new HashMap<>();
                    map.put("code", code);
                    ThirdInfoModel model = new ThirdInfoModel(LoginPlatform.WX, map);
                    // The key is taken from the model's JSON after the code is put in its map.
                    model.setUniqueKey(model.toJson().toString());
                    // The pending info is stored before onLoginSuccess runs, so the callback can
                    // already read it.
                    ThirdPartyLoginManager.Companion.setPendingInfo(model);
                    WeChatThirdPartyLogin.Companion.getCallback().onLoginSuccess(new WeChatThirdPartyLogin(), model);
                }
                break;

            default:
                break;
        }
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }
}
