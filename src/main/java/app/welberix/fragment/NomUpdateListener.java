/*
 * Handles the reply to a last-name change made from EditProfileSheet. On success it shows
 * success_msg, stores the new name under "userNom" in the session, refreshes the header, and
 * returns to the profile view. On an error flag it shows error_msg.
 */
package app.welberix.fragment;

import android.widget.Toast;

import com.android.volley.Response;

import app.session.SessionManager;
import common.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NomUpdateListener implements Response.Listener<String> {
    private final String newNom;
    private final EditProfileSheet fragment;

    public NomUpdateListener(EditProfileSheet fragment, String newNom) {
        this.fragment = fragment;
        this.newNom = newNom;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            if (!jObj.getBoolean("error")) {
                Toast.makeText(this.fragment.getContext(), jObj.getString("success_msg"), Toast.LENGTH_LONG).show();
                SessionManager session = this.fragment.session;
                // The stored name is the one captured at construction, not a value read from the
                // reply.
                session.editor.putString("userNom", this.newNom);
                session.editor.commit();
                // The header is rebuilt from the session after the commit, as the first name, a
                // space, then getName().
                this.fragment.headerName.setText(fragment.session.getFirstName() + " " + this.fragment.session.getName());

                this.fragment.returnToProfile();
            } else {
                Toast.makeText(this.fragment.getContext(), jObj.getString("error_msg"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // A JSON failure is printed and shown as a long toast; neither the session nor the
            // header changes.
            e.printStackTrace();
            AppUtils.showError(e, this.fragment.getContext(), Toast.LENGTH_LONG);
        }
    }
}
