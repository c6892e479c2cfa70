/*
 * Checks the analytics connector against the stub measurement service. connector() initialises the
 * default FirebaseApp once and asks for the connector with the app's event subscriber.
 * measurement() then reads the AppMeasurement that the connector's service holds. The order
 * matters: the stub ay.a, given null params, only works once an instance exists, so connector()
 * has to run first. The checks are that the instance is shared, which origins and names get
 * through, that a data-collection change reaches the service, and how many listeners each origin
 * takes.
 */
package com.google.firebase.analytics.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.internal.ay;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.events.Subscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The analytics connector, one per process, forwarding only what passes validation. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsConnectorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The default app, initialised once per process as the program does. */
    private FirebaseApp app() {
        // initializeApp fails for a default app that already exists, so it is called only when
        // there is no app yet.
        return FirebaseApp.getApps(context).isEmpty()
                ? FirebaseApp.initializeApp(context, new FirebaseOptions.Builder().setApplicationId("1:1:android:1").build())
                : FirebaseApp.getInstance();
    }

    private a_2 connector() {
        return AnalyticsConnectorImpl.getInstance(app(), context, app().get(Subscriber.class));
    }

    private AppMeasurement measurement() {
        // The params are null; this relies on the service already made by the connector.
        return ay.a(context, null).i();
    }

    @Test
    public void oneConnectorForwardsValidEventsPropertiesAndDataCollectionChanges() {
        a_2 connector = connector();
        // A second request gives the same object.
        assertSame(connector, connector());
        AppMeasurement measurement = measurement();
        // Params without the flag start with collection enabled.
        assertTrue(measurement.dataCollectionEnabled);

        // Of these three events only the first gets through: a null bundle is allowed, an empty
        // name is refused and "ads" is not an accepted origin.
        connector.logEvent("fiam", "campaign_shown", null);
        connector.logEvent("fiam", "", new Bundle());
        connector.logEvent("ads", "campaign_shown", new Bundle());
        assertEquals(Arrays.asList("fiam/campaign_shown"), measurement.events);

        // These follow the same rule for user properties: only "crash" with a non-empty name is
        // stored.
        connector.setUserProperty("crash", "last_fatal", "2026-12-16");
        connector.setUserProperty("crash", "", "x");
        connector.setUserProperty("ads", "last_fatal", "x");
        assertEquals(Arrays.asList("crash/last_fatal=2026-12-16"), measurement.userProperties);

        // Turning collection off on the app reaches the measurement through the subscriber.
        app().setDataCollectionDefaultEnabled(false);
        assertFalse(measurement.dataCollectionEnabled);
    }

    @Test
    public void oneListenerPerFiamOrCrashOrigin() {
        a_2 connector = connector();
        // A listener that does nothing, because only the returned handle is checked.
        AnalyticsConnector.AnalyticsConnectorListener listener = (id, extras) -> { };
        for (String origin : new String[]{"fiam", "crash"}) {
            // The first registration for an origin gives a handle; a second one for the same
            // origin gives null.
            assertNotNull(connector.registerAnalyticsConnectorListener(origin, listener));
            assertNull(connector.registerAnalyticsConnectorListener(origin, listener));
        }
        // a known origin without a listener wrapper, and an unknown origin
        assertNull(connector.registerAnalyticsConnectorListener("fcm", listener));
        assertNull(connector.registerAnalyticsConnectorListener("ads", listener));
    }
}
