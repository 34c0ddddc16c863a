/*
 * Volley request that posts the user id as the form key "id" to fetch feedback; the method, URL
 * and listeners go straight to StringRequest.
 */
package app.welberix.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class FeedbackRequest extends StringRequest {
    public final int userId;

    public FeedbackRequest(FeedbackFragment fragment, int requestMethod, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, int userId) {
        super(requestMethod, url, responseListener, errorListener);
        this.userId = userId;
    }

    /**
     * E.g. userId 15 from the session is posted as id=15 on every call.
     */
    @Override
    public Map<String, String> getParams() {
        // Posting parameters
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(userId));
        return params;
    }
}
