package app.rate;

import com.priberio.main.IPCamApplication;

import app.secure.EncryptPreference;

/**
 * Remembers that the user went to rate the app, so neither the main screen's rating prompt
 * ("RateTimestamp" 0) nor the score popup asks again.
 */
public final class RateHelper {
    private RateHelper() {
    }

    public static void onRateClicked() {
        EncryptPreference.getInstance(IPCamApplication.getContext(), "GeneralInfo")
                .putLong("RateTimestamp", 0)
                .putBoolean(".scorePopupShowEnableGlobal", false)
                .save();
    }
}
