/*
 * Handles the server reply to a last-name change from ProfileUpdateSheet. On success it shows
 * success_msg, saves the new name under "userNom" in the session, refreshes the header with the
 * first and last name and returns to the main view. On error it only shows error_msg. Malformed
 * JSON is reported through AppUtils.showError.
 */
package app.welberix;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.session.SessionManager;
import common.util.AppUtils;

public class UserNameResponseListener implements Response.Listener<String> {

    public final ProfileUpdateSheet fragment;
    public final String userName;

    public UserNameResponseListener(ProfileUpdateSheet fragment, String nom) {
        this.fragment = fragment;
        this.userName = nom;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            boolean mError = jObj.getBoolean("error");
            String errorMsg;
            if (!mError) {
                errorMsg = jObj.getString("success_msg");
                Toast.makeText(fragment.getContext(), errorMsg, Toast.LENGTH_LONG).show();
                SessionManager session = fragment.session;
                session.editor.putString("userNom", userName);
                // The session edit is committed synchronously before the header is rebuilt from
                // the session getters.
                session.editor.commit();
                fragment.headerName.setText(fragment.session.getFirstName() + " " + fragment.session.getName());
                fragment.returnToMain();
            } else {
                errorMsg = jObj.getString("error_msg");
                Toast.makeText(fragment.getContext(), errorMsg, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showError(e, fragment.getContext(), Toast.LENGTH_LONG);
        }
    }
}
