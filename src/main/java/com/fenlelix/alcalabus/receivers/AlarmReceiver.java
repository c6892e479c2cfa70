/*
 * Receives the alarm broadcast that AlarmScheduler sets, logs at error level and starts the app's
 * Service each time.
 */
package com.fenlelix.alcalabus.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlelix.alcalabus.Service;

public class AlarmReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        android.util.Log.e("AlcalaBus", "Crea Alarma.");

        Intent alarmIntent = new Intent(context, Service.class);

        context.startService(alarmIntent);
    }
}
