// Stand-in for the analytics connector's validation (no served package holds it under this
// name): an origin must be one of a small known set, a name must not be empty.
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

public class b_2 {

    private static final List<String> ORIGINS = Arrays.asList("fcm", "fiam", "crash");

    /** A known origin. */
    public static boolean a(String origin) {
        return ORIGINS.contains(origin);
    }

    /** A valid event: a non-empty name and a parameter bundle. */
    public static boolean a(String name, Bundle params) {
        return name != null && !name.isEmpty() && params != null;
    }

    /** A valid event for this origin. */
    public static boolean a(String origin, String name, Bundle params) {
        return a(origin) && a(name, params);
    }

    /** A valid user property for this origin. */
    public static boolean a(String origin, String name) {
        return a(origin) && name != null && !name.isEmpty();
    }
}
