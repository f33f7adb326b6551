/*
 * Works out which transport channel and which session object a camera should use, then runs
 * thumbnail, SD-card timeline and command requests through that session. Concrete subclasses
 * supply the device facts through the abstract getters. getLiveChannel combines those facts with
 * the per-instance retry position to pick a cell of the static channel table, and retry() moves
 * that position. Stream sessions come from the shared CLSessionRouter singleton, or are built
 * directly as VIoTEntrySession objects when isVEntry() is true.
 */
package com.bradevio.clsdk.console;

import android.text.TextUtils;

import com.bradevio.clhttpclient.SharedManager;
import com.bradevio.clsdk.CLMessageManager;
import com.bradevio.clsdk.FullRelayProxy;
import com.bradevio.clsdk.constants.SessionDef;
import com.bradevio.clsdk.protocol.CLCmdSession;
import com.bradevio.clsdk.protocol.CLStreamSession;
import com.bradevio.clsdk.protocol.IThumbnailCallback;
import com.bradevio.clsdk.protocol.ITimelineSDCardCallback;
import com.bradevio.clsdk.session.CLSessionRouter;
import com.bradevio.clsdk.session.VIoTEntrySession;
import com.ts.fullrelayjni.SDCardInfo;
import com.ts.fullrelayjni.TimelineDef;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTIndustryCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.ImageUtils;
import com.v2.nhe.dns.CLDNS;
import com.v2.nhe.proto.IMCore;
import com.v2.proxy.nhe.SharedTokenManager;

import device.protocol.QuicManager;

public abstract class CLXSessionConsole {
	protected static final String TAG = "CLXSessionConsole";
	private static final int MODE_P2P = 0;
	private static final int MODE_RELAY = 1;
	private static final int MODE_OFFLINE = 2;
	private static final int MODE_AP = 3;
	private static final int MODE_AUTO = 4;

	/**
	 * Rows are indexed by the MODE_* constants (0 to 4) and columns by retryIndex (0 or 1). The
	 * table is static and shared by every console, while the column position is kept per instance.
	 */
	private static int[][] LIVE_CHANNEL_TABLE = new int[][]{
			{0, 1},
			{1, 0},
			{0, 0},
			{1, 1},
			{2, 2},
	};

	/**
	 * Column into LIVE_CHANNEL_TABLE, kept at 0 or 1 by retry() and read by getLiveChannel.
	 */
	private int retryIndex = 0;

	protected CLXSessionConsoleDataSource dataSource;

	protected CLSessionRouter sessionRouter;

	public CLXSessionConsole(){
		sessionRouter = CLSessionRouter.getInstance();
	}



	/**
	 * Checks three sources in order. An empty shareId gives "" at once, which callers treat as "no
	 * token". Otherwise a token cached in SharedManager for that share id is returned. Only when
	 * nothing is cached is SharedTokenManager asked, with the retry flag passed through.
	 */
	private String resolveToken(String deviceId, final String shareId, String devToken, boolean retry) {
		if (TextUtils.isEmpty(shareId)) {
			return "";
		}
		String token = SharedManager.getSharedMap(shareId);
		if (!TextUtils.isEmpty(token)) {
			return token;
		}

		return SharedTokenManager.getSharedToken(deviceId, shareId, devToken, retry);
	}

	/**
	 * A server status of zero or below counts as no service.
	 */
	private boolean hasService() {
		return this.getSvrStatus() > 0;
	}

	public void addFullRelayCallback(FullRelayProxy.FullRelayProxyCallback callback) {
		FullRelayProxy.getInstance().addFullRelayCallback(callback);
	}

	@Deprecated
	public CLStreamSession getBusyStream() {
		return getStreamSession(false, false, false);
	}

	abstract public int getCameraModel();

	abstract public int getChannelNo();

	public CLCmdSession getCmdSession() {
		return getCmdSession(false);
	}

	/**
	 * Builds a fresh VIoTEntrySession from the subclass getters on each call, whatever the
	 * isPlaySDCard argument.
	 */
	public CLCmdSession getCmdSession(boolean isPlaySDCard) {
		return new VIoTEntrySession(isVEntry(), getWebcamDid(), getDeviceId(), getShareId(), isApMode());
	}

	abstract public long getDeviceAddTime();

	abstract public String getDeviceId();

	abstract public String getIpv6Host();

	abstract public String getIv2();

	abstract public String getKey2();

