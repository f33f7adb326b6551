/*
 * Adapts two lower-level HTTP clients to the FaceApi contract. Most methods forward their
 * arguments to an IFd request object and wrap the caller's ResultCallback in a CLCallback, which
 * turns each response into either onResult or onError. switchFaceAlgorithm instead goes through a
 * FaceConfigApi client. Both clients are created once in the constructor from the same IDns and
 * are reused for every call. Every method rejects a null listener by throwing before any request
 * is made.
 */
package face;

import android.os.Handler;
import android.os.Looper;

import com.bradevio.clhttpclient.api.impl.fd.Fd;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.DeleteFaceInfoResult;
import com.bradevio.clhttpclient.api.model.FacePicList;
import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;
import com.bradevio.clhttpclient.api.model.GetFacePicResult;
import com.bradevio.clhttpclient.api.model.MakeStrangeResult;
import com.bradevio.clhttpclient.api.model.PersonFaceInfoResult;
import com.bradevio.clhttpclient.api.model.ReqBaseResult;
import com.bradevio.clhttpclient.api.model.SaveFaceInfoResult;
import com.bradevio.clhttpclient.api.protocol.fd.IFd;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.v2.nhe.Dns;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import app.face.FaceConfigApi;
import http.ApiException2;
import http.ResultCallback;

import java.security.InvalidParameterException;
import java.util.List;

public class FaceApiImpl implements FaceApi {

    /**
     * Request object for every operation except switchFaceAlgorithm, built once and shared by all
     * calls on this instance.
     */
    private IFd fdApi;
    /**
     * Separate client used only by switchFaceAlgorithm; it is fully qualified because its IFd type
     * name clashes with the imported one.
     */
    private com.bradevio.v4.http.api.protocol.fd.IFd httpApi;

    public FaceApiImpl() {
        // One IDns instance is built here and passed to both clients, so neither client creates
        // its own.
        IDns dns = Dns.createInstance();
        fdApi = Fd.createRequest(dns);
        httpApi=new FaceConfigApi(dns);
        new Handler(Looper.getMainLooper());
    }

    /**
     * The interface calls the last string parameter tag; here it is createTime, and it is
     * forwarded unchanged to fdApi.
     */
    @Override
    public void getDeviceFaceList(String deviceId, String channelId, int isRegAll, String createTime, final ResultCallback<GetDeviceFaceResult> listener) {
        // Checked up front so a missing listener fails at once on the calling thread, rather than
        // as a NullPointerException inside the callback when the response arrives.
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        fdApi.getDeviceFaceList(deviceId, channelId, isRegAll, createTime, new CLCallback<GetDeviceFaceResult>() {
            @Override
            public void onResponse(GetDeviceFaceResult result) {
                if (result != null) {
                    // Only code 200 counts as success. Any other code, for example 401, becomes an
                    // ApiException2 holding that code and the response's error text, so server
                    // failures and null responses both reach the caller through onError.
                    if (result.getCode() == 200) {
                        listener.onResult(result);
                    } else {
                        ApiException2 exception = new ApiException2(result.getCode(), result.getError());
                        listener.onError(exception);
                    }
                } else {
                    // A null response gets the fixed code 100002 with the message "result is
                    // null", the same pair used by every fdApi-based method in this class.
                    ApiException2 exception = new ApiException2(100002, "result is null");
                    listener.onError(exception);
                }

            }
        });
    }

    @Override
    public void getPersonFaceInfo(String groupId, boolean showLimit, final ResultCallback<PersonFaceInfoResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        fdApi.getPersonFaceInfo(groupId, showLimit, new CLCallback<PersonFaceInfoResult>() {
            @Override
            public void onResponse(PersonFaceInfoResult result) {
                if (result != null) {
                    if (result.getCode() == 200) {
                        listener.onResult(result);
                    } else {
                        // Same mapping as getDeviceFaceList, except that the error text comes from
                        // getMsg on this result type.
                        ApiException2 exception = new ApiException2(result.getCode(), result.getMsg());
                        listener.onError(exception);
                    }
                } else {
                    ApiException2 exception = new ApiException2(100002, "result is null");
                    listener.onError(exception);
                }

            }
        });
    }

    @Override
    public void getFacePicPage(String persondId, String condition, int page, final ResultCallback<GetFacePicResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Forwards the person id, condition and page to the fdApi.getFacePicList overload that
        // takes these three values, and maps the response the same way.
        fdApi.getFacePicList(persondId, condition, page, new CLCallback<GetFacePicResult>() {
            @Override
            public void onResponse(GetFacePicResult result) {
                if (result != null) {
                    if (result.getCode() == 200) {
                        listener.onResult(result);
                    } else {
                        ApiException2 exception = new ApiException2(result.getCode(), result.getError());
                        listener.onError(exception);
                    }
                } else {
                    ApiException2 exception = new ApiException2(100002, "result is null");
                    listener.onError(exception);
                }

            }
        });
    }

