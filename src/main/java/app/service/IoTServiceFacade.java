/*
 * Implements TrialServiceApi on top of an IoTServiceClient and a purchase request client, both
 * built in the constructor from one shared IDns instance. Every method except queryAdverts first
 * rejects a null callback with InvalidParameterException, before any request is made. Most methods
 * hand the caller's callback straight to the client, so no code check happens here. checkZeroBatch
 * and listPurchaseMeals instead wrap the callback: they turn a null result or a code other than
 * 200 into an ApiException2 and pass on only successful results. checkZeroBatch also converts its
 * response into a CheckTrialAllowResult.
 */
package app.service;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.bradevio.clhttpclient.api.impl.purchase.Purchase;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.CheckTrialAllowResult;
import com.bradevio.clhttpclient.api.model.GooglepayCheckResult;
import com.bradevio.clhttpclient.api.model.PurchaseMealResult;
import com.bradevio.clhttpclient.api.protocol.purchase.IPurchase;
import com.v2.nhe.Dns;
import com.v4.nhe.ads.cas.model.VIoTActDetailInfoModel;
import com.v4.nhe.ads.cas.model.VIoTActInfoModel;
import com.v4.nhe.ads.cas.model.VIoTCheckZeroBatchResult;
import com.v4.nhe.ads.cas.model.VIoTDeviceServiceInfo;
import com.v4.nhe.ads.cas.model.VIoTLastServiceModel;
import com.v4.nhe.ads.cas.model.VIoTNothingConfigModel;
import com.v4.nhe.ads.cas.model.VIoTServiceAdvertModel;
import com.v4.nhe.ads.cas.model.VIoTTrailServiceModel;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import http.ApiException2;
import http.ResultCallback;
import app.activity.TrialServiceApi;

public class IoTServiceFacade implements TrialServiceApi {
    /**
     * Set only in the constructor, always to an IoTServiceClient; it serves every operation except
     * listPurchaseMeals.
     */
    private IoTServiceApi apiClient;
    private IPurchase purchaseClient;

    public IoTServiceFacade() {
        // One IDns instance is shared, so both clients take their servers from the same object.
        IDns dns = Dns.createInstance();
        this.apiClient = new IoTServiceClient(dns);
        this.purchaseClient = Purchase.createRequest(dns);
    }

