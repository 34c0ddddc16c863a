/*
 * SQLite open helper for favoris.db at schema version 1; creating the table is left to
 * TableWelberix.create.
 */
package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.priveto.priveto.model.TableWelberix;

/**
 * Opens the local database that holds the favourite welberix (table tbricoleurs).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "favoris.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        TableWelberix.create(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade drops tbricoleurs and rebuilds it empty, so saved favourites are lost
        // whenever DATABASE_VERSION goes up.
        db.execSQL("DROP TABLE IF EXISTS tbricoleurs");
        onCreate(db);
    }
}
