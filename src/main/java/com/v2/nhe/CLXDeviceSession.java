/*
 * Adapts a CameraInfo record to the CLXSessionConsole getters used when a device session is
 * created. Nearly every override reads one CameraInfo field at call time, so later changes to that
 * object show up in later calls. A few methods add logic. getChannelNo and getWebcamDid parse
 * strings to int. getToken falls back to the CloudManager token. isThird tests a prefix. The two
 * strategy methods choose a link string from AP mode, the isEnableDirFlow flag, a server setting
 * and StreamStrategy defaults.
 */
package com.v2.nhe;

import android.text.TextUtils;

import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clsdk.console.CLXSessionConsole;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.model.StreamStrategy;

import java.io.Serializable;

public class CLXDeviceSession extends CLXSessionConsole implements Serializable {

    // 摄像头信息
    CameraInfo cameraInfo;

    public CLXDeviceSession(CameraInfo info) {
        cameraInfo = info;
    }

    /**
     * CLX Session 创建支持，相机型号
     * @return model
     */
    @Override
     public int getCameraModel() {
        return cameraInfo.getCameraModel();
    }

    /**
     * CLX Session 创建支持，通道号
     * @return channel
     */
    @Override
     public int getChannelNo() {
        int channel = -1;
        // Returns -1 when the channel string is null or empty. Otherwise "3" gives 3, and a
        // non-numeric value makes Integer.valueOf throw NumberFormatException to the caller.
        if (!TextUtils.isEmpty(cameraInfo.getChannelNo())) {
            channel = Integer.valueOf(cameraInfo.getChannelNo());
        }
        return channel;
    }

    /**
     * CLX Session 创建支持，设备添加时间
     * @return deviceAddTime
     */
    @Override
     public long getDeviceAddTime() {
        return cameraInfo.getCreateTimeValue();
    }

    /**
     * CLX Session 创建支持，设备did
     * @return did
     */
    @Override
     public int getWebcamDid() {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric did, because
        // nothing here substitutes a default.
        return Integer.parseInt(cameraInfo.getDid());
    }

    /**
     * CLX Session 创建支持，设备序列号
     * @return sn
     */
    @Override
     public String getSn() {
        return cameraInfo.getSn();
    }

    /**
     * CLX Session 创建支持，设备唯一标志id
     * @return deviceId
     */
    @Override
     public String getDeviceId() {
        return cameraInfo.getSrcId();
    }

    /**
     * CLX Session 创建支持，进行登录校验的token
     * @return token
     */
    @Override
     public String getToken() {
        String token;
        // A null or empty per-camera token falls back to the app-wide token held by CloudManager.
        // Calling setToken with an empty value therefore makes later calls use that fallback.
        if (TextUtils.isEmpty(cameraInfo.getToken())) {
            token = CloudManager.getInstance().getToken();
        } else {
            token = cameraInfo.getToken();
        }
        return token;
    }

    /**
     * 设置token
     */
    @Override
    public void setToken(String token) {
        // Writes into the shared CameraInfo, so a non-empty value here is what getToken returns
        // next.
        cameraInfo.setToken(token);
    }

    /**
     * CLX Session 创建支持，HostIPV6
     * @return host ipv6
     */
    @Override
     public String getIpv6Host() {
        return cameraInfo.getRelayIPv6Host();
    }

    /**
     * CLX Session 创建支持，分享id
     * @return share id
     */
    @Override
     public String getShareId() {
        return cameraInfo.getShareId();
    }

    /**
     * CLX Session 创建支持，Device状态
     * @return device status
     */
    @Override
     public int getSvrStatus() {
        return cameraInfo.getDvrStatus();
    }

    /**
     * CLX Session 创建支持，相机iv
     * @return string
     */
    @Override
     public String getIv2() {
        return cameraInfo.getApIv2();
    }

    /**
     * CLX Session 创建支持，相机key
     * @return string
     */
    @Override
     public String getKey2() {
        return cameraInfo.getApKey2();
    }

    /**
     * CLX Session 创建支持，相机host
     * @return string
     */
    @Override
     public String getRelayHost() {
        return cameraInfo.getRelayServerHost();
    }

    /**
     * CLX Session 创建支持，相机端口号
     * @return integer
     */
    @Override
     public int getRelayPort() {
        return cameraInfo.getRelayServerPort();
    }

    /**
     * CLX Session 创建支持，相机中继相关的id
     * @return srcid
     */
    @Override
     public String getRelaySrcId() {
        return cameraInfo.getRelaySrcId();
    }

    /**
     * CLX Session 创建支持，是否是sdcard中继
     * @return true or false
     */
    @Override
     public boolean isSDCardRelay() {
        // NVR devices count as SD card relay whatever isSdCardRelay reports.
        return cameraInfo.isNVRDevice() || cameraInfo.isSdCardRelay();
    }

