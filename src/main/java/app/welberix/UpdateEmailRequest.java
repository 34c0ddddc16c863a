/*
 * Volley form request that posts a new email together with the current user's id from the sheet's
 * session.
 */
package app.welberix;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateEmailRequest extends StringRequest {

    public final String email;
    public final ProfileUpdateSheet fragment;

    public UpdateEmailRequest(ProfileUpdateSheet fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String email) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.email = email;
    }

    // Form parameters sent with the request
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        // Read each time getParams runs rather than at construction, so the id in the session at
        // send time is used; getUserId gives null when no id was saved.
        params.put("id", fragment.session.getUserId());
        return params;
    }
}
