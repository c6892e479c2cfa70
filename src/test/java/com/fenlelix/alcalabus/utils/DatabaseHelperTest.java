/*
 * Checks that opening the bundled database with a stored version other than 28 rebuilds every
 * table from the script. This holds whether the stored version is lower or higher. Each round
 * first marks the data, then resets the version and reopens the database, and finally counts the
 * rows.
 */
package com.fenlelix.alcalabus.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bundled database: a version change, either way, rebuilds every table from the script. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void versionChangeRebuildsTheTables() {
        Context context = RuntimeEnvironment.getApplication();
        // 27 and 29 lie on either side of 28, so both the upgrade path and the downgrade path run.
        for (int storedVersion : new int[]{27, 29}) {
            SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
            // These two changes would survive if the tables were kept: a favourite added and every
            // stop removed.
            db.execSQL("INSERT INTO Favoritos VALUES ('9_1001')");
            db.execSQL("DELETE FROM Paradas");
            // Writes the stored version, so the next helper sees a mismatch with 28.
            db.setVersion(storedVersion);
            db.close();

            db = new DatabaseHelper(context).getReadableDatabase();
            assertEquals(28, db.getVersion());
            // Favoritos comes back empty, so a rebuild drops saved favourites, while the script
            // tables get back their bundled row counts.
            assertEquals(0, DatabaseUtils.queryNumEntries(db, "Favoritos"));
            assertEquals(10, DatabaseUtils.queryNumEntries(db, "Paradas"));
            assertEquals(3, DatabaseUtils.queryNumEntries(db, "Lineas"));
            assertEquals(20, DatabaseUtils.queryNumEntries(db, "Detalle_Itinerarios"));
            db.close();
        }
    }
}
