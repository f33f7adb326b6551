/*
 * A screen that loads a web page by POSTing to a URL taken from the launching Intent and reacts to
 * messages sent over the JS bridge. If the Intent carries no post data, the data is built from the
 * URL. A bridge message whose activity is goBuyServiceTrial opens the device page with the passed
 * source and finishes this screen. Key events are swallowed, so the back key cannot close this
 * screen.
 */
package com.priberio.main.purchase;

import app.renbetor.H5Protocol;
import app.locale.LocaleWrapper;
import app.util.WebNavigator;
import app.webview2.JsBridgeHandler;
import callback.ResponseCallback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.priberio.common.h5.webview.JSCLBridgeWebView;
import com.dramevex.easelifeEn.R;

import org.json.JSONObject;

public class FreePurchaseAcivity extends Activity{


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrapContext(LocaleWrapper.wrapContext(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jsbridge_activity_h5_free_purchase);
        // The extras are read by these exact key strings. src is final because the anonymous
        // handler below reads it.
        final String src = getIntent().getStringExtra(".src");
        String url = getIntent().getStringExtra("..url");
        String postData = getIntent().getStringExtra("..WebViewPostData");


        JSCLBridgeWebView js_webview_bwv_content =  findViewById(R.id.js_webview_bwv_content);

        js_webview_bwv_content.setBackgroundColor(Color.TRANSPARENT);

        // setBackgroundColor has just installed a color drawable, so getBackground() is not null
        // here.
        js_webview_bwv_content.getBackground().setAlpha(0); // 设置填充透明度

        if (TextUtils.isEmpty(postData)) {
            postData = H5Protocol.buildPostData(url, null);
        }
        // String.getBytes() encodes the post body with the platform default charset.
        js_webview_bwv_content.postUrl(url, postData.getBytes());

        js_webview_bwv_content.setDefaultHandler(new JsBridgeHandler(js_webview_bwv_content) {
            @Override
            public boolean handleExtraMessage(JSONObject jsonObject, ResponseCallback responseCallback) {

                // optString returns an empty string when the key is missing, so a message without
                // an activity field falls through to return false.
                if(jsonObject.optString("activity").equalsIgnoreCase("goBuyServiceTrial")) {

                    WebNavigator.openDevicePage(FreePurchaseAcivity.this,src,1,0, 9);
                    FreePurchaseAcivity.this.finish();
                }
                return false;
            }

            @Override
            public boolean setPageTitle(String title) {
                // The page title is ignored here.
                return false;
            }
        });


    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //拦截所有按键事件
        return true;
    }
}
