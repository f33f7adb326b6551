/*
 * Adapts a CameraInfo to the CLXSessionConsole getters, so the console base class reads session
 * details such as ids, relay host and port, keys and token straight from the camera;
 * OtaServiceImpl builds one per update command. The camera is held by reference, so setToken
 * changes the shared CameraInfo and later reads see it.
 */
package app.ota;

import android.text.TextUtils;

import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clsdk.console.CLXSessionConsole;
import com.v2.nhe.model.CameraInfo;

public class CameraSessionConsole extends CLXSessionConsole {

    CameraInfo camera;

    public CameraSessionConsole(CameraInfo camera) {
        this.camera = camera;
    }

    @Override
    public int getCameraModel() {
        return this.camera.getCameraModel();
    }

    @Override
    public int getChannelNo() {
        // An empty or null channel number gives -1; otherwise the string is parsed, so "3" yields
        // 3 and a non-numeric value throws NumberFormatException.
        return !TextUtils.isEmpty(this.camera.getChannelNo()) ? Integer.valueOf(this.camera.getChannelNo()).intValue() : -1;
    }

    @Override
    public long getDeviceAddTime() {
        return this.camera.getCreateTimeValue();
    }

    @Override
    public String getDeviceId() {
        return this.camera.getSrcId();
    }

    @Override
    public String getIpv6Host() {
        return this.camera.getRelayIPv6Host();
    }

    @Override
    public String getIv2() {
        return this.camera.getApIv2();
    }

    @Override
    public String getKey2() {
        return this.camera.getApKey2();
    }

    @Override
    public String getRelayHost() {
        return this.camera.getRelayServerHost();
    }

    @Override
    public int getRelayPort() {
        return this.camera.getRelayServerPort();
    }

    @Override
    public String getRelaySrcId() {
        return this.camera.getRelaySrcId();
    }

    @Override
    public String getShareId() {
        return this.camera.getShareId();
    }

    @Override
    public String getSn() {
        return this.camera.getSn();
    }

    @Override
    public int getSvrStatus() {
        return this.camera.getDvrStatus();
    }

    @Override
    public String getToken() {
        // Falls back to the CloudManager singleton's token when the camera has none; because
        // setToken writes into the camera, a token set through this console wins on the next call.
        return TextUtils.isEmpty(this.camera.getToken()) ? CloudManager.getInstance().getToken() : this.camera.getToken();
    }

    @Override
    public int getWebcamDid() {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric did.
        return Integer.parseInt(this.camera.getDid());
    }

    @Override
    public boolean isApMode() {
        return this.camera.isApMode();
    }

    @Override
    public boolean isEnterprise() {
        // This is the only getter that checks camera for null; a non-empty branch id means
        // enterprise.
        return this.camera != null && !TextUtils.isEmpty(this.camera.getBranchId());
    }

    @Override
    public boolean isSDCardRelay() {
        // True for an NVR device as well as for a camera whose own SD-card relay flag is set.
        return this.camera.isNVRDevice() || this.camera.isSdCardRelay();
    }

    @Override
    public boolean isSupportLiveCtrl() {
        return this.camera.isSupportLiveCtrl();
    }

    @Override
    public boolean isSupportNewP2P() {
        return this.camera.isSupportNewP2P();
    }

    @Override
    public boolean isSupportWebsocket() {
        return this.camera.isSupportWebsocket();
    }

    @Override
    public boolean isThird() {
        String deviceAddSource = this.camera.getDeviceAddSource();
        // Matches the "third" prefix case-sensitively, so "third_app" is true and "Third" or an
        // empty source is false.
        return !TextUtils.isEmpty(deviceAddSource) && deviceAddSource.startsWith("third");
    }

    @Override
    public boolean isVEntry() {
        return this.camera.isVEntry();
    }

    @Override
    public void setToken(String token) {
        this.camera.setToken(token);
    }

    @Override
    public String getLiveStrategy() {
        // No strategy is supplied for live view, nor for playback below.
        return null;
    }

    @Override
    public String getPlaybackStrategy() {
        return null;
    }
}
