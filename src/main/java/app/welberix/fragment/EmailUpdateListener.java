/*
 * Handles the reply to an email change made from EditProfileSheet. On success it shows the
 * server's success_msg, stores the new address under "userEmail" in the session, and returns the
 * sheet to the profile view. On an error flag it shows error_msg instead.
 */
package app.welberix.fragment;

import android.widget.Toast;

import com.android.volley.Response;

import app.session.SessionManager;
import common.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailUpdateListener implements Response.Listener<String> {
    private final String newEmail;
    private final EditProfileSheet fragment;

    public EmailUpdateListener(EditProfileSheet fragment, String newEmail) {
        this.fragment = fragment;
        this.newEmail = newEmail;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            if (!jObj.getBoolean("error")) {
                Toast.makeText(this.fragment.getContext(), jObj.getString("success_msg"), Toast.LENGTH_LONG).show();
                SessionManager session = this.fragment.session;
                // The stored email is the one captured at construction, not a value read from the
                // reply.
                session.editor.putString("userEmail", this.newEmail);
                // The commit happens before returnToProfile, so the new email is already saved
                // when the profile view is shown.
                session.editor.commit();
                this.fragment.returnToProfile();
            } else {
                Toast.makeText(this.fragment.getContext(), jObj.getString("error_msg"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // A JSON failure is printed and shown as a long toast; the session is left unchanged.
            e.printStackTrace();
            AppUtils.showError(e, this.fragment.getContext(), Toast.LENGTH_LONG);
        }
    }
}
