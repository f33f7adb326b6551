/*
 * Click handler attached to a doorbell or low-power tile's status message. When live view is
 * enabled it hides the message and mask, shows the spinner and sends a wake-up request whose
 * result goes to WakeUpCallback. Otherwise, for devices that are not privately shared, it opens a
 * web page for the device using the user's token. pageShown is fixed when the listener is built.
 */
package app.preview2;

import android.content.Intent;
import android.view.View;

import com.bradevio.iot.IOT;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.dramevex.easelifeEn.R;

import app.util2.WebPageIntents;

class WakeUpClickListener implements View.OnClickListener {
    final MultiPlayerSubView owner;
    final boolean pageShown;

    WakeUpClickListener(MultiPlayerSubView view, boolean pageShown) {
        this.owner = view;
        this.pageShown = pageShown;
    }

    @Override
    public void onClick(View view) {
        if (owner.deviceInfo.getLiveViewEnabled()) {
            // With the relay offline no request is sent; the tile just shows the disconnect
            // message.
            if (owner.deviceInfo.isRelayOffline()) {
                owner.showMessage(R.string.homepage_camera_list_disconnect, R.drawable.nl_equipment_offline);
                return;
            }
            owner.messageView.setVisibility(View.INVISIBLE);
            owner.maskView.setVisibility(View.INVISIBLE);
            MultiPlayerSubView.onLoading(owner);
            IOT.getInstance().bellWakeUp(owner.deviceInfo.getSrcId(), new WakeUpCallback(this));

        } else if (!owner.deviceInfo.isPrivateShare()) {
            Intent intent = WebPageIntents.buildSwitchablePageIntent(owner.context, owner.deviceInfo.getSrcId(), VIoTUserInfoCenter.getInstance().getToken(), true);
            owner.context.startActivity(intent);
        }
    }
}
