// Stand-in for the analytics connector's listener wrapper for the "fiam" origin (no served
// package holds it under this name): keeps the measurement and the listener it wraps.
package com.google.firebase.analytics.connector.internal;

import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.analytics.connector.a_2;

public class c_2 {

    final AppMeasurement measurement;
    final a_2.b_2 listener;

    public c_2(AppMeasurement measurement, a_2.b_2 listener) {
        this.measurement = measurement;
        this.listener = listener;
    }
}
