/*
 * Declares nine request operations. Each one takes its inputs plus a ResultCallback typed to the
 * model it delivers. Every method returns void, so results reach callers only through that
 * callback. IoTServiceClient implements these operations, and IoTServiceFacade calls into that
 * implementation.
 */
package app.service;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.model.GooglepayCheckResult;
import com.v4.nhe.ads.cas.model.VIoTActDetailInfoModel;
import com.v4.nhe.ads.cas.model.VIoTActInfoModel;
import com.v4.nhe.ads.cas.model.VIoTCheckZeroBatchResult;
import com.v4.nhe.ads.cas.model.VIoTDeviceServiceInfo;
import com.v4.nhe.ads.cas.model.VIoTLastServiceModel;
import com.v4.nhe.ads.cas.model.VIoTNothingConfigModel;
import com.v4.nhe.ads.cas.model.VIoTServiceAdvertModel;
import com.v4.nhe.ads.cas.model.VIoTTrailServiceModel;

import java.util.List;

import http.ResultCallback;

public interface IoTServiceApi {
    void checkZeroBatch(int[] abilities, String[] deviceIds, @NonNull ResultCallback<VIoTCheckZeroBatchResult> callback);

    void getActDetail(List<Integer> actIds, ResultCallback<VIoTActDetailInfoModel> callback);

    void checkAct(List<Integer> webCamIds, int type, ResultCallback<VIoTActInfoModel> callback);

    void getNothingConfig(String deviceId, String modelId, String detailType, ResultCallback<VIoTNothingConfigModel> callback);

    void getTrailService(List<VIoTDeviceServiceInfo> serviceInfos, ResultCallback<VIoTTrailServiceModel> callback);

    void getLastService(List<Integer> deviceIds, ResultCallback<VIoTLastServiceModel> callback);

    /**
     * The result type comes from the clhttpclient model package, while most other methods use the
     * VIoT models.
     */
    void queryPayStatus(String orderId, String productId, String purchaseToken, ResultCallback<GooglepayCheckResult> callback);

    /**
     * listUserAdverts and listCommonAdverts take identical arguments and deliver the same model
     * type.
     */
    void listUserAdverts(String bundleId, int countryCode, String isoCodes, ResultCallback<VIoTServiceAdvertModel> callback);

    void listCommonAdverts(String bundleId, int countryCode, String isoCodes, ResultCallback<VIoTServiceAdvertModel> callback);
}
