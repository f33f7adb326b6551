/*
 * Declares face-related operations. They cover faces and pictures listed per device, editing,
 * merging and relabelling persons, a face depot whose registered persons can be related to
 * devices, portraits, labels, service attributes and locale text. The asynchronous methods deliver
 * a result model to a CLCallback. Several depot methods are synchronous and return the model
 * directly, as their comments say. Every depot call takes a groupId. personId is a String in most
 * methods but a long in one getFacePicList overload, so callers must match the overload they use.
 */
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

public interface IFd extends IBaseConfig {
    <T extends GetDeviceFaceResult> void getDeviceFaceList(String deviceId, String dvrDays, int limit, String personType, CLCallback<T> callback);

    <T extends GetFacePicResultV2> void getFacePicListV2(String deviceId, String personId, int limit, CLCallback<T> callback);

    <T extends FacePicList> void getFacePicList(String deviceId, long personId, String startTime, String endTime, CLCallback<T> callback);

    <T extends PersonFaceInfoResult> void getPersonFaceInfo(String personId, boolean noCatch, CLCallback<T> callback);

    <T extends SaveFaceInfoResult> void saveFaceInfo(String deviceId, String personId, String personName, String pushStatus, String label, CLCallback<T> callback);

    /**
     * The callback is fixed to ReqBaseResult, and featureIds arrive as one String rather than a
     * list.
     */
    void deleteRegisterFacePic(String personId, String featureIds, CLCallback<ReqBaseResult> callback);

    <T extends ReqBaseResult> void modifyFaceDepot(String personId, String personName, String label, String groupId, CLCallback<T> callback);

    /**
     * Synchronous. It takes a list of person ids and returns the result directly.
     */
    ReqBaseResult deleteFaceDepot(List<String> personIds, String groupId);

    /**
     * Synchronous. The int action is passed through together with the device and the list of
     * person ids.
     */
    ReqBaseResult relateFaceDepotWithDevice(int action, String deviceId, List<String> personIds, String groupId);

    /**
     * Synchronous. The status result covers the person ids given for this device.
     */
    VIoTRelateStatusResult checkRelateStatus(String deviceId, List<String> personIds, String groupId);

    <T extends VIoTFaceDepotListResult> void queryFaceDepotList(String deviceId, String groupId, CLCallback<T> callback);

    /**
     * Synchronous. It takes two separate picture lists, URLs and Base64, along with the person
     * name.
     */
    VIoTFaceDepotRegisterResult registerFaceDepot(String personName, List<String> picUrls, List<String> base64Pic, String groupId);

    <T extends DeleteFaceInfoResult> void deleteFaceInfo(List<String> delPersonIds, String deviceId, CLCallback<T> callback);

    <T extends ReqBaseResult> void mergePersonFace(String sourcePersonId, String targetPersonId, CLCallback<T> callback);

    <T extends AttrGetResult> void getServiceAttribute(List<String> keyList, long lastUpdateTime, CLCallback<T> callback);

    /**
     * personType is an int here but a String in getDeviceFaceList. The callback type is fixed
     * rather than generic.
     */
    void faceTypeChange(String personId, int personType, CLCallback<ReqBaseResult> callback);

    /**
     * The callback is fixed to VIoTFacePortraitListResult, so a callback declared for a subtype
     * does not compile.
     */
    void facePortraitList(String deviceId, String personId, CLCallback<VIoTFacePortraitListResult> callback);

    /**
     * picUrls and base64Pic are single Strings here, while registerFaceDepot takes them as lists.
     * sourceFeatureIds is also one String.
     */
    void facePortraitAdd(String deviceId, String personId, String picUrls, String base64Pic, String sourceFeatureIds, CLCallback<VIoTFacePortraitAddResult> callback);

    /**
     * featureIds is one String, as in deleteRegisterFacePic, and the callback is fixed to
     * ReqBaseResult.
     */
    void facePortraitDelete(String deviceId, String personId, String featureIds, CLCallback<ReqBaseResult> callback);

    <T extends MakeStrangeResult> void makePersonStranger(String deviceId, String personId, CLCallback<T> callback);

    <T extends GetFacePicResult> void getFacePicList(String deviceId, String personId, int limit, CLCallback<T> callback);

    /**
     * The only input is a personId; the callback type is fixed to VIoTFaceOccurTimesResult.
     */
    void faceOccurTimes(String personId, CLCallback<VIoTFaceOccurTimesResult> callback);

    /**
     * Marked deprecated. queryFaceLabelList is the other label query, bounded by
     * VIoTFaceLabelListResult, while this one is bounded by its nested FaceLabelList type.
     */
    @Deprecated
    <T extends FaceLabelList> void getFaceLabelList(CLCallback<T> callback);

    <T extends VIoTFaceLabelListResult> void queryFaceLabelList(CLCallback<T> callback);

    <T extends ReqBaseResult> void addFaceLabel(List<String> labelNames, CLCallback<T> callback);

    <T extends ReqBaseResult> void deleteFaceLabel(List<String> ids, CLCallback<T> callback);

    <T extends GetDeviceFaceResult> void getFaceList(String limit, CLCallback<T> callback);

    <T extends ReqBaseResult> void deleteFacePic(String deviceId, String picId, CLCallback<T> callback);

    <T extends VIoTFaceDepotPersonInfoResult> void queryFaceDepotPersonInfo(String personId, String groupId, CLCallback<T> callback);

    <T extends GetInternationalResult> void getInternationalizationLocale(String locale, long lastUpdateTime, CLCallback<T> callback);
}
