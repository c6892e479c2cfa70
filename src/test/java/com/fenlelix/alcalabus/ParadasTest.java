/*
 * Robolectric test of the stop list in ParadasActivity and of its SearchView filter. The query
 * narrows the list by stop name or by stop code, and tapping a filtered row starts arrivals for
 * that stop through sParada.
 */
package com.fenlelix.alcalabus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.SearchView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stop search. */
@RunWith(RobolectricTestRunner.class)
public class ParadasTest {

    @Test
    public void typingANameNarrowsTheStopsAndATapOpensArrivals() {
        ParadasActivity activity = Robolectric.buildActivity(ParadasActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listadoParadas);
        assertEquals(10, list.getCount());
        assertEquals("Parada Nº 2001", LinesTest.row(list, 0, R.id.firstLine));

        SearchView search = (SearchView) activity.findViewById(R.id.search);
        // With submit false, setQuery only changes the text, and that already makes the list
        // filter.
        search.setQuery("avenida", false);
        assertEquals(2, list.getCount());
        search.setQuery("Mayor", false);
        assertEquals(1, list.getCount());
        assertEquals("Calle Mayor", LinesTest.row(list, 0, R.id.secondLine));

        // Position 0 is now the only match, so its code is sent and not that of the first
        // unfiltered row.
        list.performItemClick(null, 0, 0);
        assertEquals("9_1002", shadowOf(activity).getNextStartedActivity().getStringExtra("sParada"));
        // a stop's code finds it too
        search.setQuery("1001", false);
        assertEquals(1, list.getCount());
        assertEquals("Parada Nº 1001", LinesTest.row(list, 0, R.id.firstLine));
    }
}
