/*
 * Reply handler for a category registration posted from ServiceFragment: only a server-reported
 * error is shown, as a long toast with "error_msg", and success passes silently.
 */
package app.welberix.fragment;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CategorieRegisterListener implements Response.Listener<String> {
    public final ServiceFragment fragment;

    public CategorieRegisterListener(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            boolean error = jObj.getBoolean("error");
            // Check for error node in json
            if (error) {
                String errorMsg = jObj.getString("error_msg");
                Toast.makeText(fragment.getContext(), errorMsg, Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            // JSON error
            e.printStackTrace();
        }
    }
}
