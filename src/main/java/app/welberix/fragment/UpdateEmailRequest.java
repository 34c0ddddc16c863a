/*
 * Volley string request that sends two form parameters, email and id. The email is fixed at
 * construction. The id is read from the owner's session each time getParams runs, so it reflects
 * the session when the body is built, not when the request was created.
 */
package app.welberix.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateEmailRequest extends StringRequest {

    public final EditProfileSheet owner;
    public final String email;

    public UpdateEmailRequest(EditProfileSheet owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String email) {
        super(method, url, listener, errorListener);
        this.owner=owner;
        this.email=email;
    }

    @Override
    public Map<String, String> getParams() {

        HashMap<String, String> params = new HashMap<>();
        params.put("email", this.email);
        params.put("id", this.owner.session.getUserId());

        return params;
    }
}
