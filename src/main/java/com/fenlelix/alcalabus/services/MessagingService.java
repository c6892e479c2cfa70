/*
 * Receives Firebase Cloud Messaging messages and only logs them: the sender always, the data map
 * when it is non-empty, and the notification body when a notification part is present.
 */
package com.fenlelix.alcalabus.services;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MessagingService extends FirebaseMessagingService
{
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        Log.d("AlcalaBus", "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) { Log.d("AlcalaBus", "Message data payload: " + remoteMessage.getData()); }

        if (remoteMessage.getNotification() != null) { Log.d("AlcalaBus", "Message Notification Body: " + remoteMessage.getNotification().getBody()); }

    }
}
