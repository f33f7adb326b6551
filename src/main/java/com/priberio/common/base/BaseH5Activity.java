package com.priberio.common.base;

import android.os.Bundle;
import android.view.KeyEvent;

import com.dramevex.easelifeEn.R;

import org.json.JSONObject;

import callback.ResponseCallback;

/**
 * Shows one web page in a BaseH5Fragment; the intent's extras ("..url", "..title",
 * "..WebViewPostData", "..WebViewLoadType", ".src", ...) are the fragment's arguments. Subclasses
 * take the page's requests in onJsRequest.
 */
public class BaseH5Activity extends BaseActivity {
    /** The page WeChat Pay returns to, kept while the pay app is open. */
    public static String returnUrl;

    private static final String TAG_PAGE = "H5_PAGE";
    private BaseH5Fragment page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_h5);
        page = (BaseH5Fragment) getSupportFragmentManager().findFragmentByTag(TAG_PAGE);
        if (page == null) {
            page = new BaseH5Fragment();
            page.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.h5_container, page, TAG_PAGE).commit();
        }
    }

    /** The device the page is about (".src"), or null. */
    public String getCurrentDeviceId() {
        return getIntent().getStringExtra(".src");
    }

    /** True when the activity opened the page itself; false lets the page's handler do it. */
    public boolean openPage(String src, String title, String url) {
        return false;
    }

    /** A request from the page that the fragment did not handle; true when handled here. */
    protected boolean onJsRequest(JSONObject message, ResponseCallback callback) {
        return false;
    }

    public boolean shouldCreateWebView() {
        return true;
    }

    public boolean needCheckNetwork() {
        return true;
    }

    /** Loads the page's first address again, for example after the network came back. */
    protected void reloadPage() {
        if (page != null) {
            page.loadInitialUrl();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the page's title bar: back in the page's history, else close.
        if (page != null && page.isAdded() && page.handleBackKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
