package com.priberio.uoverseas;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import notification.UpnsManager;

/**
 * The app's FCM receiving service (the "fcm" push that UpnsOverseasInitProvider sets up): each
 * message's data goes to UpnsManager, which shows it when it is for the signed-in user.
 */
public class OverseasMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        UpnsManager.getInstance(this).onMessageReceived(message.getData());
    }
}