    @Override
    public void checkZeroBatch(int[] abilities, String[] deviceIds, @NonNull ResultCallback<CheckTrialAllowResult> callback) {
        // Checked explicitly because @NonNull is only an annotation and does not stop a null at
        // runtime.
        if (callback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        this.apiClient.checkZeroBatch(abilities, deviceIds, new ResultCallback<VIoTCheckZeroBatchResult>() {
            @Override
            public void onResult(VIoTCheckZeroBatchResult result) {
                // 100002 is the code this class uses for a missing result, here and in
                // listPurchaseMeals.
                if (result == null) {
                    callback.onError(new ApiException2(100002, "result is null"));
                } else if (result.getCode() != 200) {
                    callback.onError(new ApiException2(result.getCode(), result.getMsg()));
                } else {
                    CheckTrialAllowResult clResult = new CheckTrialAllowResult();
                    // This branch is reached only with code 200, so failflag is always 200 here.
                    clResult.setFailflag(result.getCode());
                    clResult.setFailmsg(result.getMsg());
                    CheckTrialAllowResult.ResultData data = new CheckTrialAllowResult.ResultData();
                    List<CheckTrialAllowResult.TrialItem> trialItems = new ArrayList<>();
                    // Device entries are mapped one to one in response order, each into a
                    // TrialItem.
                    for (VIoTCheckZeroBatchResult.DeviceZeroInfo info : result.getData().getDeviceZeroInfos()) {
                        CheckTrialAllowResult.TrialItem trialItem = new CheckTrialAllowResult.TrialItem();
                        trialItem.setDeviceId(info.getDeviceId());
                        trialItem.setTrialAllow(info.getTrialAllow());
                        // The JsonObject copies eight fields under the keys shown. dvrDay is
                        // written as "dvrday" and recordModel as "recordingModel", so code reading
                        // the trial service object must use these keys.
                        JsonObject returnItem = new JsonObject();
                        returnItem.addProperty("deviceId", info.getDeviceId());
                        returnItem.addProperty("trialAllow", info.getTrialAllow());
                        returnItem.addProperty("dvrday", info.getDvrDay());
                        returnItem.addProperty("recordingModel", info.getRecordModel());
                        returnItem.addProperty("actId", info.getActId());
                        returnItem.addProperty("goodsConfId", info.getGoodsConfId());
                        returnItem.addProperty("seq", info.getSeq());
                        returnItem.addProperty("serviceDays", info.getServiceDays());
                        trialItem.setTrailService(returnItem);
                        trialItems.add(trialItem);
                    }
                    data.setDeviceList(trialItems);
                    clResult.setData(data);
                    callback.onResult(clResult);
                }
            }

            @Override
            public void onError(ApiException2 error) {
                // Errors reported by the client are forwarded unchanged.
                callback.onError(error);
            }
        });
    }

    @Override
    public void getActDetail(List<Integer> actIds, ResultCallback<VIoTActDetailInfoModel> callback) {
        if (callback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // No code check is made here; the callback receives whatever the client delivers. The
        // other pass-through methods below behave the same way.
        this.apiClient.getActDetail(actIds, callback);
    }

    @Override
    public void checkAct(List<Integer> webCamIds, int type, ResultCallback<VIoTActInfoModel> callback) {
        if (callback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        this.apiClient.checkAct(webCamIds, type, callback);
    }

    @Override
    public void getNothingConfig(String deviceId, String modelId, String detailType, ResultCallback<VIoTNothingConfigModel> callback) {
        if (callback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        this.apiClient.getNothingConfig(deviceId, modelId, detailType, callback);
    }

    @Override
    public void getTrailService(List<VIoTDeviceServiceInfo> serviceInfos, ResultCallback<VIoTTrailServiceModel> callback) {
        if (callback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        this.apiClient.getTrailService(serviceInfos, callback);
    }

    @Override
    public void getLastService(List<Integer> deviceIds, ResultCallback<VIoTLastServiceModel> callback) {
        if (callback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        this.apiClient.getLastService(deviceIds, callback);
    }

    @Override
    public void queryPayStatus(String orderId, String productId, String purchaseToken, ResultCallback<GooglepayCheckResult> callback) {
        if (callback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        this.apiClient.queryPayStatus(orderId, productId, purchaseToken, callback);
    }

    @Override
    public void listPurchaseMeals(@NonNull ResultCallback<PurchaseMealResult> callback) {
        if (callback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Meal lists come from the purchase client rather than apiClient, and only onResponse is
        // overridden.
        this.purchaseClient.getPurchaseMealList(new CLCallback<PurchaseMealResult>() {
            @Override
            public void onResponse(PurchaseMealResult purchaseMealResult) {
                if (purchaseMealResult != null) {
                    // Uses the same rule as checkZeroBatch: a 200 passes the result through, any
                    // other code becomes an ApiException2 with the server's code and message.
                    if (purchaseMealResult.getCode() == 200) {
                        callback.onResult(purchaseMealResult);
                    } else {
                        ApiException2 exception = new ApiException2(purchaseMealResult.getCode(), purchaseMealResult.getMsg());
                        callback.onError(exception);
                    }
                } else {
                    ApiException2 exception = new ApiException2(100002, "result is null");
                    callback.onError(exception);
                }
            }
        });
    }

    @Override
    public void queryAdverts(boolean isCommonAd, String bundleId, int countryCode, String isoCodes, ResultCallback<VIoTServiceAdvertModel> callback) {
        // true selects the common-advert endpoint and false the user-advert one; the arguments and
        // callback are passed unchanged either way.
        if (isCommonAd) {
            this.apiClient.listCommonAdverts(bundleId, countryCode, isoCodes, callback);
        } else {
            this.apiClient.listUserAdverts(bundleId, countryCode, isoCodes, callback);
        }
    }
}