    @Override
    public void deleteFacePic(String faceUrl, final ResultCallback<ReqBaseResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // The first argument is always null here, so only faceUrl comes from the caller.
        fdApi.deleteFacePic(null, faceUrl, new CLCallback<ReqBaseResult>() {
            @Override
            public void onResponse(ReqBaseResult result) {
                if (result != null) {
                    if (result.getCode() == 200) {
                        listener.onResult(result);
                    } else {
                        ApiException2 exception = new ApiException2(result.getCode(), result.getError());
                        listener.onError(exception);
                    }
                } else {
                    ApiException2 exception = new ApiException2(100002, "result is null");
                    listener.onError(exception);
                }
            }
        });
    }

    @Override
    public void makePersonStranger(String personId, final ResultCallback<MakeStrangeResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // As with deleteFacePic, the first argument is always null and only personId comes from
        // the caller.
        fdApi.makePersonStranger(null, personId, new CLCallback<MakeStrangeResult>() {
            @Override
            public void onResponse(MakeStrangeResult result) {
                if (result != null) {
                    if (result.getCode() == 200) {
                        listener.onResult(result);
                    } else {
                        ApiException2 exception = new ApiException2(result.getCode(), result.getError());
                        listener.onError(exception);
                    }
                } else {
                    ApiException2 exception = new ApiException2(100002, "result is null");
                    listener.onError(exception);
                }
            }
        });
    }

    @Override
    public void saveFaceInfo(String orgId, String personId, String ticketid, String faceId, String personName, final ResultCallback<SaveFaceInfoResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // All five identifiers are passed through unchanged; none is checked for null or empty
        // here.
        fdApi.saveFaceInfo(orgId, personId, ticketid, faceId, personName, new CLCallback<SaveFaceInfoResult>() {
            @Override
            public void onResponse(SaveFaceInfoResult result) {
                if (result != null) {
                    if (result.getCode() == 200) {
                        listener.onResult(result);
                    } else {
                        ApiException2 exception = new ApiException2(result.getCode(), result.getError());
                        listener.onError(exception);
                    }
                } else {
                    ApiException2 exception = new ApiException2(100002, "result is null");
                    listener.onError(exception);
                }
            }
        });
    }

    @Override
    public void mergePersonFace(String orgId, String repId, final ResultCallback<ReqBaseResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Uses the same 200-success and 100002-null mapping as the other fdApi calls.
        fdApi.mergePersonFace(orgId, repId, new CLCallback<ReqBaseResult>() {
            @Override
            public void onResponse(ReqBaseResult result) {
                if (result != null) {
                    if (result.getCode() == 200) {
                        listener.onResult(result);
                    } else {
                        ApiException2 exception = new ApiException2(result.getCode(), result.getError());
                        listener.onError(exception);
                    }
                } else {
                    ApiException2 exception = new ApiException2(100002, "result is null");
                    listener.onError(exception);
                }

            }
        });
    }

    @Override
    public void getFacePicList(String dev_id, String sk, String ek, final ResultCallback<FacePicList> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // The uid is read from the shared user info center on each call. A request therefore
        // carries whatever uid that center holds at that moment, for example before login or after
        // a user switch.
        long uid = VIoTUserInfoCenter.getInstance().getUid();
        fdApi.getFacePicList(dev_id, uid, sk, ek, new CLCallback<FacePicList>() {
            @Override
            public void onResponse(FacePicList result) {
                if (result != null) {
                    if (result.getCode() == 200) {
                        listener.onResult(result);
                    } else {
                        // Error text comes from getMsg on this result type, as in
                        // getPersonFaceInfo.
                        ApiException2 exception = new ApiException2(result.getCode(), result.getMsg());
                        listener.onError(exception);
                    }
                } else {
                    ApiException2 exception = new ApiException2(100002, "result is null");
                    listener.onError(exception);
                }
            }
        });
    }

    @Override
    public void deleteFaceInfo(List<String> commaFaceKeyList, final ResultCallback<DeleteFaceInfoResult> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // The list goes first and the second argument is always null; an empty list is forwarded
        // as it is.
        fdApi.deleteFaceInfo(commaFaceKeyList, null, new CLCallback<DeleteFaceInfoResult>() {
            @Override
            public void onResponse(DeleteFaceInfoResult result) {
                if (result != null) {
                    if (result.getCode() == 200) {
                        listener.onResult(result);
                    } else {
                        ApiException2 exception = new ApiException2(result.getCode(), result.getError());
                        listener.onError(exception);
                    }
                } else {
                    ApiException2 exception = new ApiException2(100002, "result is null");
                    listener.onError(exception);
                }
            }
        });
    }

    @Override
    public void switchFaceAlgorithm(List<String> deviceList, int isFaceAlgorithm,final ResultCallback<NHEBaseModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // The caller's listener is handed straight to httpApi, so the 200 check and 100002 null
        // mapping used by the other methods are not applied here, and what the listener receives
        // depends entirely on that client.
        httpApi.switchFaceAlgorithm(deviceList,isFaceAlgorithm,listener);
    }
}
