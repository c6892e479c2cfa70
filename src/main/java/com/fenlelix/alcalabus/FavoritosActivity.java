/*
 * Lists the user's favorite stops and opens the arrivals screen for the one tapped. The list is
 * read from FavoritesDao in onResume rather than onCreate, so a stop added or removed on the
 * arrivals screen shows up when the user comes back; onCreate only sets up the action bar and
 * finds the ListView.
 */
package com.fenlelix.alcalabus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlelix.alcalabus.adapter.FavoritesAdapter;
import com.fenlelix.alcalabus.d.FavoritesDao;
import com.fenlelix.alcalabus.b.BusStop;

import java.util.ArrayList;

public class FavoritosActivity extends BaseActivity {

    private ListView listView;
    private FavoritesAdapter adapter;
    private ArrayList<BusStop> favorites = new ArrayList<>();
    private ActionBar actionBar;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favoritos);

        actionBar = getSupportActionBar();
        actionBar.setTitle("Paradas Favoritas");
        actionBar.setDisplayHomeAsUpEnabled(true);

        listView = (ListView) findViewById(R.id.ListaFavoritos);

    }

    @Override
    protected void onResume() {
        FavoritesDao dao = new FavoritesDao();
        // Replaces the list with a fresh read each time the activity returns to the foreground.
        favorites = dao.getFavorites();

        adapter = new FavoritesAdapter(this, favorites);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item comes from the list view at the clicked position, and the adapter set
                // just above backs that view, so it matches what is on screen.
                BusStop fav = (BusStop) listView.getItemAtPosition(i);
                intent = new Intent(FavoritosActivity.this, LlegadasActivity.class);
                // LlegadasActivity reads this extra under the same key to look up the stop.
                intent.putExtra("sParada", fav.getCode());
                startActivity(intent);
            }
        });

        super.onResume();
    }

}
