/*
 * Declares listing of purchase plans, trial eligibility checks for a set of service ids,
 * start-page content for an app and language, and address assignment for a device.
 */
package com.bradevio.clhttpclient.api.protocol.purchase;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.model.CheckTrialAllowResult;
import com.bradevio.clhttpclient.api.model.GetBootStrapAdvertResult;
import com.bradevio.clhttpclient.api.model.PurchaseMealResult;
import com.bradevio.v4.http.api.model.AssignImAddressResult;

import org.json.JSONObject;

public interface IPurchase extends IBaseConfig {
    /**
     * The callback type is fixed to PurchaseMealResult rather than a bounded type parameter.
     */
    void getPurchaseMealList(CLCallback<PurchaseMealResult> callback);

    <T extends CheckTrialAllowResult> void checkTrialAllow(String[] serviceIds, CLCallback<T> callback);

    <T extends GetBootStrapAdvertResult> void getStartPage(String appId, String language, JSONObject params, CLCallback<T> callback);

    /**
     * Only this method takes a callback and also returns the result model directly.
     */
    AssignImAddressResult assignImAddress(String deviceId, String account, String region, CLCallback<AssignImAddressResult> callback);
}
