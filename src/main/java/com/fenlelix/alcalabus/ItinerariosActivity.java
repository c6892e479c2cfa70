/*
 * Shows the itineraries of one bus line as swipeable tabs, one ItinerariosFragment per direction.
 * The calling screen must pass the line reference, mode type and name as extras. The name titles
 * the action bar, and the reference, with a direction suffix, tells each fragment which itinerary
 * to load. Two specific references get a single tab, and every other line gets an outbound and a
 * return tab.
 */
package com.fenlelix.alcalabus;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import com.fenlelix.alcalabus.fragments.ItinerariosFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ItinerariosActivity extends BaseActivity {

    private Bundle extras;
    private ActionBar actionBar;

    /**
     * Keeps fragments and their tab titles in two parallel lists, so index i of one matches index
     * i of the other. addFragment is the only place either list grows, which keeps them aligned.
     */
    class ItinerariosPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public ItinerariosPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * The arguments are attached before the fragment is stored, so they are in place when the
         * pager first creates it.
         */
        public void addFragment(Fragment fragment, String title, Bundle bundle) {
            fragment.setArguments(bundle);
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    private void readDayOfWeek() {
        final Calendar c = Calendar.getInstance();
        int mDayOfWeek = c.get(Calendar.DAY_OF_WEEK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        String line     = extras.getString("sReference");
        int type        = extras.getInt("iType");
        // trim() needs a non-null value, so callers must always supply sName.
        String name        = extras.getString("sName").trim();

        actionBar = getSupportActionBar();
        actionBar.setTitle(name);
        actionBar.setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_itinerarios);

        readDayOfWeek();

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        ItinerariosPagerAdapter adapter = new ItinerariosPagerAdapter(getSupportFragmentManager());

        // These two references are shown as a single route, with only the first-direction
        // itinerary.
        if(line.equals("9__1_A_005_") || line.equals("9__1_B_005_")){

            Bundle data1 = new Bundle();
            ItinerariosFragment fragment1 = new ItinerariosFragment();
            // For a reference R the itinerary id is R followed by _1_-_IT_1; the else branch uses
            // _2_ in the same place for the return direction.
            data1.putString("sItinerario", line+"_1_-_IT_1");
            data1.putInt("iType", type);
            adapter.addFragment(fragment1,"Trayecto Único",data1);

        } else {

            Bundle data1 = new Bundle();
            ItinerariosFragment fragment1 = new ItinerariosFragment();
            data1.putString("sItinerario", line + "_1_-_IT_1");
            data1.putInt("iType", type);
            adapter.addFragment(fragment1, "Trayecto Ida", data1);

            Bundle data2 = new Bundle();
            ItinerariosFragment fragment2 = new ItinerariosFragment();
            data2.putString("sItinerario", line + "_2_-_IT_1");
            data2.putInt("iType", type);
            adapter.addFragment(fragment2, "Trayecto Vuelta", data2);

        }

        // The tabs are bound after the adapter is set, so they take their titles from getPageTitle(position).
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

}
