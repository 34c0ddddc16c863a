/*
 * Volley string request whose only form field is a feedback id; the reply goes to the listeners
 * passed in.
 */
package app.welberix;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Form request that sends only the given id, under the key "idf".
 */
public class FeedbackIdRequest extends StringRequest {
    public final int id;

    /**
     * The FeedbackFragment argument is not kept; only the method, URL, listeners and id are used.
     */
    public FeedbackIdRequest(FeedbackFragment feedbackFragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int id) {
        super(method, url, listener, errorListener);
        this.id = id;
    }

    /**
     * Volley sends these as form fields; the id goes as its decimal text, e.g. 7 becomes "7".
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("idf", String.valueOf(id));
        return params;
    }
}
