/*
 * Thin wrapper over the "filtre" SharedPreferences file: the getters read with defaults, and save
 * writes three keys in one commit.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved search filters. The client side keeps idNiveau, distance and categorie; the welberix side
 * keeps niveau, distance and search. A distance of 0, a level of 0 or "" and an empty category or
 * search each mean that filter is off, which is the default.
 */
public class DistancePrefs {
    private static final String PREF_NAME = "filtre";

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public DistancePrefs(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A single editor is created here and reused by every call to save.
        editor = prefs.edit();
    }

    public int getDistance() {
        return prefs.getInt("distance", 0);
    }

    /**
     * idNiveau and categorie are read here but never written by save, so they hold whatever
     * another writer stored, or their defaults.
     */
    public int getIdNiveau() {
        return prefs.getInt("idNiveau", 0);
    }

    public String getCategorie() {
        return prefs.getString("categorie", "");
    }

    public String getSearch() {
        return prefs.getString("search", "");
    }

    /**
     * Saves the welberix's level label, radius in km and categories, then commits.
     */
    public void save(String niveau, int distance, String search) {
        editor.putString("niveau", niveau);
        editor.putInt("distance", distance);
        editor.putString("search", search);
        // commit writes synchronously on the calling thread; the "niveau" key written above is not
        // read back by any getter in this class.
        editor.commit();
    }
}
