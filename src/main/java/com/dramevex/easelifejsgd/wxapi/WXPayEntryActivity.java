/*
 * Receives WeChat OpenSDK payment results: the launch or reused intent goes to
 * IWXAPI.handleIntent, which calls onResp. Only a successful pay response is reported, as a local
 * broadcast with action ".PaySuccess" that listeners in this process must register for through
 * LocalBroadcastManager. Failures and cancels are only logged, and each response finishes the
 * activity.
 */
package com.dramevex.easelifejsgd.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.locale.LocaleWrapper;
import pay.wechat.WeChatPayHelper;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.v2.nhe.common.CLLog;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;

    @Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
    	api = WXAPIFactory.createWXAPI(this, WeChatPayHelper.INSTANCE.getAppId());
        api.handleIntent(getIntent(), this);
	}
    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        api.handleIntent(intent, this);
	}
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		CLLog.d(".WXPayEntryActivity", "wx pay result,resp.code = " + resp.errCode);
		// Only pay responses with errCode 0 broadcast; other types or codes fall straight through
		// to finish().
		if(resp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX){
			if(resp.errCode==0){
				Intent intent=new Intent(".PaySuccess");
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			}
		}
		finish();
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleWrapper.wrap(newBase));
	}

}
