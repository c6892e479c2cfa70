/*
 * Stores favourite stop codes in the "Favoritos" table, using the helper shared through
 * BaseActivity.db. Each method opens the database and closes it again before returning.
 * getFavorites turns each stored code into a BusStop through StopsDao.getStopByCode, which opens
 * and closes the database once more for every row.
 */
package com.fenlelix.alcalabus.d;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenlelix.alcalabus.BaseActivity;
import com.fenlelix.alcalabus.b.BusStop;
import com.fenlelix.alcalabus.utils.DatabaseHelper;

import java.util.ArrayList;

public class FavoritesDao {

    /**
     * The field is read when the DAO is created, so BaseActivity.db must already be set by then.
     */
    private DatabaseHelper dbHelper = BaseActivity.db;
    private SQLiteDatabase database;

    public FavoritesDao() {
    }

    public ArrayList<BusStop> getFavorites() {
        ArrayList<BusStop> favorites = new ArrayList<BusStop>();
        database = dbHelper.getReadableDatabase();
        Cursor c = database.query("Favoritos", null, null, null, null, null, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // Column 0 is taken as the stop code. getStopByCode returns null for a code missing
            // from Paradas, so the list can hold nulls.
            favorites.add(new StopsDao().getStopByCode(c.getString(0)));
            c.moveToNext();
        }
        c.close();
        database.close();
        return favorites;
    }

    public void addFavorite(String code) {
        database = dbHelper.getWritableDatabase();
        database.execSQL("INSERT INTO Favoritos VALUES (?)", new Object[]{String.valueOf(code)});
        database.close();
    }

    public void removeFavorite(String code) {
        database = dbHelper.getWritableDatabase();
        database.execSQL("DELETE FROM Favoritos WHERE codParada = ? ", new Object[]{String.valueOf(code)});
        database.close();
    }

    public boolean isFavorite(String code)
    {
        database = dbHelper.getReadableDatabase();
        Cursor c = database.query("Favoritos",null,"codParada = ?",new String[]{code},null,null,null);
        // true when at least one row has this code.
        boolean b = c.getCount()>0;
        c.close();
        database.close();
        return b;
    }
}
