/*
 * Volley string request whose form body sends a new name for the logged-in user. The name is fixed
 * at construction, and the user id is read from the owner's session when Volley builds the body.
 */
package app.welberix;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateNameRequest extends StringRequest {
    public final String name;
    public final ProfileUpdateSheet owner;

    public UpdateNameRequest(ProfileUpdateSheet owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String name) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.name = name;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("nom", name);
        params.put("id", owner.session.getUserId());
        return params;
    }
}
