package com.fenlelix.alcalabus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlelix.alcalabus.R;
import com.fenlelix.alcalabus.b.BusStop;

import java.util.ArrayList;

/**
 * Stop list that reuses the row_lineas layout. The first line shows "Parada Nº " plus the id from
 * its third character onward, and the second line shows the stop name.
 */
public class StopAdapter extends ArrayAdapter<BusStop> {

    private Context context;
    private int type;
    private ArrayList<BusStop> items;

    public StopAdapter(Context context, ArrayList<BusStop> users) {
        super(context, 0, users);
        this.context = context;
        this.items = users;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
        BusStop item = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_lineas, parent, false);
        }
        final TextView title = (TextView) convertView.findViewById(R.id.firstLine);
        final TextView secondLine = (TextView) convertView.findViewById(R.id.secondLine);
        final ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        icon.invalidate();

        // Populate the data into the template view using the data object
        icon.setImageResource(R.drawable.parada_roja);

        // An id of "XY123" shows "Parada Nº 123". An id of exactly two characters shows an empty
        // number, and a shorter one throws.
        title.setText("Parada Nº " + item.getCode().substring(2));
        secondLine.setText(item.getName());

        // Return the completed view to render on screen
        return convertView;
    }
}
