/*
 * Volley success listener for the delete-user-categories call. It parses the reply as JSON and
 * reads the boolean "error" flag. When that flag is true, it toasts the server's "error_msg" on
 * the fragment's context. A reply that cannot be parsed, or lacks a key, is logged, and the
 * parser's message is toasted instead.
 */
package app.welberix.fragment;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports failures only: on error the server's error_msg is toasted, and a success reply shows
 * nothing.
 */
public class DeleteUserCategoriesListener implements Response.Listener<String> {
    public final ServiceFragment fragment;

    public DeleteUserCategoriesListener(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);

            boolean isError = jObj.getBoolean("error");
            if (isError) {
                String error_msg = jObj.getString("error_msg");
                Toast.makeText(fragment.getContext(), error_msg, Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            // Malformed JSON and a missing "error" or "error_msg" key all end up here.
            e.printStackTrace();
            Toast.makeText(fragment.getContext(),
                    "Json parsing error: " + e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }

    }
}
