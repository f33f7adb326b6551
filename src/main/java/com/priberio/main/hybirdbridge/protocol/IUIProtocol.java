/*
 * Defines the operations of the UI layer that hosts the H5 page. The bridge passes one instance to
 * both ProtocolAdapter and SettingPresenter, and reads getOperationSrcId once, in its constructor,
 * for the presenter. Most methods take a single String; a few take nothing, two strings or a
 * HybridMethods value.
 */
package com.priberio.main.hybirdbridge.protocol;

import dalrenor.HybridBridge;
import dalrenor.HybridMethods;

/**
 * @Description: 提供UI层的接口定义
 */
public interface IUIProtocol {

    String getOperationSrcId();

    void openPage(String data);

    void pushPage(String data);

    void closePage(String data);

    void setPageTitle(String data);

    void setTheme(String color);

    void adjustScreen(String adjust);

    void returnPage(String target);

    void closeAllPages(String target);

    void setCanaryDeviceFeature(String features);

    void getPageParams(HybridMethods method);

    void newPage(String data);

    void setAudioName();

    void startRecordAudio();

    void sendMsg(String data);

    HybridBridge getBridge();

    boolean isChangeWiFiMode();

    void showUpdateDialog(String version, String url);

    void showCancelAlert();

    void toPurchase(String data);

    void goBuyServiceTrial(String data);
}
