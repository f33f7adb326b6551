/*
 * Declares, as three nested interfaces, the native calls an H5 page can make: page handling
 * together with the raw message entry point, device settings and audio, and purchase results.
 * Nearly every method takes one HybridTask and returns void. The exception is receiveData, which
 * takes the raw message string and a BridgeResponse.
 */
package com.priberio.main.hybirdbridge.protocol;

import dalrenor.BridgeResponse;
import dalrenor.HybridTask;

/**
 * Has no members of its own and only groups the nested interfaces, which are implicitly public and
 * static, so callers write AbilityProtocolManager.IBaseProtocol and so on.
 */
public interface AbilityProtocolManager {
    /**
     * 基础类接口
     */
    interface IBaseProtocol {
        /**
         * 与H5交互的消息接收
         */
        void receiveData(String data, BridgeResponse callback);

        void setTheme(HybridTask hybridTask);

        void setPageTitle(HybridTask hybridTask);

        void newPage(HybridTask hybridTask);

        void closePage(HybridTask hybridTask);

        void openPage(HybridTask hybridTask);

        void pushPage(HybridTask hybridTask);

        void returnPage(HybridTask hybridTask);

        void closeAllPages(HybridTask hybridTask);

        void adjustScreen(HybridTask hybridTask);

        /**
         * Returns void like every method here, so a getter cannot hand its answer back as a return
         * value.
         */
        void getPageParams(HybridTask hybridTask);

        //设置页面返回
        void changeGobackType(HybridTask hybridTask);

        /**
         * Purchase calls are split: toPurchase and goBuyServiceTrial sit in the base group, while
         * purchaseSuccess and callMenuList are in IPurchaseProtocol.
         */
        void toPurchase(HybridTask hybridTask);
        void goBuyServiceTrial(HybridTask hybridTask);
    }

    /**
     * Holds the device, media and settings handlers, plus onDestroy as its one lifecycle call.
     */
    interface ISettingProtocol {
        void getDeviceList(HybridTask hybridTask);

        void renameDevice(HybridTask hybridTask);

        void updateFirmware(HybridTask hybridTask);

        void rebootDevice(HybridTask hybridTask);

        void PIRStatus(HybridTask hybridTask);

        void PIRSensitivity(HybridTask hybridTask);

        void deleteDevice(HybridTask hybridTask);

        /**
         * Both sdCardFormat and formatSDCard are declared; they are separate methods, so
         * implementing one does nothing for a call to the other.
         */
        void sdCardFormat(HybridTask hybridTask);

        void cloudFormat(HybridTask hybridTask);

        void getSystemNotificationStatus(HybridTask hybridTask);
        void getFaceList(HybridTask hybridTask);
        void bellRing(HybridTask hybridTask);

        void recordTime(HybridTask hybridTask);

        void canSetting(HybridTask hybridTask);

        void cameraScanWifiList(HybridTask hybridTask);

        void playAudioRecord(HybridTask hybridTask);
        void playAudioRecordStop(HybridTask hybridTask);
        void removeAudioRecord(HybridTask hybridTask);
        void getAudioRecordListToSendH5(HybridTask hybridTask);

        void setAudioName(HybridTask hybridTask);

        void updateAudioName(HybridTask hybridTask);

        void switchCruiseMode(HybridTask hybridTask);

        /**
         * Recording is split into start, stop and cancel, with playback and list handling above;
         * each is a separate entry and none calls another.
         */
        void startRecordAudio(HybridTask hybridTask);

        void stopRecordAudio(HybridTask hybridTask);
        void cancelRecordAudio(HybridTask hybridTask);


        void formatSDCard(HybridTask hybridTask);

        void getCurrentWifiInfo(HybridTask hybridTask);

        void getTimezoneOffset(HybridTask hybridTask);

        void switchVideoAdjust(HybridTask hybridTask);

        void talkVolume(HybridTask hybridTask);
        void pageCanGoBack(HybridTask hybridTask);
        //查询状态灯
        void statusLight(HybridTask hybridTask);

        void indicatorLight(HybridTask hybridTask);
        void getOnLine(HybridTask hybridTask);


        void getCurrentSetting(HybridTask hybridTask);

        void saveSetting(HybridTask hybridTask);

        void sdCardStatus(HybridTask hybridTask);

        void setCanaryDeviceFeature(HybridTask hybridTask);

        void useScene(HybridTask hybridTask);

        void addDoorBell(HybridTask hybridTask);

        /**
         * onDestroy is the only method in the three groups with no parameters.
         */
        void onDestroy();
    }

    /**
     * Both methods take a HybridTask like the rest.
     */
    interface IPurchaseProtocol {
        void purchaseSuccess(HybridTask hybridTask);
        void callMenuList(HybridTask hybridTask);
    }


}