	/**
	 * Picks a table row by priority: auto beats AP mode, AP beats online, and anything else is
	 * offline. The column comes from retryIndex.
	 */
	public int getLiveChannel(boolean forSDCard, boolean isAutoChannel) {
		boolean hasService = hasService();
		// When new P2P is supported the camera counts as online without asking CLMessageManager,
		// because of the short-circuit.
		boolean isOnline = isSupportNewP2P() || CLMessageManager.getInstance().isCameraOnline(getDeviceId());
		boolean isAp = isApMode();
		int modeIndex = MODE_RELAY;
		CLLog.d(TAG, "getLiveChannel hasService : " + hasService + " isSupportNewP2P : " + isSupportNewP2P()
				+ " isApMode : " + isApMode() + " isAuto : " + isAutoChannel);
		if (isAutoChannel) {
			modeIndex = MODE_AUTO;
		} else if (isAp) {
			modeIndex = MODE_AP;
		} else if (isOnline) {
			// An online camera uses the relay row only when there is no service and the request is
			// not for the SD card. Every other online case uses the P2P row.
			modeIndex = (!hasService && !forSDCard) ? MODE_RELAY : MODE_P2P;
		} else {
			modeIndex = MODE_OFFLINE;
		}

		// Example: online, no service, live view, first attempt gives row MODE_RELAY {1, 0},
		// column 0, so 1. After one retry() the same call returns 0.
		return LIVE_CHANNEL_TABLE[modeIndex][retryIndex];
	}

	abstract public String getLiveStrategy();

	/**
	 * Starts from the router's mode, or P2P_DYNAMIC (ordinal 1) when that is 0 or below. A
	 * non-SD-card request with newChannelMode 0 becomes RELAY (0), and so does an SD-card request
	 * over Wi-Fi. The value returned is an EuChannelMode ordinal.
	 */
	public int getP2PChannel(boolean forSDCard, boolean overWifi, boolean hasService, int newChannelMode) {
		int channelMode = sessionRouter.getP2PChannel();
		if (channelMode <= 0) {
			channelMode = SessionDef.EuChannelMode.CHANNELMODE_P2P_DYNAMIC.ordinal();
		}

		if (newChannelMode == MODE_P2P) {
			if (!forSDCard) {
				channelMode = SessionDef.EuChannelMode.CHANNELMODE_RELAY.ordinal();
			}
		}

		if (forSDCard && overWifi) {
			channelMode = SessionDef.EuChannelMode.CHANNELMODE_RELAY.ordinal();
		}

		// 通道值为2时使用自动模式
		if (newChannelMode == 2) {
			// As the last assignment, newChannelMode 2 forces AUTO (ordinal 4) even when a relay
			// choice was made above.
			channelMode = SessionDef.EuChannelMode.CHANNELMODE_AUTO.ordinal();
		}
		return channelMode;
	}

	abstract public String getPlaybackStrategy();

	abstract public String getRelayHost();

	abstract public int getRelayPort();

	abstract public String getRelaySrcId();

	public int getSDCardInfo(SDCardInfo.SDCardUsage cardUsage) {
		return getCmdSession().getSDCardInfo(getDeviceId(), cardUsage);
	}

	/**
	 * Both timeline list queries go through the busy stream with a null third argument. They need
	 * getBusyStream to return a session, since its result is used directly.
	 */
	public int getSDCardTimeLineEventList(TimelineDef.InTimeLineParam inParam, TimelineDef.OutTimeLineParam outTimeLineParam) {
		return getBusyStream().getSDCardTimelineEventList(inParam, outTimeLineParam, null);
	}

	public int getSDCardTimeLineSectionList(TimelineDef.InTimeLineParam inParam, TimelineDef.OutTimeLineParam outTimeLineParam) {
		return getBusyStream().getSDCardTimeLineSectionList(inParam, outTimeLineParam, null);
	}

	abstract public String getShareId();

	abstract public String getSn();

	/**
	 * V-entry devices get the same kind of VIoTEntrySession as command requests. All others are
	 * routed through CLSessionRouter with every subclass getter plus dataSource.
	 */
	public CLStreamSession getStreamSession(boolean forSdCard, boolean forDownload, boolean isAutoChannel) {
		if(isVEntry()) {
			return new VIoTEntrySession(isVEntry(), getWebcamDid(), getDeviceId(), getShareId(), isApMode());
		}
		// The final token depends on isEnterprise(): the industry token for enterprise accounts,
		// otherwise the user token. The same flag is passed along as the last argument.
		return sessionRouter.getRealStreamSession(forSdCard, forDownload, isAutoChannel, isSupportNewP2P(),
				getDeviceId(), getCameraModel(), CLDNS.getLookupServer(),
				getRelayHost(),	getRelayPort(), getIpv6Host(), getShareId(), getToken(), getRelaySrcId(),
				getChannelNo(), isSDCardRelay(), getIv2(), getKey2(), getSn(), dataSource,
				getLiveStrategy(), getPlaybackStrategy(),
				isEnterprise()? VIoTIndustryCenter.getInstance().getIndustryToken() : VIoTUserInfoCenter.getInstance().getToken(),
				isEnterprise());
	}

