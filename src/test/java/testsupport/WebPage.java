package testsupport;

import android.webkit.WebView;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/**
 * The page in Robolectric's WebView: it also keeps what the app posted (ShadowWebView records only
 * loadUrl), and plays the page's side of the JS bridge.
 */
@Implements(WebView.class)
public class WebPage extends ShadowWebView {
    @RealObject
    private WebView view;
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
    public JSONObject getPostedJson() throws JSONException {
        return new JSONObject(app.renbetor.EncryptUtils2.decrypt(postedData.substring(postedData.indexOf('=') + 1)));
    }

    /** The page has loaded (the bridge then delivers what waited for it). */
    public void finishLoading() {
        getWebViewClient().onPageFinished(view, postedUrl);
    }

    /**
     * The page sends {"action":"message","data":info} through its bridge (the queue it hands over),
     * and the app's answer comes back: the "data" of the last message sent to the page (empty when
     * that message is not one).
     */
    public JSONObject call(String info) throws JSONException {
        String data = new JSONObject().put("action", "message").put("data", new JSONObject(info)).toString();
        String queue = new JSONArray().put(new JSONObject().put("callbackId", "cb").put("data", data)).toString();
        getWebViewClient().shouldOverrideUrlLoading(view, "bridgeweb://return/_fetchQueue/" + queue);
        ShadowLooper.idleMainLooper();
        return lastMessage();
    }

    /** The "data" of the last message the app sent to the page (its bridge runs it as javascript). */
    public JSONObject lastMessage() throws JSONException {
        String js = getLastLoadedUrl();
        String json = js.substring(js.indexOf("('") + 2, js.lastIndexOf("')")).replace("\\'", "'").replace("\\\\", "\\");
        JSONObject bridged = new JSONObject(json);
        String message = bridged.optString("responseData", bridged.optString("data"));
        return message.startsWith("{") ? new JSONObject(message).getJSONObject("data") : new JSONObject();
    }
}
