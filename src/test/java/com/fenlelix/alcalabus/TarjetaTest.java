/*
 * Checks the card screens under Robolectric against the local stub server. Before each test the
 * server is started and the app's addresses are pointed at it. lookUp fills in the prefix and
 * code, taps save and pumps the main looper for a fixed time. The tests then read the outcome from
 * four places: the snackbar text, the next activity the screen started, the default shared
 * preferences and the alarm manager. The last test sends one lookup to the server and a second to
 * a dead address, so a failure after a success can be seen.
 */
package com.fenlelix.alcalabus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fenlelix.alcalabus.utils.ApiClient;

import stubserver.StubServer;

/** The card lookup, and the card view with its delete button. */
@RunWith(RobolectricTestRunner.class)
public class TarjetaTest {

    /**
     * The Robolectric application; both the preferences and the alarm manager come from it, so
     * they are the ones the activities write to.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Before
    public void servers() throws Exception {
        // The server starts only once, but the addresses are set again on every call. That undoes
        // the dead baseUrl that failedFetchShowsServerErrorAndNotTheCardBefore leaves behind.
        StubServer.startAndPointApp();
    }

    /** Enters the card and taps save; gives the screen once the lookup, if any, has ended. */
    private TarjetaActivity lookUp(String prefix, String code) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its views can be found
        // and clicked.
        TarjetaActivity activity = Robolectric.buildActivity(TarjetaActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.CardPrefix)).setText(prefix);
        ((EditText) activity.findViewById(R.id.CardCode)).setText(code);
        activity.findViewById(R.id.saveCardButton).performClick();
        // Waits up to 100 × 20 ms, about 2 s, for the HTTP reply on its own thread. Idling the
        // main looper runs whatever that reply posted back. There is no early exit, so every
        // lookup takes the full time.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /**
     * Gives null when no snackbar is on screen; otherwise gives the text of the Snackbar's own
     * text view.
     */
    private static String snackbar(TarjetaActivity activity) {
        View text = activity.findViewById(R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    private AlarmManager alarms() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void wrongInputShowsRedSnackbarAndAsksNothing() throws Exception {
        TarjetaActivity activity = lookUp("004", "0123456789");
        assertEquals("El prefijo de la tarjeta no es válido.", snackbar(activity));
        // Two parents up from the text view is the bar whose background holds the colour;
        // 0xFFFF0000 is opaque red in ARGB.
        View bar = (View) activity.findViewById(R.id.snackbar_text).getParent().getParent();
        assertEquals(0xFFFF0000, ((ColorDrawable) bar.getBackground()).getColor());
        // This makes a second activity whose code has 9 digits, one short of the minimum. The
        // checks below still look at the first activity.
        assertEquals("El número de la tarjeta debe tener al menos 10 cifras.", snackbar(lookUp("001", "012345678")));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(prefs.getString("CardNumber", null));
    }

    @Test
    public void knownCardIsStoredShownAndDeleted() throws Exception {
        TarjetaActivity activity = lookUp("001", "0123456789");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TarjetaViewActivity.class.getName(), next.getComponent().getClassName());
        // The stored number is the prefix followed by the code: "001" + "0123456789" gives
        // "0010123456789".
        assertEquals("0010123456789", prefs.getString("CardNumber", null));
        assertEquals("31-12-2099", prefs.getString("ChargeEndDate", null));
        assertEquals("15-06-2030", prefs.getString("ProfileEndDate", null));
        assertNotNull(shadowOf(alarms()).getNextScheduledAlarm());

        // Built from the intent the lookup started, so the view gets the same extras the app would
        // pass it.
        TarjetaViewActivity view = Robolectric.buildActivity(TarjetaViewActivity.class, next).setup().get();
        // Each row pairs a view id, kept as a string so that one array holds both columns, with
        // the exact text expected in that view.
        String[][] shown = {
                {"" + R.id.CardNumberTxt, "Número: 0010123456789"},
                {"" + R.id.SerialNumberTxt, "Nº de Serie: 5A3F01C2"},
                {"" + R.id.ContractNameTxt, "Abono: Abono Joven"},
                {"" + R.id.UserGroupTxt, "Colectivo: Joven"},
                {"" + R.id.ContractProfileTxt, "Perfil: Estudiante"},
                {"" + R.id.ContractEndTxt, "Fin de Validez: 31-12-2099"},
                {"" + R.id.ContractRecTxt, "Fecha de Recarga: 01-12-2026"}};
        for (String[] row : shown) {
            assertEquals(row[1], ((TextView) view.findViewById(Integer.parseInt(row[0]))).getText().toString());
        }

        // Deleting sends the user back to the lookup screen and writes "31-12-9999" as the charge
        // date.
        view.findViewById(R.id.delCardButton).performClick();
        assertEquals(TarjetaActivity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
        assertEquals("31-12-9999", prefs.getString("ContractChargeDate", null));
        // After the delete, the main screen's card button must open the lookup rather than the
        // card view.
        Principal principal = Robolectric.buildActivity(Principal.class).setup().get();
        principal.findViewById(R.id.tarjeta).performClick();
        assertEquals(TarjetaActivity.class.getName(), shadowOf(principal).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownCardShowsNotFoundAndStays() throws Exception {
        TarjetaActivity activity = lookUp("002", "9999999999");
        assertEquals("¡Tarjeta no encontrada!", snackbar(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // If the check fails, its message lists the keys that are stored.
        assertTrue(prefs.getAll().keySet().toString(), !prefs.contains("CardNumber"));
    }

    @Test
    public void failedFetchShowsServerErrorAndNotTheCardBefore() throws Exception {
        // A successful first lookup, so a card is stored before the failing one.
        assertNotNull(shadowOf(lookUp("001", "0123456789")).getNextStartedActivity());
        // nothing listens on port 1
        StubServer.set(ApiClient.class.getName(), "baseUrl", "http://127.0.0.1:1");
        TarjetaActivity activity = lookUp("002", "9999999999");
        // The failed request must end in the server error and start no activity, so the card
        // stored earlier is not shown.
        assertEquals("Error al contactar con el servidor.", snackbar(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
