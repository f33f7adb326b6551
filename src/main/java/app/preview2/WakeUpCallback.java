/*
 * Receives the result of the bell wake-up request sent by WakeUpClickListener. On success it
 * starts the owner tile's preview through the owner's handler; a null response or any other fail
 * flag instead hides the spinner, re-runs updatePreviewState with the pageShown value captured by
 * the listener, and shows a wake-up failure toast.
 */
package app.preview2;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.BellWakeUpResult;
import com.dramevex.easelifeEn.R;

import toast.ToastUtils;

class WakeUpCallback implements CLCallback<BellWakeUpResult> {
    final WakeUpClickListener clickListener;

    WakeUpCallback(WakeUpClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Lets the posted lambda call showPreview.
     */
    private static void showPreviewFor(MultiPlayerSubView view) {
        view.showPreview();
    }

    @Override
    public void onResponse(BellWakeUpResult response) {
        // A missing response is handled exactly like a failed wake-up.
        if (response == null) {
            clickListener.owner.hideLoading();
            clickListener.owner.updatePreviewState(clickListener.pageShown);
            ToastUtils.show(clickListener.owner.context,
                    clickListener.owner.context.getString(R.string.doorbell_live_wake_up_failure));
        } else {
            if (response.getFailflag() == 0 ||
                    // fail flag 3003 still counts as woken up while the relay is online
                    (clickListener.owner.deviceInfo.isRelayOnline() && response.getFailflag() == 3003)) {
                // Posting runs showPreview on the handler's thread rather than on the thread that
                // delivered the response.
                clickListener.owner.handler.post(() -> showPreviewFor(clickListener.owner));
            } else {
                clickListener.owner.hideLoading();
                clickListener.owner.updatePreviewState(clickListener.pageShown);
                ToastUtils.show(clickListener.owner.context,
                        clickListener.owner.context.getString(R.string.doorbell_live_wake_up_failure));
            }
        }
    }
}
