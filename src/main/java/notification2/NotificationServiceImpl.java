/*
 * Implements NotificationService on top of an INotification client that each instance creates with
 * a fresh Dns. Both methods reject a null listener with InvalidParameterException before sending
 * anything. Both pass this client's own id from SessionDef and translate the CLCallback reply into
 * onResult or onError on the listener. A null reply becomes an ApiException2 with code 100002; any
 * other unsuccessful reply becomes an error carrying the server's code and message.
 */
package notification2;

import android.os.Build;

import com.bradevio.clhttpclient.api.impl.notification.Notification;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.protocol.notification.INotification;
import com.bradevio.clsdk.constants.SessionDef;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.v2.nhe.Dns;
import com.v2.nhe.common.utils.ClSDKUtils;

import java.security.InvalidParameterException;

import http.ApiException2;
import http.ResultCallback;
import server.ServerInfo;

public class NotificationServiceImpl implements NotificationService {

    private INotification notification = Notification.createRequest(Dns.createInstance());

    @Override
    public void queryNotify(String devId, final ResultCallback<NHEBaseModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        String myId = SessionDef.getSelfSrcId(null);
        // Calls subscribeAll with this client's id and devId; the 2 and true are passed through
        // unchanged.
        notification.subscribeAll(myId, 2, devId, true, new CLCallback<NHEBaseModel>() {
            @Override
            public void onResponse(NHEBaseModel result) {
                if (result != null) {
                    if (result.getCode() == 200) {
                        listener.onResult(result);
                    } else {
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
    public void registerNotify(ServerInfo param, final ResultCallback<NHEBaseModel> listener) {
        if(listener == null){
            throw new InvalidParameterException("listener can not be null");
        }
        if (param == null) {
            throw new InvalidParameterException("param can not be null");
        }
        // Besides the ServerInfo fields, sends the Android SDK level as a string, the device model
        // in two places, the fixed platform name "Android" and phone info from ClSDKUtils.
        notification.registerNotice(param.getName(), param.getPort(), Build.VERSION.SDK_INT + "",
                SessionDef.getSelfSrcId(null), param.getRegion(), true, android.os.Build.MODEL, 1,
                "Android", param.getAddress(), param.getPath(), param.getToken(), android.os.Build.MODEL,
                ClSDKUtils.getPhoneInfo(), new CLCallback<NHEBaseModel>() {

                    @Override
                    public void onResponse(NHEBaseModel result) {
                        if (result != null) {
                            // Success here is code 0, whereas queryNotify only accepts 200; a
                            // reply with code 200 is treated as an error by this method.
                            if (result.getCode() == 0) {
                                listener.onResult(result);
                            } else {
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
}
