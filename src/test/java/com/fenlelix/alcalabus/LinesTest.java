/*
 * Robolectric tests for LineasActivity, which lists the lines of the type given in iType, and
 * ItinerariosActivity, which shows a line's itineraries as tabs of stop lists. The row helper is
 * shared with the other test classes. A line tap must pass sReference, iType and sName on, and a
 * stop tap must pass sParada.
 */
package com.fenlelix.alcalabus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The lines of one kind, then a line's itineraries and their stops. */
@RunWith(RobolectricTestRunner.class)
public class LinesTest {

    static String row(ListView list, int position, int textId) {
        // Gets a new view for the position from the adapter and reads one TextView in it, so a row
        // can be read whether or not the list has laid it out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
    }

    static LineasActivity lines(int type) {
        Intent intent = new Intent().putExtra("iType", type).putExtra("sName", "Líneas");
        return Robolectric.buildActivity(LineasActivity.class, intent).setup().get();
    }

    @Test
    public void linesOfEachKindLeadToTheirItineraries() {
        LineasActivity urban = lines(9);
        ListView list = (ListView) urban.findViewById(R.id.ListaLineas);
        assertEquals(2, list.getCount());
        assertEquals("Línea 1A", row(list, 0, R.id.firstLine));
        assertEquals("Estación - Universidad", row(list, 1, R.id.secondLine));

        // Tapping position 1 must pass the line's reference, the same type and the line's short
        // name to the itineraries screen.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(urban).getNextStartedActivity();
        assertEquals(ItinerariosActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9__2___005_", next.getStringExtra("sReference"));
        assertEquals(9, next.getIntExtra("iType", 0));
        assertEquals("2", next.getStringExtra("sName"));

        ListView interurban = (ListView) lines(8).findViewById(R.id.ListaLineas);
        assertEquals(1, interurban.getCount());
        assertEquals("Línea 223", row(interurban, 0, R.id.firstLine));
    }

    static ItinerariosActivity itinerary(String reference) {
        Intent intent = new Intent().putExtra("sReference", reference).putExtra("iType", 9).putExtra("sName", "X ");
        ItinerariosActivity activity = Robolectric.buildActivity(ItinerariosActivity.class, intent).setup().get();
        // Idles the main looper so the tabs and pager pages set up after creation exist before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void itineraryShowsOutboundAndReturnStopsInOrder() {
        ItinerariosActivity activity = itinerary("9__2___005_");
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Trayecto Ida", tabs.getTabAt(0).getText());
        assertEquals("Trayecto Vuelta", tabs.getTabAt(1).getText());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Pager page 0 holds the outbound stops, in itinerary order.
        ListView stops = (ListView) pager.getChildAt(0).findViewById(R.id.ListaParadas);
        assertEquals(4, stops.getCount());
        assertEquals("Estación de Renfe", row(stops, 0, R.id.firstLine));
        assertEquals("Campus Universitario", row(stops, 3, R.id.firstLine));

        stops.performItemClick(null, 2, 2);
        // The stop at position 2 sends its code as sParada to the next started activity.
        assertEquals("9_1004", shadowOf(activity).getNextStartedActivity().getStringExtra("sParada"));
    }

    @Test
    public void circularLineHasOneTab() {
        // A line with a single itinerary gets only one tab.
        TabLayout tabs = (TabLayout) itinerary("9__1_A_005_").findViewById(R.id.tabs);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Trayecto Único", tabs.getTabAt(0).getText());
    }
}
