/*
 * Forwards the result of the SD card status save to the caller callback held by the fetch
 * callback, and skips the call when that callback is null.
 */
package app.settings.codec;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;

class StatusSaveCallback implements CLCallback<EsdRequestResult> {
    final StatusFetchCallback fetchCallback;

    StatusSaveCallback(StatusFetchCallback fetchCallback) {
        this.fetchCallback = fetchCallback;
    }

    @Override
    public void onResponse(EsdRequestResult result) {
        if (fetchCallback.callback != null) {
            fetchCallback.callback.onResponse(result);
        }
    }
}
