/*
 * Shows settings by putting a new PreferencesFragment into the window's content area when the
 * activity is created.
 */
package com.fenlelix.alcalabus;

import android.os.Bundle;

import com.fenlelix.alcalabus.fragments.PreferencesFragment;

/**
 * Settings screen: hosts PreferencesFragment, which shows res/xml/preferences.
 */
public class AjustesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getFragmentManager() is the platform fragment manager, so the fragment found later under
        // android.R.id.content is an android.app fragment.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new PreferencesFragment())
                .commit();
    }

}
