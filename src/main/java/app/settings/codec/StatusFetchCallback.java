/*
 * Receives the current profile during SdCardStatusSetting.applyAttribute. It sets the requested
 * status on the fetched sdCard bean and saves that whole bean back, so the bean's other fields,
 * such as the record model, keep their fetched values. The result reaches the caller through
 * StatusSaveCallback, which reads this object's callback field.
 */
package app.settings.codec;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.SdCard;

import org.json.JSONException;
import org.json.JSONObject;

class StatusFetchCallback implements CLCallback<Profile> {
    final ISettings settings;
    final SettingAttributeModel model;
    final String deviceId;
    /**
     * This is the caller's raw callback; StatusSaveCallback reads it directly, so it must stay
     * visible within the package.
     */
    final CLCallback callback;

    StatusFetchCallback(SdCardStatusSetting outer, ISettings settings, SettingAttributeModel model, String deviceId, CLCallback callback) {
        this.settings = settings;
        this.model = model;
        this.deviceId = deviceId;
        this.callback = callback;
    }

    @Override
    public void onResponse(Profile profile) {
        // The shared token set before the fetch is cleared as soon as the profile arrives, before
        // the save below is issued.
        settings.setShareToken("");
        // If profile, general or sdCard is missing, nothing is saved and the caller's callback is
        // not called. A value that is not a JSON object gives the callback null.
        if (profile != null && profile.getGeneral() != null) {
            SdCard sdCard = profile.getGeneral().getSdCard();
            if (sdCard != null) {
                String dataStr = model.getValue();
                try {
                    JSONObject jsonObject = new JSONObject(dataStr);
                    // A missing value key gives status 1, while {"value":0} sets 0.
                    int value = jsonObject.optInt("value", 1);
                    sdCard.setStatus(value);
                    settings.saveSettingByPath(deviceId, -1, "profile/general/sdCard", sdCard,
                            new StatusSaveCallback(StatusFetchCallback.this));
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onResponse(null);
                    }
                }
            }
        }
    }
}
