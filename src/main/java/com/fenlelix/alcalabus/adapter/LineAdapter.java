package com.fenlelix.alcalabus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlelix.alcalabus.R;
import com.fenlelix.alcalabus.b.BusLine;

import java.util.ArrayList;

/**
 * One row per bus line: an icon by line type, the name inserted into LineaPlaceHolder, and the
 * trimmed description below it.
 */
public class LineAdapter extends ArrayAdapter<BusLine> {

    private Context context;

    public LineAdapter(Context context, ArrayList<BusLine> users) {
        super(context, 0, users);
        this.context = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
        BusLine item = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_lineas, parent, false);
        }
        // Lookup view for data population
        final TextView firstLine = (TextView) convertView.findViewById(R.id.firstLine);
        final TextView secondLine = (TextView) convertView.findViewById(R.id.secondLine);
        final ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        // Populate the data into the template view using the data object
        switch(item.getLineType()){
            case 9:
                icon.setImageResource(R.drawable.bus_rojo);
                break;
            case 8:
                icon.setImageResource(R.drawable.bus_verde);
                break;
        }
        secondLine.setText(item.getDescription().trim());
        // LineaPlaceHolder is a format string that takes the line name as its only argument.
        firstLine.setText(String.format(context.getResources().getString(R.string.LineaPlaceHolder), item.getName()));
        return convertView;
    }


}
