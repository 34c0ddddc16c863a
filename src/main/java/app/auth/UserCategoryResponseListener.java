/*
 * Handles the server reply to a user-category link request: the body is parsed as JSON, and only a
 * true "error" flag is acted on, by toasting "error_msg", so success stays silent.
 */
package app.auth;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCategoryResponseListener implements Response.Listener<String> {
    public final WelberixSignUpFragment fragment;

    public UserCategoryResponseListener(WelberixSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            boolean error = jObj.getBoolean("error");

            if (error) {
                String errorMsg = jObj.getString("error_msg");
                Toast.makeText(fragment.getContext(), errorMsg, Toast.LENGTH_LONG).show();
            }


        } catch (JSONException e) {
            // A malformed body or a missing "error" key ends here and is only printed, so the user
            // sees nothing.
            e.printStackTrace();
        }
    }
}
