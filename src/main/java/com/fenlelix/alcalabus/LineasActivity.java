/*
 * Lists the bus lines of one mode and opens the itineraries screen for the line tapped. The mode
 * and title arrive as the iType and sName extras set by the main menu. The mode is kept in a field
 * because it is needed both to query LinesDao and to pass on to ItinerariosActivity.
 */
package com.fenlelix.alcalabus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlelix.alcalabus.adapter.LineAdapter;
import com.fenlelix.alcalabus.d.LinesDao;
import com.fenlelix.alcalabus.b.BusLine;

import java.util.ArrayList;

public class LineasActivity extends BaseActivity {

    private ListView listView;
    private Intent intent;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // READ EXTRAS
        Bundle extras = getIntent().getExtras();
        type          = extras.getInt("iType");
        String name = extras.getString("sName");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(name);
        actionBar.setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_lineas);
        listView = (ListView) findViewById(R.id.ListaLineas);

    }

    @Override
    protected void onResume(){

        // Loading in onResume rebuilds the list each time the screen returns to the foreground.
        LinesDao dao = new LinesDao();
        // The DAO takes the mode as text, so an iType of 9 is queried as "9".
        ArrayList<BusLine> listLines = dao.getLinesByMode(String.valueOf(type));

        LineAdapter adapter = new LineAdapter(this, listLines);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BusLine line = (BusLine) listView.getItemAtPosition(position);
                intent = new Intent(LineasActivity.this, ItinerariosActivity.class);
                // These three extras are the keys ItinerariosActivity reads: the reference selects
                // the itineraries, the mode is passed to its fragments, and the name becomes its
                // title.
                intent.putExtra("sReference",line.getReference());
                intent.putExtra("iType",type);
                intent.putExtra("sName",line.getName());
                startActivity(intent);
            }

        });

        super.onResume();

    }

}
