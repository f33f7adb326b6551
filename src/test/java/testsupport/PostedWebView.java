package testsupport;

import android.webkit.WebView;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's WebView, which also keeps the page the app posted to (its ShadowWebView records only loadUrl). */
@Implements(WebView.class)
public class PostedWebView extends ShadowWebView {
    private String postedUrl;
    private String postedData;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        postedUrl = url;
        postedData = postData == null ? null : new String(postData, StandardCharsets.UTF_8);
    }

    public String getPostedUrl() {
        return postedUrl;
    }

    /** The posted form's "jsonstr" field, decrypted the way the pages' own bridge decrypts it. */
    public org.json.JSONObject getPostedJson() throws org.json.JSONException {
        return new org.json.JSONObject(app.renbetor.EncryptUtils2.decrypt(postedData.substring(postedData.indexOf('=') + 1)));
    }
}
