// Stand-in for the analytics connector interface that AnalyticsConnectorImpl implements, with
// only the members it has (the served AnalyticsConnector asks for five more).
package com.google.firebase.analytics.connector;

import android.os.Bundle;

public interface a_2 {

    /** Handle returned for a registered listener. */
    interface AnalyticsConnectorHandle {
    }

    /** Registers a listener for an origin; null when refused. */
    AnalyticsConnectorHandle registerAnalyticsConnectorListener(
            String origin, AnalyticsConnector.AnalyticsConnectorListener listener);

    /** Logs an event. */
    void logEvent(String origin, String name, Bundle params);

    /** Sets a user property. */
    void setUserProperty(String origin, String name, Object value);
}
