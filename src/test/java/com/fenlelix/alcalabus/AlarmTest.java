/*
 * Robolectric tests for the card-expiry alarm that AlarmScheduler sets. One test fires the
 * scheduled PendingIntent, follows it to the started Service and waits for its notification.
 * Another checks that a past date schedules nothing. The third stores an end date, broadcasts
 * BOOT_COMPLETED and checks the time the alarm is set again for.
 */
package com.fenlelix.alcalabus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.fenlelix.alcalabus.utils.AlarmScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;

/** The card's expiry alarm, its notification, and the alarm after a reboot. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the real AlarmManager, used to read back the alarms the code under test scheduled.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void alarmFiresTheExpiryNotification() throws Exception {
        // the app's first screen creates the notification channel
        Robolectric.buildActivity(Principal.class).setup();
        new AlarmScheduler(context).scheduleCardAlarm("31-12-2099");
        // send() runs the alarm's PendingIntent at once instead of at its trigger time. Idling the
        // main looper then delivers what it posted.
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(Service.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started service, so the test builds it from the recorded
        // intent and runs startCommand itself.
        Robolectric.buildService(Service.class, started).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits at most 100 × 20 ms = 2 s for a notification to be posted, and leaves the loop as
        // soon as one exists.
        for (int i = 0; i < 100 && shadowOf(manager).size() == 0; i++) {
            Thread.sleep(20);
        }
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("¡Tu tarjeta de transporte está a punto de caducar!",
                notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(notification.getChannelId(), manager.getNotificationChannel(notification.getChannelId()).getId());
    }

    @Test
    public void pastDateSetsNoAlarm() {
        new AlarmScheduler(context).scheduleCardAlarm("01-01-2000");
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void rebootSetsTheAlarmAgain36HoursBeforeTheCardEnds() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("ChargeEndDate", "31-12-2099").commit();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // Expected trigger is local midnight of the end date minus 36 × 3600 × 1000 = 129,600,000
        // ms. The check allows 1 s either way.
        long expected = new SimpleDateFormat("dd-MM-yyyy").parse("31-12-2099").getTime() - 36 * 3600 * 1000L;
        long set = alarms.getNextScheduledAlarm().triggerAtTime;
        assertTrue(set + " vs " + expected, Math.abs(set - expected) < 1000);
    }
}
