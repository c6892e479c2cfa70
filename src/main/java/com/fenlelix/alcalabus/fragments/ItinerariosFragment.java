/*
 * Shows the stops of one itinerary as a list and opens the arrivals screen for a tapped stop. When
 * the view is created, it reads the itinerary reference and a type from the fragment arguments,
 * loads the stops through the DAO and hands them with the type to the adapter. A click passes the
 * chosen stop's code on as the "sParada" extra.
 */
package com.fenlelix.alcalabus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlelix.alcalabus.LlegadasActivity;
import com.fenlelix.alcalabus.R;
import com.fenlelix.alcalabus.adapter.ItineraryAdapter;
import com.fenlelix.alcalabus.b.ItineraryStop;
import com.fenlelix.alcalabus.d.ItineraryStopsDao;

import java.util.ArrayList;

public class ItinerariosFragment extends Fragment
{
    private ArrayList<ItineraryStop> paradas = new ArrayList<>();
    private Intent intent;
    private Bundle arguments;

    public ItinerariosFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_itinerarios, container, false);
        ListView list = (ListView)rootView.findViewById(R.id.ListaParadas);
        list.setDividerHeight(0);

        // The fragment must be created with an arguments bundle holding "sItinerario" and "iType";
        // getInt yields 0 when "iType" is absent.
        arguments = getArguments();
        String lItinerario = arguments.getString("sItinerario");
        int iType = arguments.getInt("iType");
        paradas = (new ItineraryStopsDao()).getStopsForItinerary(lItinerario);
        list.setAdapter(new ItineraryAdapter(getActivity(), paradas, iType));

        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                intent = new Intent(getActivity(), LlegadasActivity.class);
                // The click position indexes the same list the adapter shows, so row n maps to
                // entry n of paradas.
                intent.putExtra("sParada", paradas.get(position).getStopCode());
                startActivity(intent);
            }
        });

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }
}
