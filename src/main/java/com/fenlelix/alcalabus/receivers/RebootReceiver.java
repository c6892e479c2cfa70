package com.fenlelix.alcalabus.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenlelix.alcalabus.utils.AlarmScheduler;

public class RebootReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Alarms do not survive a reboot, so the card alarm is set again here from the end date
        // that TarjetaActivity stored. With no stored date, "31-12-9999" still schedules a
        // far-future alarm.
        AlarmScheduler alarmScheduler = new AlarmScheduler(context);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        alarmScheduler.scheduleCardAlarm(sp.getString("ChargeEndDate", "31-12-9999"));
    }
}
