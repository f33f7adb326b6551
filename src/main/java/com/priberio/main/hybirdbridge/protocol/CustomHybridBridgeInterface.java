/*
 * Lists the native handlers for messages from H5 settings pages and from H5 add-device pages. It
 * also redeclares HybridListener's receiveData, which returns boolean. Each handler takes one
 * HybridTask and returns void. Many names match methods in AbilityProtocolManager's nested
 * interfaces, but this interface extends only HybridListener, so each is declared again here.
 */
package com.priberio.main.hybirdbridge.protocol;

import dalrenor.BridgeResponse;
import dalrenor.HybridListener;
import dalrenor.HybridTask;

/**
 * Its receiveData returns boolean, while IBaseProtocol's returns void with the same parameters.
 * Java therefore cannot let one class implement both this interface and IBaseProtocol.
 */
public interface CustomHybridBridgeInterface extends HybridListener {
    // ------------ h5-设置
    void setPageTitle(HybridTask hybridTask);
    void useScene(HybridTask hybridTask);
    void talkVolume(HybridTask hybridTask);
    void indicatorLight(HybridTask hybridTask);
    /**
     * renameDevice and setDeviceName are separate entries, and an implementation must supply both.
     */
    void renameDevice(HybridTask hybridTask);
    void cloudFormat(HybridTask hybridTask);
    void deleteDevice(HybridTask hybridTask);
    void rebootDevice(HybridTask hybridTask);
    void PIRSensitivity(HybridTask hybridTask);
    void PIRStatus(HybridTask hybridTask);
    void pageCanGoBack(HybridTask hybridTask);
    void setTheme(HybridTask hybridTask);
    void newPage(HybridTask hybridTask);
    void closePage(HybridTask hybridTask);
    /**
     * closeToPage sits beside closePage and closeAllPages, and it has no counterpart in
     * AbilityProtocolManager's base group.
     */
    void closeToPage(HybridTask hybridTask);
    void openPage(HybridTask hybridTask);
    void pushPage(HybridTask hybridTask);
    void returnPage(HybridTask hybridTask);
    void closeAllPages(HybridTask hybridTask);
    void adjustScreen(HybridTask hybridTask);
    void getPageParams(HybridTask hybridTask);
    void goBuyServiceTrial(HybridTask hybridTask);
    void getCurrentSetting(HybridTask hybridTask);
    void saveSetting(HybridTask hybridTask);
    void canSetting(HybridTask hybridTask);
    void getTimezoneOffset(HybridTask hybridTask);
    void setDeviceName(HybridTask hybridTask);
    void statusLight(HybridTask hybridTask);
    void fishEyeSetting(HybridTask hybridTask);
    void addDoorBell(HybridTask hybridTask);
    void purchaseSuccess(HybridTask hybridTask);
    void callMenuList(HybridTask hybridTask);
    void bellRing(HybridTask hybridTask);
    void sdCardStatus(HybridTask hybridTask);
    void recordTime(HybridTask hybridTask);
    void getOnLine(HybridTask hybridTask);
    /**
     * Only sdCardFormat appears here, not formatSDCard.
     */
    void sdCardFormat(HybridTask hybridTask);
    void cameraScanWifiList(HybridTask hybridTask);
    void toPurchase(HybridTask hybridTask);

    /**
     * Only the start of a recording is declared here; the stop, cancel and playback calls from
     * ISettingProtocol are absent.
     */
    void startRecordAudio(HybridTask hybridTask);
    void setAudioName(HybridTask hybridTask);
    void switchVideoAdjust(HybridTask hybridTask);
    void switchCruiseMode(HybridTask hybridTask);
    void updateFirmware(HybridTask hybridTask);
    void getCurrentWifiInfo(HybridTask hybridTask);
    /**
     * checkNetworkStatus and stopCheckNetworkStatus are declared as a pair of separate entries.
     */
    void checkNetworkStatus(HybridTask hybridTask);
    void stopCheckNetworkStatus(HybridTask hybridTask);
    void openWebPage(HybridTask hybridTask);

    void changeGobackType(HybridTask hybridTask);
    //------------ h5-设置 end


    // ------------ h5-添加设备
    void logout(HybridTask hybridTask);
    /**
     * The scan request and the scan result arrive as two distinct calls.
     */
    void qrcodeScan(HybridTask hybridTask);
    void qrcodeScanResult(HybridTask hybridTask);
    void addIot(HybridTask hybridTask);
    void checkChildDevice(HybridTask hybridTask);
    void addDeviceStart(HybridTask hybridTask);
    void addDeviceWays(HybridTask hybridTask);
    void addDeviceByWire(HybridTask hybridTask);
    void addDeviceByApLink(HybridTask hybridTask);
    void addDeviceByRadio(HybridTask hybridTask);
    void addDeviceByScan(HybridTask hybridTask);
    void openPageToApLink(HybridTask hybridTask);
    void getQrcodeStr(HybridTask hybridTask);
    void getWIFIList(HybridTask hybridTask);
    void currentWIFI(HybridTask hybridTask);
    void goRootWIFI(HybridTask hybridTask);
    /**
     * addIot2Nvr, addIotCancel and getNvrList belong to the add-device group, like addIot above.
     */
    void addIot2Nvr(HybridTask hybridTask);
    void addIotCancel(HybridTask hybridTask);
    void getNvrList(HybridTask hybridTask);
    void bibiButtonClick(HybridTask hybridTask);
    void addCompleted(HybridTask hybridTask);

    void goDeviceUnbind(HybridTask hybridTask);
    void deviceSettingStart(HybridTask hybridTask);
    void addDevicesById(HybridTask hybridTask);
    void unSubShare(HybridTask hybridTask);
    void backHome(HybridTask hybridTask);
    /**
     * Last of the add-device handlers; receiveData below closes the interface.
     */
    void addDeviceCancelConfirm(HybridTask hybridTask);

    //------------ h5-添加设备 end
    @Override
    boolean receiveData(String data, BridgeResponse callback);
}
