// Stand-in for the analytics connector interface that b_2 implements (no served package holds
// it under this name).
package com.google.firebase.analytics.connector;

import android.os.Bundle;

public interface a_2 {

    /** Handle returned for a registered listener. */
    interface a_3 {
    }

    /** Listener registered for one origin. */
    interface b_2 {
    }

    /** Registers a listener for an origin; null when refused. */
    a_3 a(String origin, b_2 listener);

    /** Logs an event. */
    void a(String origin, String name, Bundle params);

    /** Sets a user property. */
    void a(String origin, String name, Object value);
}
