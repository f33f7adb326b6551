/*
 * Declares two asynchronous notification calls, one keyed by a device id and one by server
 * details, both answering through a listener.
 */
package notification2;

import com.bradevio.v4.http.api.model.NHEBaseModel;

import http.ResultCallback;
import server.ServerInfo;

public interface NotificationService {

    void queryNotify(String devId, ResultCallback<NHEBaseModel> listener);

    void registerNotify(ServerInfo param, ResultCallback<NHEBaseModel> listener);
}
