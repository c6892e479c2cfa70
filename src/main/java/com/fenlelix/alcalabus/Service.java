package com.fenlelix.alcalabus;

import android.app.IntentService;
import android.content.Intent;

import com.fenlelix.alcalabus.utils.NotificationHelper;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class Service extends IntentService {

    private int startId;
    private NotificationHelper notifier;

    public Service() {
        // IntentService uses this name for its worker thread.
        super("ABService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Every handled intent shows the same expiry notification. The intent contents are not
        // read.
        notifier = new NotificationHelper(this);

        notifier.showNotification("¡Tu tarjeta de transporte está a punto de caducar!");
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        // Delegates to IntentService, which queues the intent for onHandleIntent.
        this.startId = startId;
        return super.onStartCommand(intent, flags, startId);
    }

}
