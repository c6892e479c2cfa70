/*
 * Robolectric tests for the arrivals screen (LlegadasActivity) and for CitramSoapClient behind it.
 * The helpers open the screen for a stop passed as the sParada extra and wait until its rows are
 * loaded. The tests cover the normal list and a refresh, the old-server setting, empty and doubled
 * entries, a reply with an unreadable time served by a local HttpServer, and Arrival's
 * remaining-time text. StubServer.startAndPointApp() runs before each test.
 */
package com.fenlelix.alcalabus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fenlelix.alcalabus.b.Arrival;
import com.fenlelix.alcalabus.c.CitramSoapClient;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

/** The arrivals at a stop, from the SOAP service or from the older web page. */
@RunWith(RobolectricTestRunner.class)
public class ArrivalsTest {

    @Before
    public void servers() throws Exception {
        StubServer.startAndPointApp();
    }

    static LlegadasActivity open(String stop) {
        // setup() takes the activity through create, start and resume, so the screen has already
        // started its load when this returns.
        return Robolectric.buildActivity(LlegadasActivity.class, new Intent().putExtra("sParada", stop)).setup().get();
    }

    /** Waits for the load that the screen started, then gives each row as "line: time". */
    static List<String> arrivals(LlegadasActivity activity) throws InterruptedException {
        ListView list = (ListView) activity.findViewById(R.id.llegadas);
        // Waits at most 200 × 25 ms = 5 s for the list to get an adapter and for the refresh
        // button's animation to be cleared. Idling the main looper on each pass delivers results
        // posted back to the main thread.
        for (int i = 0; i < 200 && (list.getAdapter() == null || activity.findViewById(R.id.parada_llegadas_actualizar).getAnimation() != null); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // LinesTest.row asks the adapter for a new view, so every row is read, including rows
            // that are not laid out.
            rows.add(LinesTest.row(list, i, R.id.linea) + ": " + LinesTest.row(list, i, R.id.TiempoLlegada));
        }
        return rows;
    }

    @Test
    public void stopShowsTheArrivalsTheServiceComputed() throws Exception {
        LlegadasActivity activity = open("9_1001");
        assertEquals("Parada Nº 1001", ((TextView) activity.findViewById(R.id.parada_nombre_numero)).getText());
        assertEquals("Plaza de Cervantes", ((TextView) activity.findViewById(R.id.parada_nombre_nombre)).getText());
        List<String> rows = arrivals(activity);
        assertEquals(4, rows.size());
        // The time text changes with the clock, so only its unit words are matched.
        assertTrue(rows.get(0), rows.get(0).matches("1A: .*(minutos|segundos|horas|Inminente).*"));
        assertTrue(rows.get(2), rows.get(2).startsWith("2: "));
        // the rows are laid out on the screen
        ListView list = (ListView) activity.findViewById(R.id.llegadas);
        assertEquals(4, list.getChildCount());

        // Keeps the adapter that was shown before the refresh. It must still hold its rows while
        // the new list loads, and afterwards it must have been replaced rather than refilled.
        Object shown = list.getAdapter();
        activity.findViewById(R.id.parada_llegadas_actualizar).performClick();
        // while the new list loads, the list on the screen keeps its rows
        Thread.sleep(300);
        assertEquals(4, ((ListAdapter) shown).getCount());
        assertEquals(4, arrivals(activity).size());
        assertNotSame(shown, list.getAdapter());
    }

    @Test
    public void oldServerSettingUsesThePageForStopsWithALegacyCode() throws Exception {
        // With Stt_OldServer on, stops that have a legacy code are loaded from the web page.
        // 9_1003 below shows that a stop without one still goes to SOAP.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("Stt_OldServer", true).commit();
        List<String> rows = arrivals(open("9_1004"));
        assertEquals(4, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("L2: "));
        // legacy code "0": the SOAP service answers
        List<String> soap = arrivals(open("9_1003"));
        assertEquals(2, soap.size());
        assertTrue(soap.get(0), soap.get(0).startsWith("2: "));
    }

    @Test
    public void emptyStopsShowNothingAndDuplicatesShowOnce() throws Exception {
        assertEquals(0, arrivals(open("8_2004")).size());
        // the service sends each pass of line 1A at 9_1006 twice
        List<String> rows = arrivals(open("9_1006"));
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("1A: "));
        assertTrue(arrivals(open("8_2001")).get(0).startsWith("223: "));
    }

    @Test
    public void anUnreadableTimeEndsTheListWithoutACrash() throws Exception {
        // A time 600,000 ms (ten minutes) ahead, written with a numeric zone offset, so that the
        // first entry can be read.
        String soon = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new Date(System.currentTimeMillis() + 600000));
        // Two entries. The second's time is not a date, so only the entry before it must survive.
        byte[] answer = ("<s:Envelope><s:Body><PublicKeyResponse><key>k</key></PublicKeyResponse>"
                + "<ShortStopTimesResponse><stopTimes><times>"
                + "<ShortTime><codLine>1A</codLine><time>" + soon + "</time><direction>1</direction></ShortTime>"
                + "<ShortTime><codLine>2</codLine><time>pronto</time><direction>1</direction></ShortTime>"
                + "</times></stopTimes></ShortStopTimesResponse></s:Body></s:Envelope>").getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // This context answers every path with the same body, so the key request and the times
            // request both get it.
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        server.start();
        try {
            // StubServer.set writes the named field of the client, here serviceUrl, so getArrivals
            // calls this local server.
            StubServer.set(CitramSoapClient.class.getName(), "serviceUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            List<Arrival> arrivals = CitramSoapClient.getArrivals("9_1001");
            assertEquals(1, arrivals.size());
            assertEquals("1A", arrivals.get(0).getLineName());
        } finally {
            // Clears connectionKey so that the key read from this server is not used by later
            // tests.
            StubServer.set(CitramSoapClient.class.getName(), "connectionKey", null);
            server.stop(0);
        }
    }

    @Test
    public void remainingTimeText() {
        // 3725 s = 1 h + 2 min + 5 s. A seconds part ends with a space, zero parts are dropped
        // (3600 gives only hours), and 0 s reads as imminent.
        assertEquals("1 horas, 2 minutos y 5 segundos ", new Arrival("L1", 1, 3725).getRemainingText());
        assertEquals("1 horas", new Arrival("L1", 1, 3600).getRemainingText());
        assertEquals("2 minutos", new Arrival("L1", 1, 120).getRemainingText());
        assertEquals("59 segundos ", new Arrival("L1", 1, 59).getRemainingText());
        assertEquals("Llegada Inminente.", new Arrival("L1", 1, 0).getRemainingText());
    }
}
