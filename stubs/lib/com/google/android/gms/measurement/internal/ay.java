// Plain stand-in for the measurement service (an analytics service, not rebuilt here): one
// instance per process, holding one AppMeasurement.
package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurement;

public class ay {

    private static ay instance;

    private final AppMeasurement measurement;

    private ay(AppMeasurement measurement) {
        this.measurement = measurement;
    }

    /** The service, created with params on the first call. */
    public static synchronized ay a(Context context, o params) {
        if (instance == null) {
            instance = new ay(new AppMeasurement(params.dataCollectionDefaultEnabled));
        }
        return instance;
    }

    public AppMeasurement i() {
        return measurement;
    }
}
