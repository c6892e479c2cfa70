/*
 * Lists bus stops, filters them by name as the user types, and opens the arrivals screen for the
 * stop tapped. The full list comes from searching with an empty name, and every change of the
 * search text replaces the adapter with a new search result.
 */
package com.fenlelix.alcalabus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenlelix.alcalabus.adapter.StopAdapter;
import com.fenlelix.alcalabus.d.StopsDao;
import com.fenlelix.alcalabus.b.BusStop;

public class ParadasActivity extends BaseActivity {

    private ListView listView;
    private StopsDao stops;
    /**
     * Always the adapter currently on the list view; the click listener reads items from it, so
     * positions match the filtered list on screen.
     */
    private ListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar();

        setContentView(R.layout.activity_paradas);

        listView = (ListView) findViewById(R.id.listadoParadas);
        stops    = new StopsDao();
        adapter  = new StopAdapter(getApplicationContext(), stops.searchStopsByName(""));

        listView.setAdapter(adapter);

        SearchView search = (SearchView) findViewById(R.id.search);
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the SearchView's default handling, since
                // filtering already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter = new StopAdapter(getApplicationContext(), stops.searchStopsByName(newText));
                listView.setAdapter(adapter);
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View listItem, int position, long id) {
                BusStop item = (BusStop) adapter.getItem(position);
                Intent intent = new Intent(ParadasActivity.this, LlegadasActivity.class);
                // This is the key LlegadasActivity reads to load the stop.
                intent.putExtra("sParada",item.getCode());
                startActivity(intent);
            }
        });

    }

}
