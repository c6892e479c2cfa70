/*
 * Feeds push messages to the messaging service and checks what it logs. Each message is a Bundle
 * wrapped in a RemoteMessage and handed straight to onMessageReceived on a newly created service.
 * The test then collects only the log lines under the "AlcalaBus" tag.
 */
package com.fenlelix.alcalabus.services;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** A push message is logged: sender, data payload, notification body when there is one. */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    private static List<String> receive(Bundle message) {
        // Clears the log so the list holds only this message's lines.
        ShadowLog.clear();
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AlcalaBus")) logged.add(item.msg);
        return logged;
    }

    @Test
    public void messageIsLoggedWithItsNotificationBodyWhenItHasOne() {
        Bundle message = new Bundle();
        // "from" becomes the sender, and the other plain keys become the data payload.
        message.putString("from", "/topics/avisos");
        message.putString("linea", "2");
        List<String> logged = receive(message);
        assertEquals(2, logged.size());
        assertEquals("From: /topics/avisos", logged.get(0));
        assertEquals("Message data payload: {linea=2}", logged.get(1));

        // RemoteMessage reads these gcm.n keys as a notification, so the same message now gets a
        // third line with the body.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.body", "Desvío en la línea 2");
        logged = receive(message);
        assertEquals("Message Notification Body: Desvío en la línea 2", logged.get(2));
    }
}
