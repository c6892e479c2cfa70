/*
 * Sets one alarm 36 hours before a card's end date, given as a "dd-MM-yyyy" string, and
 * AlarmReceiver gets the broadcast when it fires. scheduleCardAlarm parses the date, compares it
 * with the time this object was built, turns the early time into an offset from now and back into
 * an absolute time, then logs the outcome.
 */
package com.fenlelix.alcalabus.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenlelix.alcalabus.receivers.AlarmReceiver;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AlarmScheduler
{
    private final Context context;
    /**
     * Captured once in the constructor, so a long-lived instance compares against its creation
     * time, not the current time.
     */
    private Date today;
    private Boolean scheduled = false;

    public AlarmScheduler(Context ctx)
    {
        context = ctx;
        today = new Date();
    }

    private static AlarmManager getAlarmManager(Context context)
    {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private PendingIntent createAlarmIntent()
    {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setPackage(getClass().getPackage().toString());
        intent.putExtra("ALARM_ID", 0);

        // A fixed request code with an equal intent yields the same PendingIntent, so each new
        // setExact replaces the earlier alarm instead of adding one.
        return PendingIntent.getBroadcast(context, 0x123, intent, 0);
    }

    private Long getAlarmOffset(Date scheduledDate)
    {
        Date dateNow = new Date();

        // 36 hours before the given date
        return scheduledDate.getTime() - 129600000L - dateNow.getTime();
    }

    private String formatDate(long l)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(l);

        int year = cal.get(Calendar.YEAR);
        // Calendar months are zero-based, hence the +1; there is no zero padding, so the fifth of
        // March formats as "5-3-" followed by the year.
        int month =  cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);

        return day + "-" + month + "-" + year;
    }

    private Date parseDate(String sRawDate)
    {
        Date parsed = new Date();

        DateFormat frmt = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        try
            { parsed = frmt.parse(sRawDate); }
        catch (Exception ignored) {}

        return parsed;
    }

    public void scheduleCardAlarm(String cardRD)
    {
        String msg;

        if (parseDate(cardRD).compareTo(today) > 0)
        {
            // The offset already subtracted the current time, so adding it back gives the end date
            // minus 36 hours: a card ending at midnight on day D fires at noon on day D-2. RTC
            // does not wake a sleeping device.
            long offsetTime = System.currentTimeMillis() + getAlarmOffset(parseDate(cardRD));
            getAlarmManager(context).setExact(AlarmManager.RTC, offsetTime, createAlarmIntent());
            msg = "Se ha planificado una alarma el " + formatDate(offsetTime);
        }
        else { msg = "Tarjeta ya caducada!"; }

        Log.i("AlcalaBus", msg);
    }
}
