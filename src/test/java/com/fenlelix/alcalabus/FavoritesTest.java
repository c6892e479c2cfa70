/*
 * Robolectric test of the star item on the arrivals screen and of the list in FavoritosActivity.
 * toggle opens a stop's arrivals screen, taps the star through the toolbar menu and returns the
 * snackbar text. The test adds a stop, checks that it is listed and that tapping it reopens its
 * arrivals, then taps the star again and expects an empty list.
 */
package com.fenlelix.alcalabus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The favourite toggle on the arrivals screen, and the favourites list. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Before
    public void servers() throws Exception {
        StubServer.startAndPointApp();
    }

    /** Taps the star of the stop's arrivals screen; gives the snackbar's text. */
    static String toggle(String stop, int expectedIcon) {
        LlegadasActivity activity = ArrivalsTest.open(stop);
        // Idling lets the options menu be built and pending main-thread work finish before the
        // star is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar bar = (Toolbar) activity.findViewById(R.id.action_bar);
        // performIdentifierAction runs the item's handler just as a tap would.
        bar.getMenu().performIdentifierAction(R.id.action_favorito, 0);
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem star = bar.getMenu().findItem(R.id.action_favorito);
        // getCreatedFromResId tells which drawable the icon came from: the filled star after
        // adding, the outline after removing.
        assertEquals(expectedIcon, shadowOf(star.getIcon()).getCreatedFromResId());
        return ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString();
    }

    static FavoritosActivity favourites() {
        return Robolectric.buildActivity(FavoritosActivity.class).setup().get();
    }

    @Test
    public void starAddsTheStopToFavouritesAndAgainRemovesIt() {
        assertEquals("¡Parada Añadida a Favoritos!", toggle("9_1002", R.drawable.ic_star_white_48dp));

        FavoritosActivity favourites = favourites();
        ListView list = (ListView) favourites.findViewById(R.id.ListaFavoritos);
        assertEquals(1, list.getCount());
        assertEquals("Calle Mayor", LinesTest.row(list, 0, R.id.firstLine));
        // A tap on the row starts LlegadasActivity for that stop, which is read back from the
        // shadow's record of started activities.
        list.performItemClick(null, 0, 0);
        Intent arrivals = shadowOf(favourites).getNextStartedActivity();
        assertEquals(LlegadasActivity.class.getName(), arrivals.getComponent().getClassName());
        assertEquals("9_1002", arrivals.getStringExtra("sParada"));

        assertEquals("¡Parada Eliminada de Favoritos!", toggle("9_1002", R.drawable.ic_star_border_white_48dp));
        assertEquals(0, ((ListView) favourites().findViewById(R.id.ListaFavoritos)).getCount());
    }
}
