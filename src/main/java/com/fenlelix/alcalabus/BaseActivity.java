/*
 * Each activity that extends this class rebuilds the objects all screens share every time it is
 * created: a DatabaseHelper, an ApiClient, the display metrics and the default SharedPreferences,
 * and it records the launch time. The fields are static, so the latest onCreate replaces what
 * earlier activities set. Subclasses can use prefs or apiClient only after calling super.onCreate.
 * On Android 8.0 and later it also creates the notification channel.
 */
package com.fenlelix.alcalabus;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.MobileAds;
import com.fenlelix.alcalabus.utils.ApiClient;
import com.fenlelix.alcalabus.utils.DatabaseHelper;
import com.fenlelix.alcalabus.utils.NotificationHelper;

public class BaseActivity extends AppCompatActivity {

    public static DatabaseHelper db;
    public static ApiClient apiClient;
    public static SharedPreferences prefs;
    static DisplayMetrics metrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* Instancias únicas */
        db = new DatabaseHelper(getBaseContext());
        apiClient = new ApiClient();

        /* Métricas de la pantalla */
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        /* Variables globales */
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
        PreferenceManager.getDefaultSharedPreferences(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.edit().putLong("LastRun", System.currentTimeMillis()).apply();

        /* AdMob */
        MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");

        /* Notificaciones para Android 8.0 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            new NotificationHelper(getBaseContext()).createNotificationChannel();
        }
    }
}
