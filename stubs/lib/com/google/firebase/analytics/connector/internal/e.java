// Stand-in for the analytics connector's listener wrapper for the "crash" origin (no served
// package holds it under this name): keeps the measurement and the listener it wraps.
package com.google.firebase.analytics.connector.internal;

import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.analytics.connector.AnalyticsConnector;

public class e {

    final AppMeasurement measurement;
    final AnalyticsConnector.AnalyticsConnectorListener listener;

    public e(AppMeasurement measurement, AnalyticsConnector.AnalyticsConnectorListener listener) {
        this.measurement = measurement;
        this.listener = listener;
    }
}
