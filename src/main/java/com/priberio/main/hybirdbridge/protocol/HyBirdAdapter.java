/*
 * Implements IAbilityProtocol with a default body for each method, so a subclass can override just
 * the handlers it needs and the rest stay no-ops. receiveData writes the incoming string to the
 * Android log under the class tag and leaves the callback untouched. Every other method is empty,
 * so a call routed here changes nothing and sends nothing back. Its methods match, name for name,
 * the union of the IBaseProtocol, ISettingProtocol and IPurchaseProtocol methods. The class has no
 * instance fields, so the order of calls does not matter.
 */
package com.priberio.main.hybirdbridge.protocol;

import android.util.Log;

import dalrenor.BridgeResponse;
import dalrenor.HybridTask;

public class HyBirdAdapter implements IAbilityProtocol {
    /**
     * Log tag for the one log line in receiveData.
     */
    private static final String TAG = "HyBirdAdapter";

    @Override
    public void receiveData(String data, BridgeResponse callback) {
        // Logs the whole payload at info level. The callback is not called here, so a subclass
        // that must answer the page has to override this method.
        Log.i(TAG, "receiveData data = " + data);
    }

    /**
     * Empty, like the handlers that follow: the HybridTask is ignored and nothing is returned to
     * the page.
     */
    @Override
    public void PIRSensitivity(HybridTask hybridTask) {

    }

    @Override
    public void PIRStatus(HybridTask hybridTask) {

    }

    @Override
    public void addDoorBell(HybridTask hybridTask) {

    }

    @Override
    public void adjustScreen(HybridTask hybridTask) {

    }

    @Override
    public void bellRing(HybridTask hybridTask) {

    }

    @Override
    public void callMenuList(HybridTask hybridTask) {

    }

    @Override
    public void cameraScanWifiList(HybridTask hybridTask) {

    }

    @Override
    public void canSetting(HybridTask hybridTask) {

    }

    /**
     * Empty, as are startRecordAudio and stopRecordAudio. Overriding one of them leaves the others
     * as silent no-ops.
     */
    @Override
    public void cancelRecordAudio(HybridTask hybridTask) {

    }

    @Override
    public void changeGobackType(HybridTask hybridTask) {

    }

    @Override
    public void closeAllPages(HybridTask hybridTask) {

    }

    @Override
    public void closePage(HybridTask hybridTask) {

    }

    @Override
    public void cloudFormat(HybridTask hybridTask) {

    }

    @Override
    public void deleteDevice(HybridTask hybridTask) {

    }

    /**
     * Separate from sdCardFormat further down, and overriding one does not route calls of the
     * other.
     */
    @Override
    public void formatSDCard(HybridTask hybridTask) {

    }

    /**
     * Empty, so no list reaches the page unless a subclass supplies one.
     */
    @Override
    public void getAudioRecordListToSendH5(HybridTask hybridTask) {

    }

    @Override
    public void getCurrentSetting(HybridTask hybridTask) {

    }

    @Override
    public void getCurrentWifiInfo(HybridTask hybridTask) {

    }

    @Override
    public void getDeviceList(HybridTask hybridTask) {

    }

    @Override
    public void getFaceList(HybridTask hybridTask) {

    }

    @Override
    public void getOnLine(HybridTask hybridTask) {

    }

    /**
     * Page parameters are not produced here, and the task is left as received.
     */
    @Override
    public void getPageParams(HybridTask hybridTask) {

    }

    @Override
    public void getSystemNotificationStatus(HybridTask hybridTask) {

    }

    @Override
    public void getTimezoneOffset(HybridTask hybridTask) {

    }

    @Override
    public void goBuyServiceTrial(HybridTask hybridTask) {

    }

    @Override
    public void indicatorLight(HybridTask hybridTask) {

    }

    @Override
    public void newPage(HybridTask hybridTask) {

    }

    /**
     * Nothing to release, since the class keeps no state beyond the static tag.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void openPage(HybridTask hybridTask) {

    }

    @Override
    public void pageCanGoBack(HybridTask hybridTask) {

    }

    @Override
    public void playAudioRecord(HybridTask hybridTask) {

    }

    @Override
    public void playAudioRecordStop(HybridTask hybridTask) {

    }

    /**
     * A purchase result that arrives here is dropped unless a subclass overrides this method.
     */
    @Override
    public void purchaseSuccess(HybridTask hybridTask) {

    }

    @Override
    public void pushPage(HybridTask hybridTask) {

    }

    @Override
    public void rebootDevice(HybridTask hybridTask) {

    }

    @Override
    public void recordTime(HybridTask hybridTask) {

    }

    @Override
    public void removeAudioRecord(HybridTask hybridTask) {

    }

    @Override
    public void renameDevice(HybridTask hybridTask) {

    }

    @Override
    public void returnPage(HybridTask hybridTask) {

    }

    @Override
    public void saveSetting(HybridTask hybridTask) {

    }

    @Override
    public void sdCardFormat(HybridTask hybridTask) {

    }

    @Override
    public void sdCardStatus(HybridTask hybridTask) {

    }

    @Override
    public void setAudioName(HybridTask hybridTask) {

    }

    @Override
    public void setCanaryDeviceFeature(HybridTask hybridTask) {

    }

    @Override
    public void setPageTitle(HybridTask hybridTask) {

    }

    @Override
    public void setTheme(HybridTask hybridTask) {

    }

    /**
     * Starting a recording here does nothing, so a later stop or cancel call finds nothing in
     * progress.
     */
    @Override
    public void startRecordAudio(HybridTask hybridTask) {

    }

    @Override
    public void statusLight(HybridTask hybridTask) {

    }

    @Override
    public void stopRecordAudio(HybridTask hybridTask) {

    }

    @Override
    public void switchCruiseMode(HybridTask hybridTask) {

    }

    @Override
    public void switchVideoAdjust(HybridTask hybridTask) {

    }

    @Override
    public void talkVolume(HybridTask hybridTask) {

    }

    @Override
    public void toPurchase(HybridTask hybridTask) {

    }

    @Override
    public void updateAudioName(HybridTask hybridTask) {

    }

    @Override
    public void updateFirmware(HybridTask hybridTask) {

    }

    /**
     * Last default handler: empty, like the rest.
     */
    @Override
    public void useScene(HybridTask hybridTask) {

    }
}
