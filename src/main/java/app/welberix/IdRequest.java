/*
 * String request for WelberixBottomSheetFragment calls that posts a single id under the form key
 * "id"; the method, URL and listeners go unchanged to StringRequest.
 */
package app.welberix;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class IdRequest extends StringRequest {
    public final int requestId;

    public IdRequest(WelberixBottomSheetFragment fragment, int requestMethod, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, int requestId) {
        super(requestMethod, url, responseListener, errorListener);
        this.requestId = requestId;
    }

    /**
     * The map is rebuilt on each call from the final field, so requestId 7 always posts as id=7.
     */
    @Override
    public Map<String, String> getParams() {
        // Posting parameters
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(requestId));
        return params;
    }
}
