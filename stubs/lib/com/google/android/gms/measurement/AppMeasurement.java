// Plain stand-in for the measurement service's AppMeasurement (an analytics service, not rebuilt
// here): keeps what it is given.
package com.google.android.gms.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppMeasurement {

    public boolean dataCollectionEnabled;
    /** "origin/name" of each event logged. */
    public final List<String> events = new ArrayList<>();
    /** "origin/name=value" of each user property set. */
    public final List<String> userProperties = new ArrayList<>();

    public AppMeasurement(boolean dataCollectionEnabled) {
        this.dataCollectionEnabled = dataCollectionEnabled;
    }

    /** Sets the data-collection flag. */
    public void a(boolean enabled) {
        dataCollectionEnabled = enabled;
    }

    public void logEventInternal(String origin, String name, Bundle params) {
        events.add(origin + "/" + name);
    }

    /** Sets a user property. */
    public void setUserPropertyInternal(String origin, String name, Object value) {
        userProperties.add(origin + "/" + name + "=" + value);
    }
}
