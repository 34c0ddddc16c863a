/*
 * Static helpers that create the tbricoleurs SQLite table, insert and delete rows, and read rows
 * back either as a raw cursor, as one Welberix looked up by phone, or appended to a list. Every
 * method works on a database the caller opens, and create must have run on it first. Readers map
 * columns by position, so they depend on SELECT * returning the column order defined in create.
 */
package com.priveto.priveto.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class TableWelberix {

    public static String distance = "distance";
    public static String nom = "nom";
    public static String categorie = "categorie";
    public static String tel = "tel";
    public static String img = "img";

    /**
     * No IF NOT EXISTS, so calling this on a database that already has the table makes execSQL
     * throw SQLException.
     */
    public static void create(SQLiteDatabase database) {
        String requete = "CREATE TABLE tbricoleurs (_id INTEGER PRIMARY KEY AUTOINCREMENT,nom TEXT NOT NULL,categorie TEXT NOT NULL,tel TEXT NOT NULL,img Text)";
        database.execSQL(requete);
    }

    public static void delete(SQLiteDatabase database, long id) {
        String requete = "DELETE FROM tbricoleurs WHERE _id = ?";
        database.execSQL(requete, new Object[]{id});
    }

    /**
     * The returned cursor is left open; the caller must close it.
     */
    public static Cursor getWelberix(SQLiteDatabase database) {
        String requete = "SELECT * FROM tbricoleurs";
        return database.rawQuery(requete, null);
    }
    /**
     * The id argument is matched against the tel column, not _id; if several rows share a phone,
     * only the first is read.
     */
    public static Welberix getWelberix(SQLiteDatabase database,String id) {
        Welberix welberix = new Welberix();
        String[] selectionArgs = {id};
        Cursor cursor = database.rawQuery("SELECT * FROM tbricoleurs WHERE tel = ?",selectionArgs);
        if (cursor == null) {
            return null;
        }
        try {
             // No match gives null rather than an empty Welberix.
             if (!cursor.moveToFirst() || cursor.isNull(0)) {
                 return null;
             }
             // Indexes 0 to 4 are _id, nom, categorie, tel, img, the order given in create.
             welberix.setId(cursor.getInt(0));
             welberix.setNom( cursor.getString(1));
             welberix.setCategories( cursor.getString(2));
             welberix.setTelephone( cursor.getString(3));
             welberix.setImg( cursor.getString(4));
        } finally {
            // Runs on the early null return too, so the cursor is closed on every path.
            cursor.close();
        }
        return welberix;
    }
    /**
     * Appends to the caller's list without clearing it; an empty table leaves the list unchanged.
     */
    public static void getWelberix(SQLiteDatabase database, ArrayList<Welberix> liste) {
        String requete = "SELECT * FROM tbricoleurs";
        Cursor cursor = database.rawQuery(requete, null);
         if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Welberix welberix = new Welberix();
                    welberix.setId(cursor.getInt(0));
                    welberix.setNom(cursor.getString(1));
                    welberix.setCategories(cursor.getString(2));
                    welberix.setTelephone(cursor.getString(3));
                    welberix.setImg(cursor.getString(4));
                    liste.add(welberix);
                    cursor.moveToNext();
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * _id is left out so AUTOINCREMENT assigns it and any id on the Welberix is ignored; a null
     * nom, categorie or tel breaks NOT NULL and execSQL throws.
     */
    public static void insert(SQLiteDatabase database, Welberix welberix) {
        String requete = "INSERT INTO tbricoleurs (nom, categorie, tel, img) VALUES (?, ?, ?, ?)";
        database.execSQL(requete, new Object[]{welberix.getNom()
                , welberix.getCategories()
                , welberix.getTelephone()
                , welberix.getImg()
        });
    }
}
