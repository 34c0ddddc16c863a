/*
 * Handles the reply to a note deletion from the feedback screen. The JSON "error" flag picks the
 * branch: on false the server's success message is toasted and the feedback list is reloaded; on
 * true "error_msg" is toasted. Parse failures print the trace and show the error.
 */
package app.welberix;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import common.util.AppUtils;

public class NoteDeleteResponseListener implements Response.Listener {
    public final FeedbackFragment fragment;

    public NoteDeleteResponseListener(FeedbackFragment fragment) {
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
                // The session keeps the user id as a string, so it is parsed to int before the
                // list is reloaded for that same user.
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
