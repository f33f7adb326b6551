/*
 * Adds command-channel operations to CLSession: connection checks, reconnect, raw byte sends and a
 * long list of device controls. Most of them take a String handle first and return an int or the
 * queried value. Zoom, focus, PTZ, SD card, Wi-Fi, door lock, doorbell and gb-prefixed media calls
 * are all declared here. The meaning of each result is left to the implementations.
 */
package com.bradevio.clsdk.protocol;

import com.bradevio.clsdk.CLXPTZType;
import com.bradevio.clsdk.VIoTZoomType;
import com.bradevio.clsdk.model.BeanAct;
import com.bradevio.clsdk.model.CLXDeviceWifiInfo;
import com.bradevio.clsdk.model.GetCameraWiFiListResult;
import com.bradevio.clsdk.model.IXmppResponse;
import com.bradevio.clsdk.model.PtzPositionInfo;
import com.ts.fullrelayjni.SDCardInfo;

import java.util.List;
import java.util.Map;

public interface CLCmdSession extends CLSession {
    boolean isConnected();

    void reconnect();

    long getHandle();

    /**
     * Of the two sendData overloads, this one takes only the bytes and returns an int. The next
     * one adds a long handle, an explicit length and a persistent flag, and returns a boolean.
     */
    int sendData(byte[] data);

    boolean sendData(long handle, byte[] data, int length, boolean persistent);

    int setCameraZoom(String handle, VIoTZoomType zoomType, int level, int duration);

    List<String> querySDCardEventSummary(String handle);

    /**
     * Unlike the single-file version in CLStreamSession, this takes a list of file names and
     * returns an int instead of void.
     */
    int querySDCardEventThumbnail(String deviceId, int channelIndex, List<String> fileNameList);

    int formatSDCard(String handle);

    int setCameraFocus(String handle, VIoTZoomType focusType, int level, int duration);

    void setNetworkStatus(boolean status);

    int setPtzPosition(String handle, CLXPTZType ptzType, int speed, int[] options);

    String getWifiStrength(String handle);

    int setImageRotate(String handle, int setMode);

    int deleteSDCardEvent(String handle, List<String> handler);

    int setBinocularZoom(String handle, double setMode);

    GetCameraWiFiListResult getCameraWiFiList(String handle);

    int setPirSensitivity(String handle, int setMode);

    int setSDCardRecordMode(String handle, int setType);

    int setPirStatus(String handle, int setState);

    int switchLed(String handle, int mode);

    int stopAudioPlay(String handle);

    int bindGateway(String handle, String gatewayId);

    int[] getPtzPosition(String handle);

    int startCameraUpdate(String handle, String deviceId, int channelIndex, String md5, String deviceUrl, int messageId);

    /**
     * Maps integer config flags to string values. updateDeviceConfigBatch takes the same
     * Integer-to-String map shape but is keyed by deviceId instead of a handle.
     */
    Map<Integer, String> getDeviceConfig(String handle, List<Integer> flags);

    int setDeviceAcoustoOptic(String handle, int setState);

    String getGpsLocation(String handle);

    int updateDeviceConfig(String handle, int setState, String batchConfigs);
    int updateDeviceConfigBatch(String deviceId, Map<Integer, String> configData);

    int getSDCardInfo(String deviceId, SDCardInfo.SDCardUsage usageType);
    
    int setDevicePTZAutoCruise(String handle, boolean isOn);

    /**
     * Keyed by a task id rather than a device handle.
     */
    int setDevicePTZAutoCruisePos(String taskID, List<PtzPositionInfo> autoCruisePosInfos);

    String getDeviceLiveCount(String handle );

    int setApSystemTime(String handle, int timestamp, int timezone);

    int setCameraWiFiInfo(String handle, CLXDeviceWifiInfo wifiInfo);

    /**
     * This and captureDeviceLog return the reply object instead of an int.
     */
    IXmppResponse setDeviceSelfDef(String handle, Object request);

    IXmppResponse captureDeviceLog(String handle, int channelNo);

    long get4GSIMFlowBytesCurMonth(String handle);

    long get4GSignalStrength(String handle);

    String getDoorbellPowerStatus(String handle);

    int setDoorLockPassword(String handle, String password);

    int setDeviceAlarm(String handle, int channelNo);

    String getCurAudioInfo(String handle);

    String getSubDeviceBattery(String handle);

    void setDeviceCall(String handle, int action);

    int setApWifiPassword(String handle, String lockSN, String password);

    int updateApDevicePassword(String handle, String oldPassword, String newPassword);

    int syncDoorLockInfo(String handle);

    int clearDemolitionsAlarm(String handle);

    int gbMediaCtrl(String handle, double posTime, String command);

    int gbSendStartPlay(String handle, String portID);

    int gbPTZCtrl(String handle, int step, int cmdInt, String command);

    /**
     * Has the same parameter types as CLStreamSession.panorama, under different names. A class
     * that implements both interfaces therefore satisfies both with one method.
     */
    int panorama(String handle, int setMode, int ptzCmds, int duration);

    int resetCameraZoomAndFocus(String handle);

    int resetDevice(String handle);

    int wakeupDevice(String handle, int playTimeShowMode);

    int stopAntiTamper(String handle);

    /**
     * Addressed by a user JID and a device id instead of a handle.
     */
    int setDeviceSnapshot(String userJID, String deviceId, int imgSize, int TimeoutSecond, boolean isIntBitType);

    int setDeviceFrighten(String handle, List<BeanAct> actList);

    int setSDCardRecordDuration(String handle, int RecordDuration);

    int setAntiflickerFrequency(String handle, int frequencyHz);

    int setMotionSensitivity(String handle, int sensitivity);

    /**
     * Also declared in CLStreamSession with the same signature, as is updateRelayIPAndPort below,
     * so one method serves both interfaces.
     */
    IXmppResponse sendMessageTo(String msgId, int xmppType, int iotProtocolType, Object message);

    void updateRelayIPAndPort(String ipport, int flags);
}
