/*
 * Posts app notifications on a single channel: createNotificationChannel registers that channel
 * and showNotification posts to it through the shared channelId.
 */
package com.fenlelix.alcalabus.utils;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.fenlelix.alcalabus.R;

public class NotificationHelper
{
    private Context context;
    private String channelId = "AlcalaBus_Not";

    public NotificationHelper(Context mContext)
    {
        context = mContext;
    }

    /**
     * NotificationChannel exists only from API 26, and the annotation only silences lint, so
     * callers must check the SDK level. On API 26 and above, a notification posted before the
     * channel exists is not shown.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void createNotificationChannel()
    {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(channelId, "Notificaciones de Aplicación", NotificationManager.IMPORTANCE_HIGH);

        channel.setDescription("Canal de notificaciones para realizar avisos relacionados con la aplicación y/o sus servicios.");

        notificationManager.createNotificationChannel(channel);
    }

    public void showNotification(String sMsg)
    {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle("Información AlcalaBus")
                .setSmallIcon(R.drawable.bus_rojo)
                .setContentText(sMsg);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each new message replace the one still shown.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
