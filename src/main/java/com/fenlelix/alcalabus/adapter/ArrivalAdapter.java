/*
 * Adapts a list of Arrival items to row_llegada rows. Each row shows a shortened line name and the
 * arrival's remaining-time text, and rows reuse convertView when the list recycles them.
 */
package com.fenlelix.alcalabus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenlelix.alcalabus.R;
import com.fenlelix.alcalabus.b.Arrival;

import java.util.ArrayList;

public class ArrivalAdapter extends ArrayAdapter<Arrival> {

    private Context context;

    public ArrivalAdapter(Context context, ArrayList<Arrival> users) {
        super(context, 0, users);
        this.context = context;

    }

    /**
     * Names of four characters or fewer are returned unchanged. Longer ones lose "_005", then
     * their first two characters, then every remaining underscore: "XX_12_005" becomes "XX_12",
     * then "_12", then "12". If substring fails, for example "A_005" shrinking to "A", the value
     * reached so far is returned.
     */
    private String shortenLineName(String lineName){
        try{
            if (lineName.length() > 4){
                lineName = lineName.replace("_005", "");
                lineName = lineName.substring(2);
                lineName = lineName.replace("_", "");
            }
        }
        catch (Exception ignore){}
        return lineName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // Inflates a new row only when there is no recycled view to reuse.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_llegada, parent, false);
        }
        if(position >= 0) {
            // Get the data item for this position
            Arrival item = getItem(position);
            // Lookup view for data population
            final TextView linea = (TextView) convertView.findViewById(R.id.linea);
            final TextView tiempoLlegada = (TextView) convertView.findViewById(R.id.TiempoLlegada);
            linea.setText(shortenLineName(item.getLineName()));
            // The empty-string prefix converts whatever getRemainingText returns into text for
            // setText.
            tiempoLlegada.setText("" + item.getRemainingText());
        }
        return convertView;
    }
}
