/*
 * Holds session constants: channel-mode ordinals, feature and usage bit flags, source-id prefixes
 * and a source-id pattern. It also builds the URL strings handed to stream sessions. The live and
 * P2P formatters simply prefix a scheme to the device id. The download, playback and live V5
 * formatters fill a JSONObject from the VIoTConfigCenter and VIoTUserInfoCenter singletons and
 * append its text to a custom scheme. The V5 variants also attach a Base64 protobuf routing
 * context that shares its sequence number with the JSON.
 */
package com.bradevio.clsdk.constants;

import android.content.Context;
import android.text.TextUtils;

import com.bradevio.clsdk.protocol.CLStreamSession;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.ClSDKUtils;
import com.v2.nhe.dns.ServerConfigWrapper;
import com.v2.nhe.proto.IMInner;
import org.jose4j.base64url.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionDef {
	private static final String LOG_TAG = "SessionDef";

	public static final int ESD_INIT_WITH_CAFILE = 0x40;
	public static final int FaceRegistrationStep_Start = 9;
	public static final int FaceRegistrationStep_Stop = 10;
	public static final int FaceRegistrationStep_Cancel = 11;
	public static final int FaceRegistrationStep_Prepare = 12;
	public static final int FaceRegistration_SaveVideo = 13;

	/**
	 * matches() must cover the whole string: exactly four word characters, then "S_", then
	 * anything. "CAMLS_1" matches because "CAML" supplies the four characters. "ANDLC_1" does not,
	 * because "C_" follows the four.
	 */
	public static final String PATTERN_CAMERA_P2P = "\\w{4}+S_.*";

	public interface IGetLogonServerInfo {

		int getP2PChannel();

		String getRelayIpPort(String HttpProxyServer, String DeviceCode, int timeout, String userCertificate,
				String serverCall);
	}

	public interface IStreamRetryCallback {

		long getStartTime();

		boolean isMultiChannel();

		boolean isPlaySDCard();

		void onRetry(CLStreamSession session, long time);

		boolean switchChannel();
	}

	public static final int RESOUCE_ID_LEN = 18;

	/**
	 * Callers store these as ordinal ints: RELAY 0, P2P_DYNAMIC 1, P2P_DIRECT 2, P2P_RETURN 3,
	 * AUTO 4. Reordering the constants changes every stored and returned value.
	 */
	public enum EuChannelMode {
		CHANNELMODE_RELAY, CHANNELMODE_P2P_DYNAMIC, CHANNELMODE_P2P_DIRECT, CHANNELMODE_P2P_RETURN, CHANNELMODE_AUTO
	}

	public static final String CHANNELNAME_LOG = "log";
	public static final String CHANNELNAME_P2P = "720p";
	public static final String CHANNELNAME_QVGA = "qvga";
	/**
	 * Same text as CHANNELNAME_P2P, so the two names cannot be told apart by value.
	 */
	public static final String CHANNELNAME_FULLRELAY = "720p";
	/**
	 * Shares the bit value 16384 with USE_IN_VIDEO_CALL, so a mask test sees both flags at once.
	 */
	public static final int SUPPORT_WORKAS_CAMERA = 16384;
	/**
	 * 用于AP模式
	 */
	public static final int USE_IN_AP_MODE = 8192;
	public static final int USE_IN_VIDEO_CALL = 16384; //用于视频通话
	/**
	 * 支持日志上报
	 */
	public static final int USE_AS_MESSAGE_LOG = 65536;
	public static final int SUPPORT_PRE_CONNECT = 2048; //自动可以预链接
	public static final int USE_PORT_FROM_ESD = 32;
	public static final int USE_AS_MESSAGE_WRAPPER = 128;
	public static final int USE_NEW_P2P_ENGINE = 4096;  //支持新版本的P2P
	public static final int SUPPORT_INSTANCE_VALIDATE = 4;
	public static final int SUPPORT_LOOKUP_SERVER = 2;
	/**
	 * 支持直播控制
	 */
	public static final int SUPPORT_LIVE_CONTROL = 512;

	public final static String PrefixP2PCamera = "xxxxS_";
	public final static String PrefixLANCamera = "CAMLS_";
	public final static String PrefixLANAndroid = "ANDLC_";

	/**
	 * Single-bit values that can be OR-ed together to describe which transports a session
	 * supports.
	 */
	public final static int Session_Feature_Relay = 1;
	public final static int Session_Feature_OldP2P = 2;
	public final static int Session_Feature_NewP2P = 4;
	public final static int Session_Feature_Ap = 8;

	public static boolean isCameraSrcId(String srcId) {
		if (!TextUtils.isEmpty(srcId)) {
			return srcId.matches(PATTERN_CAMERA_P2P);
		}
		return false;
	}

	public static String getSelfSrcId(Context context) {
		return ClSDKUtils.getTid(context);
	}

	public static String formatNewP2PUrlV4(String did) {
		return "rtpliveview://" + "tcphandle=" + did;
	}

	public static String formatPlayLiveUrl(String did) {
		return "tcpliveview://" + "tcphandle=" + did;
	}

	/**
	 * Produces exactly the same string as formatPlayLiveUrl, and formatNewP2PUrl likewise matches
	 * formatNewP2PUrlV4.
	 */
	public static String formatPlayLiveUrlV4(String did) {
		return "tcpliveview://" + "tcphandle=" + did;
	}

	public static String formatNewP2PUrl(String did) {
		return "rtpliveview://" + "tcphandle=" + did;
	}

	/**
	 * Each call creates a new subscribe id: a random UUID with its dashes removed, 32 hex
	 * characters. Action is 3 when bPlay is set and 4 otherwise.
	 */
	public static String formatDownloadUrl(int webcamDid, boolean bPlay, String deviceId, long start, long end,
			String host, String idToken) {
		JSONObject json = new JSONObject();
		try {
			String subScribeId = java.util.UUID.randomUUID().toString();
			subScribeId = subScribeId.replaceAll("-", "");

			json.put("action", bPlay ? 3 : 4);
			json.put("clientId", VIoTConfigCenter.getInstance().getProductKey());
			json.put("devToken", VIoTUserInfoCenter.getInstance().getToken());
			json.put("deviceId", deviceId);
			json.put("secretKey", VIoTConfigCenter.getInstance().getProductSecret());
			json.put("srcId", VIoTConfigCenter.getInstance().getDeviceUUID());
			json.put("webcamDid", webcamDid);
			json.put("startTime", start);
			json.put("endTime", end);
			json.put("subscribeId", subScribeId);
			json.put("userToken", VIoTUserInfoCenter.getInstance().getToken());

			// Ids are written as a type digit, a colon and lowercase hex: uid 255 gives "2:ff".
			// webcamDid is widened to long first, so -1 becomes "1:ffffffffffffffff".
			String uid = String.format("2:%s", Long.toHexString(VIoTUserInfoCenter.getInstance().getUid()));
			json.put("uid", uid);
			json.put("devId", String.format("1:%s", Long.toHexString(webcamDid)));

			json.put("dns", ServerConfigWrapper.getInstance().getSoulDomainKey());
			// Only the presence of idToken matters. Null or empty gives authzType 0, anything else
			// 1, and the token itself is never written to the JSON.
			if (idToken == null || idToken.equals("")) {
				json.put("authzType", 0);
			} else {
				json.put("authzType", 1);
			}
			if (host != null && !TextUtils.isEmpty(host) && host.startsWith("http")) {
				json.put("host", host);
			} else {
				json.put("host",
						String.format("https://%s-" + ServerConfigWrapper.getInstance().getSoulDomainKey(), host));
			}

		} catch (JSONException e) {
			// On a JSONException the fields put so far are still returned in the URL.
			e.printStackTrace();
		}

		return "edgeplaybackhttp://" + json.toString();
	}

	public static String formatPlaybackUrlV5(String strategy, int webcamDid, boolean bPlay, String deviceId, long start,
			long end, String host, String idToken, long srcSession, boolean needCnaHost, String cnaHost,
			int cnaHostExpire) {
		JSONObject json = new JSONObject();

		try {
			String subScribeId = java.util.UUID.randomUUID().toString();
			subScribeId = subScribeId.replaceAll("-", "");

			// needCnaHost takes precedence over bPlay and sets action 10. Without it the action is
			// 3 for play and 4 otherwise.
			json.put("action", needCnaHost ? 10 : (bPlay ? 3 : 4));

			json.put("strategy", strategy);
			json.put("clientId", VIoTConfigCenter.getInstance().getProductKey());
			json.put("devToken", VIoTUserInfoCenter.getInstance().getToken());
			json.put("deviceId", deviceId);
			json.put("secretKey", VIoTConfigCenter.getInstance().getProductSecret());
			json.put("srcId", VIoTConfigCenter.getInstance().getDeviceUUID());
			json.put("webcamDid", webcamDid);
			json.put("startTime", start);
			// An end time of 0 leaves endTime out of the JSON.
			if (end != 0) {
				json.put("endTime", end);
			}
			json.put("subscribeId", subScribeId);
			json.put("userToken", VIoTUserInfoCenter.getInstance().getToken());
			String uid = String.format("2:%s", Long.toHexString(VIoTUserInfoCenter.getInstance().getUid()));
			json.put("uid", uid);
			json.put("devId", String.format("1:%s", Long.toHexString(webcamDid)));

			json.put("dns", ServerConfigWrapper.getInstance().getSoulDomainKey());
			if (idToken == null || idToken.equals("")) {
				json.put("authzType", 0);
			} else {
				json.put("authzType", 1);
			}
			if (host != null && !TextUtils.isEmpty(host) && host.startsWith("http")) {
				json.put("host", host);
			} else {
				if (needCnaHost) {
					json.put("host", String.format("http://%s", host));
					json.put("ip", cnaHost);
					json.put("port", cnaHostExpire);
				} else {
					json.put("host",
							String.format("https://%s-" + ServerConfigWrapper.getInstance().getSoulDomainKey(), host));
				}
			}

			// The same millisecond sequence goes into both the JSON "seq" field and the protobuf
			// route context, which keeps the two consistent for one request.
			long seq = System.currentTimeMillis();
			json.put("seq", seq);
			byte[] routeExtByte = IMInner.RouteExt.newBuilder().setSeq(seq).setSrc(uid)
					.setSrcSession(String.valueOf(srcSession)).build().toByteArray();
			// srcRouteCtx is the Base64 form of a RouteExt message carrying that sequence, the
			// "2:" uid and srcSession as a decimal string.
			String routeString = Base64.encode(routeExtByte);
			json.put("srcRouteCtx", routeString);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return "edgeplaybackhttp://" + json.toString();
	}

	/**
	 * Builds a smaller payload than playback, with action 1, an empty extra, and no device id,
	 * device token, times or dns field. Host, authzType, seq and route-context handling match
	 * formatPlaybackUrlV5.
	 */
	public static String formatLiveUrlV5(String strategy, int webcamDid, String host, String idToken, long srcSession,
			boolean needCnaHost, String cnaHost, int cnaHostExpire) {
		JSONObject json = new JSONObject();
		try {
			String subScribeId = java.util.UUID.randomUUID().toString();
			subScribeId = subScribeId.replaceAll("-", "");

			json.put("action", 1);
			json.put("extra", "");
			json.put("strategy", strategy);

			json.put("webcamDid", webcamDid);
			json.put("devId", String.format("1:%s", Long.toHexString(webcamDid)));
			json.put("srcId", VIoTConfigCenter.getInstance().getDeviceUUID());
			json.put("subscribeId", subScribeId);
			json.put("userToken", VIoTUserInfoCenter.getInstance().getToken());

			String uid = String.format("2:%s", Long.toHexString(VIoTUserInfoCenter.getInstance().getUid()));
			json.put("uid", uid);

			json.put("clientId", VIoTConfigCenter.getInstance().getProductKey());
			json.put("secretKey", VIoTConfigCenter.getInstance().getProductSecret());

			if (idToken == null || idToken.equals("")) {
				json.put("authzType", 0);
			} else {
				json.put("authzType", 1);
			}
			if (host != null && !TextUtils.isEmpty(host) && host.startsWith("http")) {
				json.put("host", host);
			} else {
				if (needCnaHost) {
					json.put("host", String.format("http://%s", host));
					json.put("ip", cnaHost);
					json.put("port", cnaHostExpire);
				} else {
					json.put("host",
							String.format("https://%s-" + ServerConfigWrapper.getInstance().getSoulDomainKey(), host));
				}
			}

			long seq = System.currentTimeMillis();
			json.put("seq", seq);

			byte[] routeExtByte = IMInner.RouteExt.newBuilder().setSeq(seq).setSrc(uid)
					.setSrcSession(String.valueOf(srcSession)).build().toByteArray();
			String routeString = Base64.encode(routeExtByte);
			json.put("srcRouteCtx", routeString);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "edgelivepreviewhttp://" + json.toString();
	}
}
