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
 * Favourite stops list. Every row shows the same red stop icon and the stop name. The resource id
 * 0 passed to super is unused because getView inflates row_favoritos itself.
 */
public class FavoritesAdapter extends ArrayAdapter<BusStop> {

    private Context context;
    private int type;
    private ArrayList<BusStop> items;

    public FavoritesAdapter(Context context, ArrayList<BusStop> users) {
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
            // A new row is inflated only when none is offered for reuse. The icon and text below
            // are always set, so a reused row shows nothing from its previous item.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_favoritos, parent, false);
        }
        final TextView title = (TextView) convertView.findViewById(R.id.firstLine);
        final ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        icon.invalidate();

        // Populate the data into the template view using the data object
        icon.setImageResource(R.drawable.parada_roja);

        title.setText(item.getName());

        // Return the completed view to render on screen
        return convertView;
    }
}
