/*
 * Handles the server reply to a first-name update. On success it shows "success_msg", stores the
 * new first name under "userPrenom" in the session, rewrites the drawer header name and returns to
 * a fresh profile screen. On failure it shows "error_msg" and leaves the sheet open.
 */
package app.welberix.fragment;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import common.util.AppUtils;

public class ProfileNameResponse implements Response.Listener<String> {
    public final EditProfileSheet profileSheet;
    /**
     * The value that was sent, kept so the session is changed only after the server confirms it.
     */
    public final String newName;

    public ProfileNameResponse(EditProfileSheet profileSheet, String newName) {
        this.profileSheet = profileSheet;
        this.newName = newName;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);

            // check for error flag
            if (json.getBoolean("error") == false) {
                String successMessage = json.getString("success_msg");
                Toast.makeText(profileSheet.getContext(), successMessage, Toast.LENGTH_LONG).show();

                // commit writes before returning, and only then is the header rebuilt from the
                // session getters and the profile screen recreated. For example, first name "Ana"
                // and name "Silva" give "Ana Silva".
                profileSheet.session.editor.putString("userPrenom", newName);
                profileSheet.session.editor.commit();
                profileSheet.headerName.setText(profileSheet.session.getFirstName() + " " + profileSheet.session.getName());

                profileSheet.returnToProfile();
            } else {
                String errorMessage = json.getString("error_msg");
                Toast.makeText(profileSheet.getContext(), errorMessage, Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showError(e, profileSheet.getContext(), Toast.LENGTH_LONG);
        }
    }
}