    /**
     * CLX Session 创建支持，是否是第三方接入
     * @return true or false
     */
    @Override
    public boolean isThird() {
        boolean res = false;
        String addSource = cameraInfo.getDeviceAddSource();
        // A null or empty source gives false. The prefix test is case-sensitive, so "third_x" is
        // true but "Third_x" is false.
        if (!TextUtils.isEmpty(addSource)) {
            if (addSource.startsWith("third")) {
                res = true;
            }
        }
        return res;
    }

    /**
     * CLX Session 创建支持，当前设备是否是VEntry设备
     * @return true or false
     */
    @Override
     public boolean isVEntry() {
        return cameraInfo.isVEntry();
    }

    /**
     * CLX Session 创建支持，直播策略
     * @return 直播策略string
     */
    @Override
     public String getLiveStrategy() {
        // The server value is read and logged even when AP mode or the dir flow flag later
        // overrides it.
        String liveLinkConfig = cameraInfo.getSettingExtends(SettingAttributeModel.AttributeId_LinkConfig.getId());
        CLLog.d("CLXSessionConsole", String.format("Live link config from server = %s", liveLinkConfig));
        String targetLink;
        // Precedence: AP mode forces relay only, then an enabled isEnableDirFlow forces relay
        // only, then a non-empty server setting is used as is, and otherwise the StreamStrategy
        // default applies.
        if (cameraInfo.isApMode()) {
            targetLink = StreamStrategy.liveRelayOnly;
        } else {
            if (!isEnableDirFlow()) {
                if (TextUtils.isEmpty(liveLinkConfig)) {
                    targetLink = StreamStrategy.liveOptimizeString;
                } else {
                    targetLink = liveLinkConfig;
                }
            } else {
                CLLog.d("CLXSessionConsole", String.format("Enable Dir Flow = %s", StreamStrategy.liveRelayOnly));
                targetLink = StreamStrategy.liveRelayOnly;
            }
        }
        CLLog.d("CLXSessionConsole", String.format("getLiveStrategy, target link is %s", targetLink));
        return targetLink;
    }

    /**
     * CLX Session 创建支持，回放策略
     * @return 回放策略string
     */
    @Override
     public String getPlaybackStrategy() {
        String targetLink;
        // Holds the SD playback strategy attribute and is logged before any override applies.
        String liveLinkConfig = cameraInfo.getSettingExtends(SettingAttributeModel.AttributeId_SDBackStrategy.getId());
        CLLog.d("CLXSessionConsole", String.format("sd play back link config from server = %s", liveLinkConfig));
        // Precedence: AP mode returns the live relay-only string, then local playback mode 1
        // returns P2P only even when dir flow is enabled, then dir flow forces SD relay only, then
        // the server setting is used, and otherwise the StreamStrategy SD default.
        if (cameraInfo.isApMode()) {
            targetLink = StreamStrategy.liveRelayOnly;
        } else {
            // local回放模式为1时，回放只走P2P
            if (cameraInfo.getLocalPlaybackMode() ==  1) {
                targetLink = StreamStrategy.sdBackP2POnly;
            } else {
                if (!isEnableDirFlow()) {
                    if (TextUtils.isEmpty(liveLinkConfig)) {
                        targetLink = StreamStrategy.sdBackOptimizeString;
                    } else {
                        targetLink = liveLinkConfig;
                    }
                } else {
                    targetLink = StreamStrategy.sdBackRelayOnly;
                }
            }
        }
        CLLog.d("CLXSessionConsole", String.format("getPlaybackStrategy, target link is %s", targetLink));
        return targetLink;
    }

    /**
     * 是否支持ws连接
     * @return true or false
     */
    @Override
     public boolean isSupportWebsocket() {
        return cameraInfo.isSupportWebsocket();
    }

    /**
     * 是否支持新P2P
     * @return true or false
     */
    @Override
     public boolean isSupportNewP2P() {
        return cameraInfo.isSupportNewP2P();
    }

    /**
     * 是否支持ctrl
     * @return true or false
     */
    @Override
     public boolean isSupportLiveCtrl() {
        return cameraInfo.isSupportLiveCtrl();
    }

    /**
     * 是否是企业设备（有branchId）
     * @return true or false
     */
    @Override
    public boolean isEnterprise() {
        // Only this method checks cameraInfo for null. It returns false in that case, and also
        // when the branch id is null or empty.
        return cameraInfo != null && !TextUtils.isEmpty(cameraInfo.getBranchId());
    }

    @Override
    public boolean isApMode() {
        return cameraInfo.isApMode();
    }
}
