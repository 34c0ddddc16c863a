/*
 * Reacts to the server's answer to a password change made from ProfileUpdateSheet. When "error" is
 * false, "success_msg" is shown as a toast, the "userPassword" entry is removed from the session's
 * stored preferences, and returnToMain is called. When it is true, "error_msg" is shown as a toast
 * and the sheet stays open. A reply that is not JSON or lacks the needed keys goes to
 * AppUtils.showError.
 */
package app.welberix;

import android.widget.Toast;

import common.util.AppUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordChangeListener implements Response.Listener<String> {
    public final ProfileUpdateSheet profileFragment;
    public final String password;

    public PasswordChangeListener(ProfileUpdateSheet profileFragment, String password) {
        this.profileFragment = profileFragment;
        this.password = password;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            boolean error = jObj.getBoolean("error");
            // Check for error node in json
            if (!error) {
                String msg = jObj.getString("success_msg");
                Toast.makeText(profileFragment.getContext(), msg, Toast.LENGTH_LONG).show();
                // The password is not kept on the device: any copy an older version saved goes
                profileFragment.session.editor.remove("userPassword");
                // commit writes synchronously, so the removal is stored before the sheet is left.
                profileFragment.session.editor.commit();
                profileFragment.returnToMain();
            } else {
                String errorMsg = jObj.getString("error_msg");
                Toast.makeText(profileFragment.getContext(), errorMsg, Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            // JSON error
            e.printStackTrace();
            AppUtils.showError(e, profileFragment.getContext(), Toast.LENGTH_LONG);
        }
    }
}
