/*
 * Turns an advert model into an Intent for the in-app web page, and launches the free-trial
 * purchase page. buildAdvertIntent first calls resolveRedirectUrl, which hit-tests the tap point
 * against the advert's redirect hot areas scaled to the anchor view. If no area matches, it falls
 * back to the logged-out or default URL. buildAdvertIntent then packs device, activity and entry
 * ids into post data through H5Protocol.buildPostData. The shorter overloads fill defaults that
 * turn off entryId and hot-area matching. startFreePurchase starts its activity itself instead of
 * returning the intent.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.main.adddevice.PriberioWebActivity;
import com.priberio.main.purchase.FreePurchaseAcivity;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.model.CameraInfo;
import com.v4.nhe.ads.cas.model.VIoTServiceAdvertModel;

import java.util.List;

import app.renbetor.H5Protocol;
import app.util.InputValidator;
import app.web.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertIntents {
    /**
     * Returns null when advert is null or no URL resolves, so callers must check before starting
     * it. A JSONException while filling the object leaves the post data null, but the intent is
     * still returned with the other extras.
     */
    public static Intent buildAdvertIntent(Context context, View anchor, VIoTServiceAdvertModel.Adverts advert, String deviceId, int entryId, boolean fromList, float xOnScreen, float yOnScreen) {
        if (advert == null) {
            return null;
        }
        Intent intent;
        String webviewPostData = null;
        String url = resolveRedirectUrl(advert, anchor, xOnScreen, yOnScreen);
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        intent = new Intent(context, PriberioWebActivity.class);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("deviceId", deviceId);
            jsonObj.put("activityId", advert.getId());
            intent.putExtra(".src", deviceId);
            // Zero means no entry, so the key is left out. List taps instead add a fixed
            // appEntryId of 15.
            if (entryId != 0) {
                jsonObj.put("entryId", entryId);
            }
            if (fromList) {
                jsonObj.put("appEntryId", 15);
            }
            webviewPostData = H5Protocol.buildPostData(url, jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        intent.putExtra(".FromList", fromList);
        intent.putExtra("..url", url);
        intent.putExtra("..WebViewPostData", webviewPostData);
        intent.putExtra("..title", advert.getName());
        // True only when the resolved URL contains either store host string.
        intent.putExtra("..WebViewGlobalClose", url.contains("mall.example") || url.contains("https://store.example"));

        return intent;
    }

    public static Intent buildAdvertIntent(Context context, View anchor, VIoTServiceAdvertModel.Adverts advert, boolean fromList, float xOnScreen, float yOnScreen) {
        // An empty deviceId and entryId 0 mean the post data carries no entryId.
        return buildAdvertIntent(context, anchor, advert, "", 0, fromList, xOnScreen, yOnScreen);
    }

    public static Intent buildAdvertIntent(Context context, VIoTServiceAdvertModel.Adverts advert, boolean fromList) {
        // A null anchor and -1 coordinates make resolveRedirectUrl skip hot-area matching.
        return buildAdvertIntent(context, null, advert, "", 0, fromList, -1, -1);
    }

    // Picks the redirect whose hot area contains the click point, else the advert's default URL
    public static String resolveRedirectUrl(VIoTServiceAdvertModel.Adverts advert, View anchor, float xOnScreen, float yOnScreen) {
        // Login state is read once and decides both which redirect types are skipped and whether
        // the logged-out URL is preferred. Hot areas are tried only when the list is non-empty, an
        // anchor is given and neither coordinate is -1. The first matching entry wins, so list
        // order settles overlaps.
        String url;
        List<VIoTServiceAdvertModel.RedirectDTO> list = advert.getRedirectList();
        boolean loggedIn = VIoTUserInfoCenter.getInstance().isLoggedIn();

        if (InputValidator.isEmpty(list)
                || anchor == null
                || xOnScreen == -1
                || yOnScreen == -1) {
            // Logged-out users get the logged-out URL when one is set. Everyone else gets the
            // default redirect URL, which may itself be empty.
            if (!loggedIn && !TextUtils.isEmpty(advert.getLogoutRedirectUrl())) {
                return advert.getLogoutRedirectUrl();
            } else {
                return advert.getRedirectUrl();
            }
        }
        // Uses the measured size, so the anchor must already be laid out; a zero size collapses
        // every hot area to the origin.
        float viewWidth = (float) anchor.getMeasuredWidth();
        float viewHeight = (float) anchor.getMeasuredHeight();


        for (int i = 0; i < list.size(); i++) {
            VIoTServiceAdvertModel.RedirectDTO redirectDTO = list.get(i);
            if (redirectDTO == null) {
                continue;
            }
            // Type 1 entries apply only when logged out and type 2 only when logged in; other
            // types apply to both.
            if (loggedIn && redirectDTO.getType() == 1
                    || !loggedIn && redirectDTO.getType() == 2) {
                continue;
            }
            String positionString = redirectDTO.getPosition();
            if (!TextUtils.isEmpty(positionString)) {
                try {
                    JSONArray jsonArray = JSON.parseArray(positionString);
                    // Re-parses the array so each corner can be read as its own [x, y] list. Any
                    // count other than four corners skips the entry.
                    List<JSONArray> points = JSON.parseArray(jsonArray.toJSONString(), JSONArray.class);
                    // position: [topLeft, topRight, bottomRight, bottomLeft]
                    // {x,y} = pos / 10000.0f * 1.0f * viewWidth / viewHeight
                    if (points == null
                            || points.size() != 4) {
                        continue;
                    }
                    List<Float> topLeft = JSON.parseArray(points.get(0).toJSONString(), Float.class);
                    List<Float> topRight = JSON.parseArray(points.get(1).toJSONString(), Float.class);
                    List<Float> bottomLeft = JSON.parseArray(points.get(3).toJSONString(), Float.class);
                    List<Float> bottomRight = JSON.parseArray(points.get(2).toJSONString(), Float.class);

                    // Corners are stored in ten-thousandths of the view size. For example, on a
                    // 400x200 anchor, [0,0],[5000,0],[5000,5000],[0,5000] become
                    // (0,0),(200,0),(200,100),(0,100). A tap at (150,50) then passes the test
                    // below.
                    float tlX = 1.0f * topLeft.get(0) / 10000.0f * viewWidth;
                    float tlY = 1.0f * topLeft.get(1) / 10000.0f * viewHeight;
                    float trX = 1.0f * topRight.get(0) / 10000.0f * viewWidth;
                    float trY = 1.0f * topRight.get(1) / 10000.0f * viewHeight;
                    float blX = 1.0f * bottomLeft.get(0) / 10000.0f * viewWidth;
                    float blY = 1.0f * bottomLeft.get(1) / 10000.0f * viewHeight;
                    float brX = 1.0f * bottomRight.get(0) / 10000.0f * viewWidth;
                    float brY = 1.0f * bottomRight.get(1) / 10000.0f * viewHeight;

                    CLLog.d("hotImage", String.format("\ntopLeft[%s,%s] topRight[%s,%S]\n" +
                                    "bottomLeft[%s,%s] bottomRight[%s,%s]\n" +
                                    "click[%s,%s]",
                            tlX, tlY, trX, trY,
                            blX, blY, brX, brY,
                            xOnScreen, yOnScreen));
                    // Each corner bounds the tap only on the sides it faces, so for an
                    // axis-aligned rectangle this is an inclusive bounds check.
                    if (xOnScreen >= tlX && yOnScreen >= tlY &&
                            xOnScreen <= trX && yOnScreen >= trY &&
                            xOnScreen >= blX && yOnScreen <= blY &&
                            xOnScreen <= brX && yOnScreen <= brY
                    ) {

                        url = redirectDTO.getRedirectUrl();
                        return url;

                    }
                } catch (Exception e) {
                    // Malformed JSON, missing coordinates or non-numeric values drop only this
                    // entry, and the loop goes on.
                    e.printStackTrace();
                    continue;
                }
            }
        }

        // No hot area matched, so the same fallback as the no-hot-area case applies.
        if (!loggedIn && !TextUtils.isEmpty(advert.getLogoutRedirectUrl())) {
            return advert.getLogoutRedirectUrl();
        } else {
            return advert.getRedirectUrl();
        }
    }

    /**
     * The post data always carries dvrday, recordingModel and deviceId. The model ids are added
     * only when CameraManager knows the device.
     */
    public static void startFreePurchase(Context context, String deviceId, String dvrday, String recordingModel) {
        Intent intent = new Intent(context, FreePurchaseAcivity.class);
        String postData = null;
        JSONObject jsonObject = new JSONObject();
        String url = UrlConfig.getInstance().zeroYuanTrialUrl;

        try {
            jsonObject.put("dvrday", dvrday);
            jsonObject.put("recordingModel", recordingModel);
            jsonObject.put("deviceId", deviceId);
            CameraInfo cameraInfo = CameraManager.getInstance().getCameraInfo(deviceId);
            if (cameraInfo != null) {
                jsonObject.put("modelId", cameraInfo.getCameraModelType());
                jsonObject.put("cameraModelId", cameraInfo.getCameraModelId());
            }
            postData = H5Protocol.buildPostData(url, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra(".src", deviceId);
        intent.putExtra("..url", url);
        intent.putExtra("..WebViewPostData", postData);
        intent.putExtra("..WebViewNeedPurchase", true);

        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

}