	abstract public int getSvrStatus();

	public void getThumbnail(int width, int height, boolean forceRefresh, final IThumbnailCallback callback) {
		if(isVEntry()) {
			// The QUIC thumbnail lookup runs before the callback null check, so it happens even
			// when nobody receives the result.
			IMCore.FileDownloadInfo data = QuicManager.getInstance().getThumbnail(getWebcamDid(), getShareId());
			if (callback == null) {
				return;
			}
			// The code stays -1 unless the download info exists and carries a non-empty URL. Only
			// a 0 code triggers fetching the image.
			int retCode = -1;
			if (data != null && !TextUtils.isEmpty(data.getUrl())) {
				retCode = 0;
			}
            if (retCode == 0) {
                final String url = data.getUrl();
				final int finalRetCode = retCode;
				// The image bytes arrive later through ImageUtils. The callback then receives code
				// 0, the device id, the bytes and the URL.
				ImageUtils.parseImageUrlToByteArray(url, new ImageUtils.ParseImageUrlToByteArrayCallback() {
							@Override
							public void parseResult(byte[] imgData) {
								callback.onThumbnail(finalRetCode, getDeviceId(), imgData, url);
							}
						}
				);
			} else {
				callback.onThumbnail(retCode, getDeviceId(), null, null);
			}
		}else {
			// The industry token is passed as the device token, and forceRefresh becomes the retry
			// flag. An empty result leaves the stored token unchanged.
			String token = resolveToken(getDeviceId(), getShareId(), VIoTIndustryCenter.getInstance().getIndustryToken(), forceRefresh);
			if (!TextUtils.isEmpty(token)) {
				setToken(token);
			}
			// A missing busy stream is reported as -1 with null data, provided a callback was
			// given.
			CLStreamSession session = getBusyStream();
			if (session == null) {
				if (callback != null) {
					callback.onThumbnail(-1, getDeviceId(), null, null);
				}
				return;
			}
			session.getThumbnail(width, height, null, callback);
		}
	}

	/** 获取SD卡的时间轴 */
	public void getTimelineSDCard(TimelineDef.InTimeLineParam inParam, final ITimelineSDCardCallback callback) {
		// Unlike getThumbnail, this path calls the callback without a null check, so a callback is
		// required.
		CLStreamSession session = getBusyStream();
		if (session == null) {
			callback.onTimelineSDCard(-1, getDeviceId(), null);
			return;
		}
		session.getTimelineFromSDCard(inParam, callback);
	}

	abstract public String getToken();

	abstract public int getWebcamDid();

	abstract public boolean isApMode();

	public boolean isEnableDirFlow() {
		return sessionRouter.isEnableDirFlow();
	}

	abstract public boolean isEnterprise();

	abstract public boolean isSDCardRelay();

	abstract public boolean isSupportLiveCtrl();

	abstract public boolean isSupportNewP2P();

	abstract public boolean isSupportWebsocket();

	abstract public boolean isThird();

	abstract public boolean isVEntry();

	public void removeFullRelayCallback(FullRelayProxy.FullRelayProxyCallback callback) {
		FullRelayProxy.getInstance().removeFullRelayCallback(callback);
	}

	/**
	 * Moves to the next column of LIVE_CHANNEL_TABLE and wraps past the last one. With two columns
	 * the sequence is 1, 0, 1, and so on. Returns the new index.
	 */
	public int retry() {
		int len = LIVE_CHANNEL_TABLE[0].length - 1;
		retryIndex++;
		if (retryIndex > len) {
			retryIndex = 0;
		}
		return retryIndex;
	}

	/**
	 * The data source is handed to the router on each getStreamSession call, so it needs to be set
	 * before sessions are requested.
	 */
	public void setDataSource(CLXSessionConsoleDataSource dataSource) {
		CLLog.d(TAG, "setDataSource");
		this.dataSource = dataSource;
	}

	abstract public void setToken(String token);

	public int stopSDCardSectionQuery() {
		return getBusyStream().stopSDCardSectionQuery();
	}
}
