/*
 * Robolectric tests for the settings and about screens. The first finds the PreferenceFragment
 * under android.R.id.content, clicks row 0 of its list and expects both the Stt_OldServer box and
 * the default preferences to turn true. The second gathers the text of every TextView under the
 * about screen's decor view and looks for fixed phrases in it.
 */
package com.fenlelix.alcalabus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The settings screen and the about page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {

    @Test
    public void checkingOldServerStoresIt() {
        AjustesActivity activity = Robolectric.buildActivity(AjustesActivity.class).setup().get();
        // Idles so the committed fragment transaction has run and the fragment's view exists.
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        CheckBoxPreference box = (CheckBoxPreference) fragment.findPreference("Stt_OldServer");
        assertFalse(box.isChecked());

        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(box.isChecked());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("Stt_OldServer", false));
    }

    /**
     * Depth-first walk that collects the text of every TextView, button labels included, since
     * Button extends TextView.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void aboutPageShowsDescriptionContactsAndDisclaimer() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        List<String> shown = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), shown);
        // Joining all the texts into one string lets a phrase match inside a longer text.
        String all = shown.toString();
        for (String expected : new String[]{"Aplicación creada con todo el cariño",
                "¿Tienes algo que decir? ¡Escribeme!", "¡Visita mi página web!",
                "¡Puntúa la aplicación en Play Store!", "¡Sigueme en Instagram!",
                "no tiene relación alguna con la empresa"}) {
            assertTrue(expected + " in " + all, all.contains(expected));
        }
    }
}
