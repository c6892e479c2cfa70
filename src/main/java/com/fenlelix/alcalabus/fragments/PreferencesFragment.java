/*
 * Shows the preferences from the bundled XML and, once its view exists, removes the list's padding
 * and dividers a single time.
 */
package com.fenlelix.alcalabus.fragments;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.ListView;

import com.fenlelix.alcalabus.R;

public class PreferencesFragment extends PreferenceFragment
{
    public boolean listStyled;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (!listStyled)
        {
            // Before the view is created getView() is null, so the flag stays false and the
            // styling is tried again on the next onResume.
            if (getView() != null)
            {
                ListView lv = (ListView) getView().findViewById(android.R.id.list);
                lv.setPadding(0, 0, 0, 0);
                lv.setDivider(null);
                listStyled = true;
            }
        }
    }
}
