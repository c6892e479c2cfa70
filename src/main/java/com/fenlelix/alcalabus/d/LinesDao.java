/*
 * Lists the lines for one transport mode from the "Lineas" table, sorted by its idx column.
 */
package com.fenlelix.alcalabus.d;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenlelix.alcalabus.BaseActivity;
import com.fenlelix.alcalabus.b.BusLine;
import com.fenlelix.alcalabus.utils.DatabaseHelper;

import java.util.ArrayList;

public class LinesDao {
    private DatabaseHelper dbHelper = BaseActivity.db;
    private SQLiteDatabase database;
    /**
     * This list is never cleared, so repeated calls on one instance add new rows to the old ones.
     */
    private ArrayList<BusLine> lines = new ArrayList<BusLine>();

    public LinesDao() {
    }

    public ArrayList<BusLine> getLinesByMode(String mode) {
        database = dbHelper.getWritableDatabase();
        Cursor c = database.query("Lineas", null, "codModo = ?", new String[]{mode}, null, null, "idx");
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // Columns 1, 3 and 4 are passed as strings, then column 2 as an int, in the order the
            // BusLine constructor takes them.
            lines.add(new BusLine(c.getString(1), c.getString(3), c.getString(4),c.getInt(2)));
            c.moveToNext();
        }
        c.close();
        database.close();
        return lines;
    }
}
