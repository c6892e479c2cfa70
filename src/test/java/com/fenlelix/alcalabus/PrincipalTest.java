/*
 * Robolectric tests for the main menu (Principal). click builds a fresh activity, clicks a view
 * and returns the intent it started, as read from the shadow. The tests check the type and title
 * extras of the line buttons, the card button switching screens once ContractChargeDate is stored,
 * and the Settings and About items, whose screens are also built from that intent to check that
 * they start.
 */
package com.fenlelix.alcalabus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main menu's buttons and options menu open the screens they name. */
@RunWith(RobolectricTestRunner.class)
public class PrincipalTest {

    private static Intent click(int id) {
        // A fresh activity for each call keeps the intent of each click apart from earlier ones.
        Principal principal = Robolectric.buildActivity(Principal.class).setup().get();
        principal.findViewById(id).performClick();
        return shadowOf(principal).getNextStartedActivity();
    }

    private static void assertOpens(Class<? extends Activity> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        Intent urbanos = click(R.id.urbanos);
        assertOpens(LineasActivity.class, urbanos);
        assertEquals(9, urbanos.getIntExtra("iType", 0));
        assertEquals("Líneas Urbanas", urbanos.getStringExtra("sName"));
        Intent interurbanos = click(R.id.interurbanos);
        assertOpens(LineasActivity.class, interurbanos);
        assertEquals(8, interurbanos.getIntExtra("iType", 0));
        assertOpens(ParadasActivity.class, click(R.id.paradas));
        assertOpens(FavoritosActivity.class, click(R.id.favoritos));
    }

    @Test
    public void cardButtonOpensEntryUntilACardIsStored() {
        assertOpens(TarjetaActivity.class, click(R.id.tarjeta));
        // Once ContractChargeDate is in the default preferences, the same button opens
        // TarjetaViewActivity instead of TarjetaActivity.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("ContractChargeDate", "01-09-2026").commit();
        assertOpens(TarjetaViewActivity.class, click(R.id.tarjeta));
    }

    @Test
    public void optionsMenuOpensSettingsAndAbout() {
        Principal principal = Robolectric.buildActivity(Principal.class).setup().get();
        // Idles so the toolbar's options menu exists before its items are fired.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar bar = (Toolbar) principal.findViewById(R.id.action_bar);
        int[] items = {R.id.Settings, R.id.About};
        Class<?>[] screens = {AjustesActivity.class, AboutActivity.class};
        // items and screens are paired by index: each item is fired, its intent is checked, and
        // the target screen is then built with that same intent.
        for (int i = 0; i < items.length; i++) {
            bar.getMenu().performIdentifierAction(items[i], 0);
            Intent intent = shadowOf(principal).getNextStartedActivity();
            assertOpens(screens[i].asSubclass(Activity.class), intent);
            // the screen itself starts with all that it needs
            assertNotNull(Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get());
        }
    }
}
