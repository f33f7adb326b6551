/*
 * Builds player URLs from a stream session, a cloud host, or device and account values. The
 * session-based methods check isViaNewP2P to choose between the new P2P and live formatters in
 * SessionDef, and the V4 variants use the V4 formatters. The playback methods use a cloud URL when
 * a host is given or there is no session. The device-based formatPlayUrl works out a channel id,
 * signs a parameter string with MD5 over the product secret, and fills a template chosen by
 * playback type and share id. An empty token is replaced by the one from VIoTUserInfoCenter.
 */
package com.v2.nhe.player;

import android.text.TextUtils;

import com.bradevio.clsdk.constants.SessionDef;
import com.bradevio.clsdk.model.PlaybackParam;
import com.bradevio.clsdk.protocol.CLStreamSession;
import com.v2.nhe.SuperSDK;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.MD5Utils;

public class PlayerUtils {

    private static final String TAG = "PlayerUtils";

    private static final long Channel_Qvga = 1;
    /**
     * Default channel id in formatPlayUrl when the channel index is missing, not positive or not
     * numeric.
     */
    private static final long Channel_720p = 2;

    /**
     * Placeholders in order: host, token, cloud id, secret key, client id, device id. Filled by
     * formatVrsPlayerUrl.
     */
    private static final String PARAMS_FORMATTER_SECTION_URL = "ipcamera://%s/timeline/section/download?token=%s&cloudDid=%s&secretKey=%s&clientId=%s&deviceId=%s";

    /**
     * These three strings are signed, not placed in the URL. The section form is signed for a null
     * or TYPE_NORMAL playback type, and the event forms for the other types.
     */
    private static final String PARAMS_FORMATTER_SECTION_PLAYING_URL = "channel_id=%s&client_id=%s&device_id=%s&token=%s";
    private static final String PARAMS_FORMATTER_EVENT_PLAYING_URL = "channel_id=%s&client_id=%s&device_id=%s&event_type=0&token=%s";
    private static final String PARAMS_FORMATTER_EVENT_PLAYING_URL_WITH_SHAREID = "channel_id=%s&client_id=%s&device_id=%s&event_type=0&token=%s&share_id=%s";

    /**
     * A null session gives an empty string. Otherwise the URL comes only from the session handle,
     * and playUrl is not read.
     */
    public static String formatPlayUrl(String playUrl, CLStreamSession streamSession) {
        String url = "";
        if (streamSession != null) {
            boolean viaNewP2P = streamSession.isViaNewP2P();
            String handle = streamSession.getHandleS();
            if (viaNewP2P) {
                url = SessionDef.formatNewP2PUrl(handle);
            } else {
                url = SessionDef.formatPlayLiveUrl(handle);
            }
        } else {
            CLLog.d(TAG, "formatPlayUrl streamSession is null");
            return url;
        }
        CLLog.d(TAG, String.format("formatPlayUrl, url:%s.", url));
        return url;
    }

    public static String formatPlayUrl(String host, String deviceId, String shareId, String token, String channelIndex, PLAYBACK_TYPE playbackType) {
        // A null or empty token is replaced by the token stored in VIoTUserInfoCenter.
        if (TextUtils.isEmpty(token)) {
            token = VIoTUserInfoCenter.getInstance().getToken();
        }
        // Worked values: index "3" gives 32 and "10" gives 102. "0", "-1", an empty string, "abc"
        // or a value too large for int all keep 2, because the parse exception is caught and
        // ignored.
        long channelId = Channel_720p;
        try {
            // channel id is the channel index followed by "2"
            if(!TextUtils.isEmpty(channelIndex) && Integer.valueOf(channelIndex) > 0){
                channelId = Long.valueOf(channelIndex + "2");
            }
        } catch (Exception e) {
        }

        String param;
        // param matters only as the signed string for types other than normal. With a share id it
        // also carries share_id.
        if (!TextUtils.isEmpty(shareId)) {
            param = String.format(PARAMS_FORMATTER_EVENT_PLAYING_URL_WITH_SHAREID, channelId, SuperSDK.getProductKey(), deviceId, token, shareId);
        } else {
            param = String.format(PARAMS_FORMATTER_EVENT_PLAYING_URL, channelId, SuperSDK.getProductKey(), deviceId, token);
        }
        String signParam;
        // Normal or null playback signs the section form, which has no event_type or share_id.
        // Every other type signs param.
        if (playbackType == null || playbackType == PLAYBACK_TYPE.TYPE_NORMAL) {
            signParam = String.format(PARAMS_FORMATTER_SECTION_PLAYING_URL, channelId, SuperSDK.getProductKey(), deviceId, token);
        } else {
            signParam = param;
        }
        // The signature is the MD5 of the product secret, "&" and the signed string. Changing the
        // field order or values in the formatters therefore changes sig.
        String sig = MD5Utils.md5(SuperSDK.getProductSecret() + "&" + signParam);

        if (!TextUtils.isEmpty(shareId)) {
            // Template arguments in order: host, client id, token, device id, channel id, share
            // id, sig.
            return String.format(getSectionDownloadUrlWithShareId(playbackType), host, SuperSDK.getProductKey(), token, deviceId, channelId, shareId, sig);
        }
        // Same order as above without the share id, which gives six arguments.
        return String.format(getSectionDownloadUrl(playbackType), host, SuperSDK.getProductKey(), token, deviceId, channelId, sig);
    }

