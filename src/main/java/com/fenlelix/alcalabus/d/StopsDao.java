/*
 * Looks up stops in the "Paradas" table, either by exact code or by a search on name or code. Each
 * method opens and closes the database itself.
 */
package com.fenlelix.alcalabus.d;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenlelix.alcalabus.BaseActivity;
import com.fenlelix.alcalabus.b.BusStop;
import com.fenlelix.alcalabus.utils.DatabaseHelper;

import java.util.ArrayList;

public class StopsDao {

    private DatabaseHelper dbHelper = BaseActivity.db;
    private SQLiteDatabase database;

    public StopsDao() {
    }

    /**
     * If several rows share the code, the loop keeps the last one. It returns null when no row
     * matches.
     */
    public BusStop getStopByCode(String code) {
        BusStop stop = null;
        database = dbHelper.getReadableDatabase();
        Cursor c = database.query("Paradas", null, "codParada = ?", new String[]{code}, null, null, "codParada");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            stop = new BusStop(c.getString(0), c.getString(1), c.getString(2), c.getDouble(3), c.getDouble(4));
            c.moveToNext();
        }
        c.close();
        database.close();

        return stop;
    }

    public ArrayList<BusStop> searchStopsByName(String name) {
        ArrayList<BusStop> stops = new ArrayList<BusStop>();
        database = dbHelper.getReadableDatabase();
        // The first branch matches codes starting with 8 or 9 plus at least one more character
        // whose name contains the text. The second matches 8 or 9, then any one character, then
        // the text itself. For example, "12" matches code "8012". Wildcards typed by the user stay
        // active in both branches.
        Cursor c = database.query("Paradas", null, "((codParada LIKE '8_%' OR codParada LIKE '9_%') AND nomParada LIKE ?) OR (codParada LIKE '8_' || ? OR codParada LIKE '9_' || ?)", new String[]{"%"+name+"%", name, name}, null, null, "codParada");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            stops.add(new BusStop(c.getString(0), c.getString(1), c.getString(2), c.getDouble(3), c.getDouble(4)));
            c.moveToNext();
        }
        c.close();
        database.close();
        return stops;
    }

}
