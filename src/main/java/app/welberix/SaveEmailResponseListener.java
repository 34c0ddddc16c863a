/*
 * Handles the reply to an email change from the profile sheet. On "error" false it toasts the
 * server message, stores the new email under "userEmail" through the session's editor, commits,
 * and returns to the main screen; on true it toasts "error_msg". A malformed reply is printed and
 * shown as an error.
 */
package app.welberix;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import common.util.AppUtils;

public class SaveEmailResponseListener implements Response.Listener {
    public final ProfileUpdateSheet fragment;
    public final String email;

    public SaveEmailResponseListener(ProfileUpdateSheet fragment, String email) {
        this.fragment = fragment;
        this.email = email;
    }

    @Override
    public void onResponse(Object response) {
        String message = (String) response;
        JSONObject jObject = null;
        try {
            jObject = new JSONObject(message);
            boolean error = jObject.getBoolean("error");
            if (!error) {
                String success_msg = jObject.getString("success_msg");
                Toast.makeText(fragment.getContext(), success_msg, Toast.LENGTH_LONG).show();
                // The email comes from this listener's field, set when the request was made, not
                // from the reply, so the stored value is what the user entered.
                fragment.session.editor.putString("userEmail", email);
                fragment.session.editor.commit();
                fragment.returnToMain();
            } else {
                String error_msg = jObject.getString("error_msg");
                Toast.makeText(fragment.getContext(), error_msg, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showError(e, fragment.getContext(), Toast.LENGTH_LONG);
        }
    }
}
