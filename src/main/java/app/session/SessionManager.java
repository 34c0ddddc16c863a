/*
 * Stores the signed-in user's login flag and profile in the "session" SharedPreferences file. One
 * editor per instance is reused by every writer, and each writer commits synchronously, while the
 * getters read straight from prefs.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the signed-in user in SharedPreferences. Callers also write single keys through editor
 * and commit them themselves.
 */
public class SessionManager {
    private static final String PREF_NAME = "session";

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public SessionManager(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Shared editor: puts made by any caller through it go out with the next commit, including
        // a commit made by setLoggedIn or saveUser.
        editor = prefs.edit();
    }

    public void setLoggedIn(boolean isLoggedIn) {
        editor.putBoolean("isLoggedIn", isLoggedIn);
        editor.commit();
    }

    public boolean isLoggedIn() {
        // false until setLoggedIn(true) has been committed.
        return prefs.getBoolean("isLoggedIn", false);
    }

    /**
     * Stores every field of the user but the password, as the server sent them, and commits once.
     * The password is never kept on the device, so getPassword finds none.
     */
    public void saveUser(String id, String dtype, String nom, String pwd, String prenom, String tel, String email,
                         String latitude, String longitude, String idNiveau, String img, String dateCreation) {
        editor.putString("userId", id);
        editor.putString("userDtype", dtype);
        editor.putString("userNom", nom);
        // remove clears any password left from an earlier write; the pwd argument is accepted but
        // never stored.
        editor.remove("userPassword");
        editor.putString("userPrenom", prenom);
        editor.putString("userTelephone", tel);
        editor.putString("userEmail", email);
        editor.putString("userLatitude", latitude);
        editor.putString("userLongitude", longitude);
        editor.putString("userIdNiveau", idNiveau);
        editor.putString("userImg", img);
        editor.putString("userDateCreation", dateCreation);
        // One commit writes all keys together; a null value passed to putString removes that key
        // instead of storing it.
        editor.commit();
    }

    /**
     * Updates only the level key; no getter in this class reads it back.
     */
    public void saveNiveau(String idNiveau) {
        editor.putString("userIdNiveau", idNiveau);
        editor.commit();
    }

    // The getters below return null for a key that was never saved.
    public String getUserId() {
        return prefs.getString("userId", null);
    }

    public String getDtype() {
        return prefs.getString("userDtype", null);
    }

    public String getFirstName() {
        return prefs.getString("userPrenom", null);
    }

    public String getName() {
        return prefs.getString("userNom", null);
    }

    public String getPhone() {
        return prefs.getString("userTelephone", null);
    }

    public String getPassword() {
        return prefs.getString("userPassword", null);
    }

    public String getImage() {
        return prefs.getString("userImg", null);
    }

    public String getEmail() {
        return prefs.getString("userEmail", null);
    }
}
