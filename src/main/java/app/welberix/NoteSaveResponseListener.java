/*
 * Handles the reply after a note is saved from the feedback screen. On "error" false it toasts
 * "success_msg" and reloads the feedback list; on true it toasts "error_msg". A reply that cannot
 * be parsed is printed and shown as an error.
 */
package app.welberix;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import common.util.AppUtils;

public class NoteSaveResponseListener implements Response.Listener {
    public final FeedbackFragment fragment;

    public NoteSaveResponseListener(FeedbackFragment fragment) {
        this.fragment = fragment;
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
                // The stored user id is a string and is parsed to int for loadFeedbacks, so the
                // list is refreshed for the current user.
                fragment.loadFeedbacks(Integer.parseInt(fragment.session.getUserId()));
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
