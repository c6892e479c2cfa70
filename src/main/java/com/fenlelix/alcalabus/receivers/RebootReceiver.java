package com.fenlelix.alcalabus.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fenlelix.alcalabus.utils.AlarmScheduler;

public class RebootReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Alarms do not survive a reboot, so the card alarm is set again here. With no stored
        // date, "31-12-9999" still schedules a far-future alarm.
        AlarmScheduler alarmScheduler = new AlarmScheduler(context);
        SharedPreferences sp = context.getSharedPreferences("com.example.busapp", Context.MODE_PRIVATE);

        alarmScheduler.scheduleCardAlarm(sp.getString("CardRenovationDate", "31-12-9999"));
    }
}
