package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.internal.ay;
import com.google.android.gms.measurement.internal.o;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.internal.c_2;
import com.google.firebase.analytics.connector.internal.e;
import com.google.firebase.events.Subscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Connector that forwards events and user properties to one AppMeasurement instance and keeps at
 * most one listener per origin.
 */
public class AnalyticsConnectorImpl implements a_2 {

  private final AppMeasurement appMeasurement;

  /**
   * Maps origin to its listener wrapper. It is a concurrent map because registration and lookups
   * can come from different threads.
   */
  final Map<String, Object> listeners;

  private AnalyticsConnectorImpl(AppMeasurement appMeasurement) {
    Preconditions.checkNotNull(appMeasurement);
    this.appMeasurement = appMeasurement;
    this.listeners = new ConcurrentHashMap<>();
  }

  /**
   * Volatile so the unlocked check in getInstance() sees a fully constructed instance.
   */
  private static volatile a_2 instance;

  /** Retrieve the singleton instance. */
  public static a_2 getInstance(
      FirebaseApp firebaseApp,
      Context context,
      Subscriber subscriber) {
    Preconditions.checkNotNull(firebaseApp);
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(subscriber);
    Preconditions.checkNotNull(context.getApplicationContext());
    // Double-checked locking: the outer check skips the class lock once the instance exists, and
    // the inner check stops two threads from both creating it.
    if (instance == null) {
      synchronized (AnalyticsConnectorImpl.class) {
        if (instance == null) {
          Bundle bundle = new Bundle(1);
          if (firebaseApp.isDefaultApp()) {
            // The callback runs inline and takes the same class lock, so an event arriving during
            // creation waits until instance has been assigned.
            subscriber.subscribe(
                DataCollectionDefaultChange.class,
                Runnable::run,
                event -> {
                  boolean dataCollectionDefaultEnabled = event.getPayload().enabled;
                  synchronized (AnalyticsConnectorImpl.class) {
                    AnalyticsConnectorImpl connectorImpl = (AnalyticsConnectorImpl) instance;
                    connectorImpl.appMeasurement.a(dataCollectionDefaultEnabled);
                  }
                });
            // Seeds the initial collection flag. Later changes arrive only through the
            // subscription above.
            bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
          }
          instance = new AnalyticsConnectorImpl(
              ay.a(context, o.a(bundle)).i());
        }
      }
    }
    return instance;
  }

  /**
   * Check whether a valid listener is currently registered for the given origin.
   */
  private boolean hasListener(String origin) {
    // An empty origin never counts as registered.
    return !origin.isEmpty() && listeners.containsKey(origin) && listeners.get(origin) != null;
  }

  @Override
  public a_2.AnalyticsConnectorHandle registerAnalyticsConnectorListener(
      String origin, AnalyticsConnector.AnalyticsConnectorListener listener) {
    Preconditions.checkNotNull(listener);

    if (!com.google.firebase.analytics.connector.internal.b_2.a(origin)) {
      return null;
    }

    // Do not allow multiple simultaneous listener registrations for the same origin.
    if (hasListener(origin)) {
      return null;
    }

    Object wrapper = null;
    // Only "fiam" and "crash" get a wrapper. Any other origin that passes validation falls through
    // to the null return below.
    if ("fiam".equals(origin)) {
      wrapper = new c_2(appMeasurement, listener);
    } else if ("crash".equals(origin)) {
      wrapper = new e(appMeasurement, listener);
    }

    // Return early if we don't have a valid listener for the given origin.
    if (wrapper == null) {
      return null;
    }

    listeners.put(origin, wrapper);

    return new a_2.AnalyticsConnectorHandle() {};
  }

  @Override
  public void logEvent(String origin, String name, Bundle params) {
    // A null bundle is replaced by an empty one, so the validators below never receive null.
    if (params == null) {
      params = new Bundle();
    }
    // Skip invalid origins.
    if (!com.google.firebase.analytics.connector.internal.b_2.a(origin)) {
      return;
    }
    // Skip invalid parameters.
    if (!com.google.firebase.analytics.connector.internal.b_2.a(name, params)) {
      return;
    }
    // Skip invalid origin/event combinations.
    if (!com.google.firebase.analytics.connector.internal.b_2.a(origin, name, params)) {
      return;
    }
    // Since we've filtered, it is some combination of origin, name, and params that has passed.
    appMeasurement.logEventInternal(origin, name, params);
  }

  @Override
  public void setUserProperty(String origin, String name, Object value) {
    // Skip invalid origins.
    if (!com.google.firebase.analytics.connector.internal.b_2.a(origin)) {
      return;
    }
    // Skip invalid params.
    if (!com.google.firebase.analytics.connector.internal.b_2.a(origin, name)) {
      return;
    }
    appMeasurement.setUserPropertyInternal(origin, name, value);
  }
}
