/*
 * Creates and versions the app's SQLite database of lines, itineraries, itinerary stops, stops,
 * favourites and a version row. On first open the six tables are created and filled from the
 * bundled "AlcalaBus.sql" asset. Any change of DATABASE_VERSION, up or down, drops all six tables
 * and rebuilds them the same way.
 */
package com.fenlelix.alcalabus.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DatabaseHelper extends SQLiteOpenHelper
{
    private static final String DATABASE_NAME = "AlcalaBus.db";
    /**
     * Raising or lowering this number rebuilds every table on the next open, which also empties
     * Favoritos.
     */
    private static final int DATABASE_VERSION = 28;
    private Context context;

    public DatabaseHelper(Context ctx)
    {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
        context = ctx;
    }

    // Executes the bundled SQL script one statement per line
    public void runSqlScript(SQLiteDatabase db)
    {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("AlcalaBus.sql"), "UTF-8")))
        {
            // Every line must be one complete SQL statement. An SQL error is not caught here and
            // aborts creation, while an IOException just ends the import and leaves the tables
            // partly filled.
            for (String line = reader.readLine(); line != null; line = reader.readLine()) { db.execSQL(line); }
        }
        catch(IOException ignored) {}
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE Version (Version TEXT PRIMARY KEY, RawDate INT)");
        db.execSQL("CREATE TABLE Lineas (idx INT, refLinea TEXT PRIMARY KEY, codModo INT, codLinea TEXT, nomLinea TEXT)");
        db.execSQL("CREATE TABLE Itinerarios (idx INT, refItinerario TEXT PRIMARY KEY, refLinea TEXT, horaInicio TEXT, horaFin TEXT, direccion INT)");
        db.execSQL("CREATE TABLE Favoritos (codParada TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE Detalle_Itinerarios (refItinerario TEXT, ordParada INT, codParada TEXT, PRIMARY KEY(refItinerario, ordParada))");
        db.execSQL("CREATE TABLE Paradas (codParada TEXT PRIMARY KEY, codAntiguo TEXT, nomParada TEXT, latParada DOUBLE, lonParada DOUBLE)");

        runSqlScript(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // The default SQLiteOpenHelper downgrade throws, so downgrades reuse the same
        // drop-and-recreate path.
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        db.execSQL("DROP TABLE IF EXISTS Version");
        db.execSQL("DROP TABLE IF EXISTS Lineas");
        db.execSQL("DROP TABLE IF EXISTS Itinerarios");
        db.execSQL("DROP TABLE IF EXISTS Favoritos");
        db.execSQL("DROP TABLE IF EXISTS Detalle_Itinerarios");
        db.execSQL("DROP TABLE IF EXISTS Paradas");

        onCreate(db);
    }
}