    /**
     * Same as the session overload of formatPlayUrl, but using the V4 SessionDef formatters. A
     * null session still returns an empty string.
     */
    public static String formatPlayUrlV4(String playUrl, CLStreamSession streamSession) {
        String url = "";
        if (streamSession != null) {
            boolean viaNewP2P = streamSession.isViaNewP2P();
            String handle = streamSession.getHandleS();
            if (viaNewP2P) {
                url = SessionDef.formatNewP2PUrlV4(handle);
            } else {
                url = SessionDef.formatPlayLiveUrlV4(handle);
            }
        } else {
            CLLog.d(TAG, "formatPlayUrl streamSession is null");
            return url;
        }
        CLLog.d(TAG, String.format("formatPlayUrl, url:%s.", url));
        return url;
    }

    /**
     * 未指定 host 且有流会话时走会话（p2p 或 sd 卡）
     * 否则走视频云
     */
    public static String formatPlaybackUrl(String deviceId, String token, int cloudECID,
                                           CLStreamSession streamSession, String host, String streamType, PLAYBACK_TYPE playbackType) {
        String url = "";
        // A session is used only when host is empty. With an empty host and no session, the else
        // branch still runs and builds a cloud URL with an empty host. streamType and playbackType
        // do not affect the result.
        if (TextUtils.isEmpty(host) && streamSession != null) {
            if (streamSession.isViaNewP2P()) {
                CLLog.e(TAG, "formatPlaybackUrl streamSession isViaNewP2P");
                url = SessionDef.formatNewP2PUrl(streamSession.getHandleS());
            } else {
                CLLog.e(TAG, "formatPlaybackUrl streamSession is play sdCard");
                url = SessionDef.formatPlayLiveUrl(streamSession.getHandleS());
            }
        } else {
            CLLog.e(TAG, "formatPlaybackUrl streamSession is null");
            url = formatVrsPlayerUrl(host, token, cloudECID, deviceId);
        }
        CLLog.d(TAG, String.format("formatPlaybackUrl, url:%s.", url));
        return url;
    }

    /**
     * Same branching as formatPlaybackUrl, but with the V4 session formatters and a cloud URL
     * built through PlaybackParam.
     */
    public static String formatPlaybackUrlV4(String deviceId, String token, int cloudECID,
                                           CLStreamSession streamSession, String host, String streamType, PLAYBACK_TYPE playbackType) {
        String url = "";
        if (TextUtils.isEmpty(host) && streamSession != null) {
            if (streamSession.isViaNewP2P()) {
                CLLog.e(TAG, "formatPlaybackUrl streamSession isViaNewP2P");
                url = SessionDef.formatNewP2PUrlV4(streamSession.getHandleS());
            } else {
                CLLog.e(TAG, "formatPlaybackUrl streamSession is play sdCard");
                url = SessionDef.formatPlayLiveUrlV4(streamSession.getHandleS());
            }
        } else {
            CLLog.e(TAG, "formatPlaybackUrl streamSession is null");
            url = formatVrsPlayerUrl2(host, token, cloudECID, deviceId);
        }
        CLLog.d(TAG, String.format("formatPlaybackUrl, url:%s.", url));
        return url;
    }

