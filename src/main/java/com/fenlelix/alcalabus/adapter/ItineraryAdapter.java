/*
 * Draws the stops of one itinerary in order, each with a name and a route icon. The icon set
 * depends on the line type given to the constructor, and the row position picks the start, middle
 * or end marker.
 */
package com.fenlelix.alcalabus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlelix.alcalabus.R;
import com.fenlelix.alcalabus.b.ItineraryStop;

import java.util.ArrayList;

public class ItineraryAdapter extends ArrayAdapter<ItineraryStop> {

    private Context context;
    /**
     * Only 9 and 8 select an icon set; for any other value the switch sets no image, so a recycled
     * row keeps its previous icon.
     */
    private int lineType;
    private ArrayList<ItineraryStop> items;

    public ItineraryAdapter(Context context, ArrayList<ItineraryStop> users, int type) {
        super(context, 0, users);
        this.context = context;
        this.lineType = type;
        this.items = users;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
        ItineraryStop item = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_itinerarios, parent, false);
        }
        final TextView title = (TextView) convertView.findViewById(R.id.firstLine);
        final ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        // Forces the icon to redraw, since a recycled row may still show another position's image.
        icon.invalidate();

        // Populate the data into the template view using the data object
        switch(lineType){
            // The middle icon is set first and then replaced at the ends. For five stops, position
            // 0 gets parada_r_ini, position 4 gets parada_r_fin, and positions 1 to 3 keep
            // parada_r_mid. In a one-stop list, position 0 matches the first test, so it shows the
            // start icon.
            case 9:
                icon.setImageResource(R.drawable.parada_r_mid);
                if (position == 0)
                    icon.setImageResource(R.drawable.parada_r_ini);
                else if (position == items.size()-1)
                    icon.setImageResource(R.drawable.parada_r_fin);
                break;
            // Same first, middle and last rule as case 9, using the parada_v images.
            case 8:
                icon.setImageResource(R.drawable.parada_v_mid);
                if (position == 0)
                    icon.setImageResource(R.drawable.parada_v_ini);
                else if (position == items.size()-1)
                    icon.setImageResource(R.drawable.parada_v_fin);
                break;
        }

        title.setText(item.getName());

        // Return the completed view to render on screen
        return convertView;
    }
}
