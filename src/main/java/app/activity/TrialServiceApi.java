/*
 * Declares the cloud-service calls the screens make: trial eligibility and start, activity
 * lookups, adverts, purchase plans and Google Play order checks. Each call reports back through a
 * ResultCallback typed to its model. The default methods are aliases that forward to the abstract
 * calls, so an implementation provides only the abstract ones.
 */
package app.activity;

import com.bradevio.clhttpclient.api.model.CheckTrialAllowResult;
import com.bradevio.clhttpclient.api.model.GooglepayCheckResult;
import com.bradevio.clhttpclient.api.model.PurchaseMealResult;
import com.v4.nhe.ads.cas.model.VIoTActDetailInfoModel;
import com.v4.nhe.ads.cas.model.VIoTActInfoModel;
import com.v4.nhe.ads.cas.model.VIoTDeviceServiceInfo;
import com.v4.nhe.ads.cas.model.VIoTLastServiceModel;
import com.v4.nhe.ads.cas.model.VIoTNothingConfigModel;
import com.v4.nhe.ads.cas.model.VIoTServiceAdvertModel;
import com.v4.nhe.ads.cas.model.VIoTTrailServiceModel;

import java.util.List;

import http.ResultCallback;

/**
 * Cloud-service offers: trials, activities (discounts), adverts and the check of Google Play
 * payments. The request... and checkGooglePay... names are what the screens call.
 */
public interface TrialServiceApi {

    void checkZeroBatch(int[] abilities, String[] deviceIds, ResultCallback<CheckTrialAllowResult> callback);

    void getActDetail(List<Integer> actIds, ResultCallback<VIoTActDetailInfoModel> callback);

    void checkAct(List<Integer> webCamIds, int type, ResultCallback<VIoTActInfoModel> callback);

    void getNothingConfig(String deviceId, String modelId, String detailType, ResultCallback<VIoTNothingConfigModel> callback);

    void getTrailService(List<VIoTDeviceServiceInfo> serviceInfos, ResultCallback<VIoTTrailServiceModel> callback);

    void getLastService(List<Integer> deviceIds, ResultCallback<VIoTLastServiceModel> callback);

    void queryPayStatus(String orderId, String productId, String purchaseToken, ResultCallback<GooglepayCheckResult> callback);

    void listPurchaseMeals(ResultCallback<PurchaseMealResult> callback);

    void queryAdverts(boolean isCommonAd, String bundleId, int countryCode, String isoCodes, ResultCallback<VIoTServiceAdvertModel> callback);

    /** Starts the free trial of each listed device service. */
    default void requestTrial(List<VIoTDeviceServiceInfo> serviceInfos, ResultCallback<VIoTTrailServiceModel> callback) {
        // requestTrial is an alias for getTrailService, with the same arguments in the same order.
        getTrailService(serviceInfos, callback);
    }

    default void requestAdverts(boolean isCommonAd, String bundleId, int countryCode, String isoCodes,
                                ResultCallback<VIoTServiceAdvertModel> callback) {
        // requestAdverts forwards its arguments to queryAdverts unchanged.
        queryAdverts(isCommonAd, bundleId, countryCode, isoCodes, callback);
    }

    default void checkGooglePay(String orderId, String productId, String purchaseToken,
                                ResultCallback<GooglepayCheckResult> callback) {
        // checkGooglePay takes its arguments in queryPayStatus order (orderId, productId,
        // purchaseToken).
        queryPayStatus(orderId, productId, purchaseToken, callback);
    }

    default void checkGooglePayOrder(String productId, String purchaseToken, String orderId,
                                     ResultCallback<GooglepayCheckResult> callback) {
        // checkGooglePayOrder takes orderId last, so it is moved to the front here. A call with
        // ("p", "t", "o") reaches queryPayStatus as ("o", "p", "t").
        queryPayStatus(orderId, productId, purchaseToken, callback);
    }
}
