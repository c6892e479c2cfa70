/*
 * Loads, for one itinerary, the stops from Paradas joined with their position in
 * Detalle_Itinerarios, in itinerary order.
 */
package com.fenlelix.alcalabus.d;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenlelix.alcalabus.BaseActivity;
import com.fenlelix.alcalabus.b.ItineraryStop;
import com.fenlelix.alcalabus.utils.DatabaseHelper;

import java.util.ArrayList;

public class ItineraryStopsDao {
    private DatabaseHelper dbHelper = BaseActivity.db;
    private SQLiteDatabase database;
    /**
     * This list is never cleared. Calling getStopsForItinerary again on the same instance adds the
     * new rows after the earlier ones.
     */
    private ArrayList<ItineraryStop> stops = new ArrayList<ItineraryStop>();

    public ItineraryStopsDao() {
    }

    public ArrayList<ItineraryStop> getStopsForItinerary(String itineraryCode) {
        database = dbHelper.getReadableDatabase();
        // The inner join drops itinerary rows whose stop is not in Paradas. The columns come back
        // as code, order and name, and are passed to ItineraryStop as order, code and name.
        Cursor c = database.rawQuery("SELECT DI.codParada, DI.ordParada, P.nomParada"
                + " FROM Paradas AS P"
                + " INNER JOIN Detalle_Itinerarios AS DI ON P.codParada = DI.codParada WHERE DI.refItinerario = ? ORDER BY DI.ordParada", new String[]{String.valueOf(itineraryCode)});
        c.moveToFirst();
        while (!c.isAfterLast()) {
            stops.add(new ItineraryStop(c.getInt(1), c.getString(0), c.getString(2)));
            c.moveToNext();
        }
        c.close();
        database.close();
        return stops;
    }

}
