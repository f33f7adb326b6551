/*
 * Adapts an HTTP-client section record to SectionInfo and builds signed thumbnail URLs for it. The
 * same token, product key, channel, device, timestamp and size values go into a query string and
 * into a JSON object; the JSON text is signed with the product secret, and the signature is
 * appended as the sign parameter.
 */
package com.v2.nhe.model;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.CoreServiceManager;
import com.v2.nhe.SuperSDK;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import org.json.JSONObject;

public class TimelineSectionInfo extends SectionInfo {

    /**
     * Keys are in alphabetical order. Example: time 1000, pno "abc" gives
     * channel_id=2&client_id=<key>&device_id=abc&size=640x360&timestamp=1000&token=<token>.
     */
    private static final String PARAMS_FORMATTER_SECTION_URL = "channel_id=%s&client_id=%s&device_id=%s&size=%s&timestamp=%s&token=%s";
    private final static String THUMBNAIL_SIZE = "320x180";
    private com.bradevio.clhttpclient.api.model.SectionInfo sectionInfo;

    public TimelineSectionInfo(com.bradevio.clhttpclient.api.model.SectionInfo sectionInfo, String downloadServer) {
        // The VRS server is taken from the record, so getServer prefers it whenever the record has
        // one.
        super(downloadServer, sectionInfo.getVrsServer(), Channel_720p);
        this.sectionInfo = sectionInfo;
        this.vrsServer = sectionInfo.getVrsServer();
    }

    @Override
    public String getC_Key() {
        // Sections carry no key, so an empty string is returned.
        return "";
    }

    @Override
    public long getEndTime() {
        return sectionInfo.getEndTime();
    }

    @Override
    public String getSectionId() {
        return String.valueOf(sectionInfo.getSectionId());
    }

    /**
     * Reads the wrapped record on each call: its VRS server if non-empty, otherwise its region.
     */
    public String getSectionServer() {
        if (!TextUtils.isEmpty(sectionInfo.getVrsServer())) {
            return sectionInfo.getVrsServer();
        } else {
            return sectionInfo.getRegion();
        }
    }

    @Override
    public long getStartTime() {
        return sectionInfo.getStartTime();
    }

    /**
     * An empty or null token falls back to the stored user token in both the JSON and the query
     * string. The URL always starts with downloadServer, even when a VRS server is set.
     */
    public String getThumbnailNewPath(long time, String pno, String token) {
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put declares a checked exception, so the puts sit in a try; a failure is
        // ignored, and whatever was added before it is still signed.
        try {
            jsonObject.put("token", TextUtils.isEmpty(token) ? VIoTUserInfoCenter.getInstance().getToken() : token);
            jsonObject.put("client_id", SuperSDK.getProductKey());
            // Channel goes in as a number while timestamp goes in as a string; the signed text
            // depends on these value types as well as on the values.
            jsonObject.put("channel_id", Channel_720p);
            jsonObject.put("device_id", pno);
            jsonObject.put("timestamp", String.valueOf(time));
            jsonObject.put("size", "640x360");
        } catch (Exception e) {

        }

        // Built from the same inputs as the JSON above, so a change to one must be made to the
        // other for sign to match the query.
        String url = String.format(PARAMS_FORMATTER_SECTION_URL, Channel_720p, SuperSDK.getProductKey(), pno,
                "640x360", String.valueOf(time), TextUtils.isEmpty(token) ? VIoTUserInfoCenter.getInstance().getToken() : token);
        return downloadServer + "/v1/section/thumbnail?" + url + "&sign=" + this.signature(jsonObject.toString());
    }

    public String getThumbnailPath(long time, String pno, String token) {
        return getThumbnailNewPath(time, pno, token);
    }

    @Override
    public boolean isEdge() {
        return sectionInfo != null && sectionInfo.isEdge();
    }

    /**
     * MD5-based signature keyed with the product secret, computed over the JSON text.
     */
    private String signature(String dataString){
        return CoreServiceManager.getInstance().signatureWithMD5V1(SuperSDK.getProductSecret(),dataString);
    }
}
