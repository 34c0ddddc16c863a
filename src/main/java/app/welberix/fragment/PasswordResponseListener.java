/*
 * Handles the JSON answer to a password change sent from EditProfileSheet. On success it shows
 * success_msg, removes any stored userPassword entry through the session editor and calls
 * returnToProfile. On failure it shows error_msg and the sheet stays open.
 */
package app.welberix.fragment;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import common.util.AppUtils;

public class PasswordResponseListener implements Response.Listener<String> {
    public final EditProfileSheet owner;
    public final String password;

    public PasswordResponseListener(EditProfileSheet owner, String mdp) {
        this.owner = owner;
        password = mdp;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            // A missing or non-boolean error key throws here, so neither message is shown.
            boolean error = jObj.getBoolean("error");

            // checking for error node in json
            if (!error) {
                String message = jObj.getString("success_msg");
                Toast.makeText(owner.getContext(), message, Toast.LENGTH_LONG).show();
                // The password is not kept on the device: any copy an older version saved goes
                owner.session.editor.remove("userPassword");
                owner.session.editor.commit();

                //sending to profile fragment to refresh
                owner.returnToProfile();

            } else {
                // Error in UpdatePasswordRequest. Get the error message
                String errorMsg = jObj.getString("error_msg");
                Toast.makeText(owner.getContext(), errorMsg, Toast.LENGTH_LONG).show();

            }
        } catch (JSONException e) {
            // Malformed JSON or a missing key ends up here, and the session is not changed,
            // because both reads come before the removal.
            e.printStackTrace();
            AppUtils.showError(e, owner.getContext(),Toast.LENGTH_LONG);
        }
    }






}
