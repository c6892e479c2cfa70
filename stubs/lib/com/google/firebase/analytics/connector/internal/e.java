// Stand-in for the analytics connector's listener wrapper for the "crash" origin (no served
// package holds it under this name): keeps the measurement and the listener it wraps.
package com.google.firebase.analytics.connector.internal;

import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.analytics.connector.a_2;

public class e {

    final AppMeasurement measurement;
    final a_2.b_2 listener;

    public e(AppMeasurement measurement, a_2.b_2 listener) {
        this.measurement = measurement;
        this.listener = listener;
    }
}
