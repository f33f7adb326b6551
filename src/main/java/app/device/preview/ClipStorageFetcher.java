/*
 * Asks the shared device-data holder for one device's clip storage and passes the result to a
 * listener, along with this fetcher, so one listener can tell several fetchers apart.
 */
package app.device.preview;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.ClipStorageResult;
import com.v2.nhe.common.CLLog;

import app.events.DeviceDataHolder;

public class ClipStorageFetcher {
    private String deviceId;
    private ClipStorageListener listener;

    public ClipStorageFetcher(String deviceId, ClipStorageListener listener) {
        this.deviceId = deviceId;
        this.listener = listener;
    }

    public void requestClipStorage() {
        DeviceDataHolder.Companion.getInstance().getDeviceData().getClipStorage(deviceId, new CLCallback<ClipStorageResult>() {

            @Override
            public void onResponse(ClipStorageResult result) {
                // A null result or an unset listener ends the response silently. Only onResponse
                // is handled here, so the listener may never be called.
                if (listener != null && result != null) {
                    CLLog.i("TimelineShareFileTask", "timelineClipStorage mDeviceId=" + deviceId + ", result=" + result.getCode());
                    listener.onClipStorage(ClipStorageFetcher.this, result);
                }
            }

        });
    }

    public interface ClipStorageListener {
        void onClipStorage(ClipStorageFetcher fetcher, ClipStorageResult result);
    }
}
