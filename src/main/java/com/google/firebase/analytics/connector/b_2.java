package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.b.ay;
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
public class b_2 implements a_2 {

  private final AppMeasurement c;

  /**
   * Maps origin to its listener wrapper. It is a concurrent map because registration and lookups
   * can come from different threads.
   */
  final Map<String, Object> a;

  private b_2(AppMeasurement appMeasurement) {
    Preconditions.checkNotNull(appMeasurement);
    this.c = appMeasurement;
    this.a = new ConcurrentHashMap<>();
  }

  /**
   * Volatile so the unlocked check in a() sees a fully constructed instance.
   */
  private static volatile a_2 b;

  /** Retrieve the singleton instance. */
  public static a_2 a(
      FirebaseApp firebaseApp,
      Context context,
      Subscriber subscriber) {
    Preconditions.checkNotNull(firebaseApp);
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(subscriber);
    Preconditions.checkNotNull(context.getApplicationContext());
    // Double-checked locking: the outer check skips the class lock once the instance exists, and
    // the inner check stops two threads from both creating it.
    if (b == null) {
      synchronized (com.google.firebase.analytics.connector.b_2.class) {
        if (b == null) {
          Bundle bundle = new Bundle(1);
          if (firebaseApp.isDefaultApp()) {
            // The callback runs inline and takes the same class lock, so an event arriving during
            // creation waits until b has been assigned.
            subscriber.subscribe(
                DataCollectionDefaultChange.class,
                Runnable::run,
                event -> {
                  boolean dataCollectionDefaultEnabled = event.getPayload().enabled;
                  synchronized (com.google.firebase.analytics.connector.b_2.class) {
                    com.google.firebase.analytics.connector.b_2 connectorImpl =
                        (com.google.firebase.analytics.connector.b_2) b;
                    connectorImpl.c.a(dataCollectionDefaultEnabled);
                  }
                });
            // Seeds the initial collection flag. Later changes arrive only through the
            // subscription above.
            bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
          }
          b = new com.google.firebase.analytics.connector.b_2(
              ay.a(context, com.google.android.gms.measurement.b.o.a(bundle)).i());
        }
      }
    }
    return b;
  }

  /**
   * Check whether a valid listener is currently registered for the given origin.
   */
  private boolean a(String origin) {
    // An empty origin never counts as registered.
    return !origin.isEmpty() && a.containsKey(origin) && a.get(origin) != null;
  }

  @Override
  public a_2.a_3 a(
      String origin, a_2.b_2 listener) {
    Preconditions.checkNotNull(listener);

    if (!com.google.firebase.analytics.connector.internal.b_2.a(origin)) {
      return null;
    }

    // Do not allow multiple simultaneous listener registrations for the same origin.
    if (a(origin)) {
      return null;
    }

    AppMeasurement appMeasurement = this.c;
    Object listener1 = null;
    // Only "fiam" and "crash" get a wrapper. Any other origin that passes validation falls through
    // to the null return below.
    if ("fiam".equals(origin)) {
      listener1 = new c_2(appMeasurement, listener);
    } else if ("crash".equals(origin)) {
      listener1 = new e(appMeasurement, listener);
    }

    // Return early if we don't have a valid listener for the given origin.
    if (listener1 == null) {
      return null;
    }

    a.put(origin, listener1);

    return new a_2.a_3() {};
  }

  @Override
  public void a(String origin, String name, Bundle params) {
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
    c.logEventInternal(origin, name, params);
  }

  @Override
  public void a(String origin, String name, Object value) {
    // Skip invalid origins.
    if (!com.google.firebase.analytics.connector.internal.b_2.a(origin)) {
      return;
    }
    // Skip invalid params.
    if (!com.google.firebase.analytics.connector.internal.b_2.a(origin, name)) {
      return;
    }
    c.a(origin, name, value);
  }
}