    public static String formatVrsPlayerUrl(String host, String token, int cloudECID, String deviceId) {
        // The token fallback matches formatPlayUrl. cloudECID goes through %s, so it appears as
        // its decimal text.
        if (TextUtils.isEmpty(token)) {
            token = VIoTUserInfoCenter.getInstance().getToken();
        }
        // Client id and secret key come from VIoTConfigCenter here. formatPlayUrl reads them from
        // SuperSDK.
        String clientId = VIoTConfigCenter.getInstance().getProductKey();
        String secretKey = VIoTConfigCenter.getInstance().getProductSecret();
        return String.format(PARAMS_FORMATTER_SECTION_URL,
                host,
                token,
                cloudECID,
                secretKey,
                clientId,
                deviceId);
    }

    public static String formatVrsPlayerUrl2(String host, String token, int cloudECID, String deviceId) {
        // Takes the same inputs and token fallback as formatVrsPlayerUrl, but
        // PlaybackParam.convertUrl assembles the final string.
        PlaybackParam param = new PlaybackParam();
        if (TextUtils.isEmpty(token)) {
            token = VIoTUserInfoCenter.getInstance().getToken();
        }
        String clientId = VIoTConfigCenter.getInstance().getProductKey();
        String secretKey = VIoTConfigCenter.getInstance().getProductSecret();
        param.setToken(token);
        param.setSecretKey(secretKey);
        param.setClientId(clientId);
        param.setHost(host);
        param.setCloudDid(cloudECID);
        param.setDeviceId(deviceId);
        return param.convertUrl();
    }

    /**
     * Null or TYPE_NORMAL selects the v6 section download. TYPE_AI, TYPE_FAST and TYPE_KEY select
     * highlights play with mode 2, 0 and 1 in that order. Every template takes six arguments.
     */
    private static String getSectionDownloadUrl(PLAYBACK_TYPE playbackType) {
        String url = "ipcamera://%s/lecam/v6/section/download?client_id=%s&token=%s&device_id=%s&channel_id=%s&sig=%s";
        if (playbackType == PLAYBACK_TYPE.TYPE_AI) {
            url = "fastipcamera://%s/lecam/v1/highlights/play?client_id=%s&event_type=0&token=%s&device_id=%s&channel_id=%s&mode=2&sig=%s";
        } else if (playbackType == PLAYBACK_TYPE.TYPE_FAST) {
            url = "fastipcamera://%s/lecam/v1/highlights/play?client_id=%s&event_type=0&token=%s&device_id=%s&channel_id=%s&mode=0&sig=%s";
        } else if (playbackType == PLAYBACK_TYPE.TYPE_KEY) {
            url = "fastipcamera://%s/lecam/v1/highlights/play?client_id=%s&event_type=0&token=%s&device_id=%s&channel_id=%s&mode=1&sig=%s";
        }
        return url;
    }

    private static String getSectionDownloadUrlWithShareId(PLAYBACK_TYPE playbackType) {
        // Makes the same choice as getSectionDownloadUrl, with share_id placed just before sig, so
        // each template takes seven arguments.
        String url = "ipcamera://%s/lecam/v6/section/download?client_id=%s&token=%s&device_id=%s&channel_id=%s&share_id=%s&sig=%s";
        if (playbackType == PLAYBACK_TYPE.TYPE_AI) {
            url = "fastipcamera://%s/lecam/v1/highlights/play?client_id=%s&event_type=0&token=%s&device_id=%s&channel_id=%s&mode=2&share_id=%s&sig=%s";
        } else if (playbackType == PLAYBACK_TYPE.TYPE_FAST) {
            url = "fastipcamera://%s/lecam/v1/highlights/play?client_id=%s&event_type=0&token=%s&device_id=%s&channel_id=%s&mode=0&share_id=%s&sig=%s";
        } else if (playbackType == PLAYBACK_TYPE.TYPE_KEY) {
            url = "fastipcamera://%s/lecam/v1/highlights/play?client_id=%s&event_type=0&token=%s&device_id=%s&channel_id=%s&mode=1&share_id=%s&sig=%s";
        }
        return url;
    }
}
