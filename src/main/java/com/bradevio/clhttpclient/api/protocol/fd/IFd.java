package com.bradevio.clhttpclient.api.protocol.fd;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.model.AttrGetResult;
import com.bradevio.clhttpclient.api.model.DeleteFaceInfoResult;
import com.bradevio.clhttpclient.api.model.VIoTFaceLabelListResult.FaceLabelList;
import com.bradevio.clhttpclient.api.model.FacePicList;
import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;
import com.bradevio.clhttpclient.api.model.GetFacePicResult;
import com.bradevio.clhttpclient.api.model.GetFacePicResultV2;
import com.bradevio.clhttpclient.api.model.GetInternationalResult;
import com.bradevio.clhttpclient.api.model.MakeStrangeResult;
import com.bradevio.clhttpclient.api.model.PersonFaceInfoResult;
import com.bradevio.clhttpclient.api.model.ReqBaseResult;
import com.bradevio.clhttpclient.api.model.SaveFaceInfoResult;
import com.bradevio.clhttpclient.api.model.VIoTFaceDepotListResult;
import com.bradevio.clhttpclient.api.model.VIoTFaceDepotPersonInfoResult;
import com.bradevio.clhttpclient.api.model.VIoTFaceDepotRegisterResult;
import com.bradevio.clhttpclient.api.model.VIoTFaceLabelListResult;
import com.bradevio.clhttpclient.api.model.VIoTFaceOccurTimesResult;
import com.bradevio.clhttpclient.api.model.VIoTFacePortraitAddResult;
import com.bradevio.clhttpclient.api.model.VIoTFacePortraitListResult;
import com.bradevio.clhttpclient.api.model.VIoTRelateStatusResult;

import java.util.List;

/**
 * Face detection, depot and label calls. Some use generic callbacks, some use callbacks with fixed
 * types, and some return results synchronously.
 */
public interface IFd extends IBaseConfig {
    <T extends GetDeviceFaceResult> void getDeviceFaceList(String deviceId, String option, int count, String extra, CLCallback<T> callback);

    <T extends GetFacePicResultV2> void getFacePicListV2(String deviceId, String faceId, int count, CLCallback<T> callback);

    <T extends FacePicList> void getFacePicList(String deviceId, long time, String option, String extra, CLCallback<T> callback);

    <T extends PersonFaceInfoResult> void getPersonFaceInfo(String personId, boolean flag, CLCallback<T> callback);

    <T extends SaveFaceInfoResult> void saveFaceInfo(String deviceId, String faceId, String name, String picture, String extra, CLCallback<T> callback);

    /**
     * The callback is fixed to ReqBaseResult, whereas deleteFacePic lets the caller choose a
     * subclass.
     */
    void deleteRegisterFacePic(String deviceId, String faceId, CLCallback<ReqBaseResult> callback);

    <T extends ReqBaseResult> void modifyFaceDepot(String depotId, String name, String option, String extra, CLCallback<T> callback);

    /**
     * Synchronous. It takes a list of depot ids and returns the result directly.
     */
    ReqBaseResult deleteFaceDepot(List<String> depotIds, String extra);

    /**
     * Synchronous. The int type is passed through together with the device and the list of depot
     * ids.
     */
    ReqBaseResult relateFaceDepotWithDevice(int type, String deviceId, List<String> depotIds, String extra);

    /**
     * Synchronous. The status result covers the depot ids given for this device.
     */
    VIoTRelateStatusResult checkRelateStatus(String deviceId, List<String> depotIds, String extra);

    <T extends VIoTFaceDepotListResult> void queryFaceDepotList(String deviceId, String extra, CLCallback<T> callback);

    /**
     * Synchronous. It takes two separate id lists along with the depot name.
     */
    VIoTFaceDepotRegisterResult registerFaceDepot(String name, List<String> faceIds, List<String> otherIds, String extra);

    <T extends DeleteFaceInfoResult> void deleteFaceInfo(List<String> faceIds, String deviceId, CLCallback<T> callback);

    <T extends ReqBaseResult> void mergePersonFace(String sourceId, String targetId, CLCallback<T> callback);

    <T extends AttrGetResult> void getServiceAttribute(List<String> keys, long time, CLCallback<T> callback);

    /**
     * The callback is fixed to ReqBaseResult and is not generic.
     */
    void faceTypeChange(String faceId, int type, CLCallback<ReqBaseResult> callback);

    /**
     * The callback is fixed to VIoTFacePortraitListResult.
     */
    void facePortraitList(String deviceId, String personId, CLCallback<VIoTFacePortraitListResult> callback);

    /**
     * The callback is fixed to VIoTFacePortraitAddResult.
     */
    void facePortraitAdd(String deviceId, String personId, String picture, String option, String extra, CLCallback<VIoTFacePortraitAddResult> callback);

    /**
     * The callback is fixed to ReqBaseResult.
     */
    void facePortraitDelete(String deviceId, String personId, String portraitId, CLCallback<ReqBaseResult> callback);

    <T extends MakeStrangeResult> void makePersonStranger(String deviceId, String personId, CLCallback<T> callback);

    <T extends GetFacePicResult> void getFacePicList(String deviceId, String faceId, int count, CLCallback<T> callback);

    /**
     * The callback is fixed to VIoTFaceOccurTimesResult.
     */
    void faceOccurTimes(String deviceId, CLCallback<VIoTFaceOccurTimesResult> callback);

    /**
     * Deprecated. queryFaceLabelList also lists labels and returns them as
     * VIoTFaceLabelListResult.
     */
    @Deprecated
    <T extends FaceLabelList> void getFaceLabelList(CLCallback<T> callback);

    <T extends VIoTFaceLabelListResult> void queryFaceLabelList(CLCallback<T> callback);

    <T extends ReqBaseResult> void addFaceLabel(List<String> labels, CLCallback<T> callback);

    <T extends ReqBaseResult> void deleteFaceLabel(List<String> labels, CLCallback<T> callback);

    <T extends GetDeviceFaceResult> void getFaceList(String deviceId, CLCallback<T> callback);

    <T extends ReqBaseResult> void deleteFacePic(String deviceId, String faceId, CLCallback<T> callback);

    <T extends VIoTFaceDepotPersonInfoResult> void queryFaceDepotPersonInfo(String depotId, String personId, CLCallback<T> callback);

    <T extends GetInternationalResult> void getInternationalizationLocale(String locale, long time, CLCallback<T> callback);
}
