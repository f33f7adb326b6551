package command;

import analytics.TrackerManager;

/**
 * Reports a camera that was just added without a cloud-storage plan (the add page's
 * "haveBindService" answer was no) to the analytics trackers, with its device id.
 */
public class CommandSender {

    public void send(String deviceId) {
        TrackerManager.getInstance().logEvent("1_AddDevice_NoService", "deviceId", deviceId);
    }
}
