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
import com.google.android.gms.measurement.b.ay;
import com.google.firebase.a.d_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.Executor;

/** The analytics connector, one per process, forwarding only what passes validation. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsConnectorTest {

    /** The caller's events subscriber: keeps the data-collection handler it is handed. */
    static final d_2 subscriber = new d_2() {
        @Override
        public <T> void a(Class<T> type, Executor executor, com.google.firebase.a.b_2<? super T> handler) {
            publishDataCollection = enabled -> executor.execute(() -> ((com.google.firebase.a.b_2<com.google.firebase.a_2>) handler)
                    .a(new com.google.firebase.a.a_2<>(new com.google.firebase.a_2(enabled))));
        }
    };
    static java.util.function.Consumer<Boolean> publishDataCollection;

    private final Context context = RuntimeEnvironment.getApplication();

    private a_2 connector() {
        return b_2.a(new com.google.firebase.b_2("[DEFAULT]", true), context, subscriber);
    }

    private AppMeasurement measurement() {
        return ay.a(context, null).i();
    }

    @Test
    public void oneConnectorForwardsValidEventsPropertiesAndDataCollectionChanges() {
        a_2 connector = connector();
        assertSame(connector, connector());
        AppMeasurement measurement = measurement();
        assertTrue(measurement.dataCollectionEnabled);

        connector.a("fiam", "campaign_shown", (Bundle) null);
        connector.a("fiam", "", new Bundle());
        connector.a("ads", "campaign_shown", new Bundle());
        assertEquals(Arrays.asList("fiam/campaign_shown"), measurement.events);

        connector.a("crash", "last_fatal", (Object) "2026-12-16");
        connector.a("crash", "", (Object) "x");
        connector.a("ads", "last_fatal", (Object) "x");
        assertEquals(Arrays.asList("crash/last_fatal=2026-12-16"), measurement.userProperties);

        publishDataCollection.accept(false);
        assertFalse(measurement.dataCollectionEnabled);
    }

    @Test
    public void oneListenerPerFiamOrCrashOrigin() {
        a_2 connector = connector();
        a_2.b_2 listener = new a_2.b_2() {};
        for (String origin : new String[]{"fiam", "crash"}) {
            assertNotNull(connector.a(origin, listener));
            assertNull(connector.a(origin, listener));
        }
        // a known origin without a listener wrapper, and an unknown origin
        assertNull(connector.a("fcm", listener));
        assertNull(connector.a("ads", listener));
    }
}
