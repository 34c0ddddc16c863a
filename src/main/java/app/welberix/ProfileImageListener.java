/*
 * Handles the server's reply to a profile image upload. On success it shows the server's message
 * and stores the image URL in the user session; otherwise it shows the server's error message.
 * Malformed JSON is printed and passed to AppUtils.showError.
 */
package app.welberix;

import android.widget.Toast;

import com.android.volley.Response;
import com.priveto.priveto.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.session.SessionManager;
import common.util.AppUtils;

public class ProfileImageListener implements Response.Listener<String> {
    public final ProfileFragment owner;

    public ProfileImageListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            boolean error = jObj.getBoolean("error");
            // Check for error node in json
            if (!error) {
                // profile image successfully uploaded
                String successMsg = jObj.getString("success_msg");
                Toast.makeText(owner.getContext(),
                        successMsg, Toast.LENGTH_LONG).show();
                SessionManager session = owner.userSession;
                // The URL is built here rather than returned by the server: for user id 42 it is
                // BASE_URL + URL_IMG_PROFIL + "42.jpg".
                String userImg = owner.getString(R.string.BASE_URL) +
                        owner.getString(R.string.URL_IMG_PROFIL) +
                        owner.userSession.getUserId() + ".jpg";
                session.editor.putString("userImg", userImg);
                // commit writes the session prefs synchronously, so later reads of "userImg" see
                // the new URL.
                session.editor.commit();
            } else {
                String errorMsg = jObj.getString("error_msg");
                Toast.makeText(owner.getContext(),
                        errorMsg, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // JSON error
            e.printStackTrace();
            AppUtils.showError(e,owner.getContext(),Toast.LENGTH_LONG);
        }
    }
}
