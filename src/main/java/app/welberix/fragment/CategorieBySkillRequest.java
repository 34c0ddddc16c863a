/*
 * A Volley string request that asks for one user's categories, sending that user's id as the
 * single form field "id".
 */
package app.welberix.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class CategorieBySkillRequest extends StringRequest {
    private final String id;

    public CategorieBySkillRequest(ServiceFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String id) {
        // The fragment argument is accepted but not stored; only the id is kept for the request
        // body.
        super(method, url, listener, errorListener);
        this.id = id;
    }

    @Override
    public Map<String, String> getParams() {
        // Volley calls this while building the POST body, so the id given at construction is what
        // gets sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", this.id);
        return params;
    }
}
