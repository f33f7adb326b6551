/*
 * Declares the face-related requests the app can make. None of them returns a value: each reports
 * its outcome later through the ResultCallback passed as its last argument. FaceApiImpl implements
 * the interface, and FaceApiProvider hands out one shared instance of it.
 */
package face;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.model.DeleteFaceInfoResult;
import com.bradevio.clhttpclient.api.model.FacePicList;
import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;
import com.bradevio.clhttpclient.api.model.GetFacePicResult;
import com.bradevio.clhttpclient.api.model.MakeStrangeResult;
import com.bradevio.clhttpclient.api.model.PersonFaceInfoResult;
import com.bradevio.clhttpclient.api.model.ReqBaseResult;
import com.bradevio.clhttpclient.api.model.SaveFaceInfoResult;
import com.bradevio.v4.http.api.model.NHEBaseModel;

import java.util.List;

import http.ResultCallback;

public interface FaceApi {

    /**
     * The listener is marked non-null, and the implementation throws InvalidParameterException
     * when it is null, as it does for every method here.
     */
    void getDeviceFaceList(String deviceId, String channelId, int isRepAll, String tag, @NonNull ResultCallback<GetDeviceFaceResult> listener);

    void getPersonFaceInfo(String groupId, boolean showLimit, ResultCallback<PersonFaceInfoResult> listener);

    /**
     * The implementation passes page through unchanged, so no range is enforced on it.
     */
    void getFacePicPage(String persondId, String condition, int page, ResultCallback<GetFacePicResult> listener);

    void deleteFacePic(String faceUrl, ResultCallback<ReqBaseResult> listener);

    void makePersonStranger(String personId, ResultCallback<MakeStrangeResult> listener);

    void saveFaceInfo(String orgId, String personId, String ticketid, String faceId, String personName,ResultCallback<SaveFaceInfoResult> listener);

    void mergePersonFace(String orgId, String repId, ResultCallback<ReqBaseResult> listener);

    /**
     * 人脸抓拍（此处不用传uid）
     *
     * @param dev_id  设备id
     * @param sk      起始索引
     * @param ek      结束索引
     * @param listner 回调
     */
    void getFacePicList(String dev_id, String sk, String ek, ResultCallback<FacePicList> listner);

    /**
     * The keys are given as a list, and the implementation forwards them with a null second
     * argument.
     */
    void deleteFaceInfo(List<String> commaFaceKeyList, ResultCallback<DeleteFaceInfoResult> listener);

    /**
     * The flag is an int rather than a boolean and is forwarded as given to a separate client.
     */
    void switchFaceAlgorithm(List<String> deviceList, int isFcaceMatch, ResultCallback<NHEBaseModel> listener);
}
