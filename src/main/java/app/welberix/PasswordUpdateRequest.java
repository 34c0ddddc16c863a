/*
 * Builds the form body for a password change: the new password is sent as "mdp" and the logged-in
 * user's id as "id".
 */
package app.welberix;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class PasswordUpdateRequest extends StringRequest {
    public final String password;
    public final ProfileUpdateSheet profileFragment;

    public PasswordUpdateRequest(ProfileUpdateSheet fragment, int requestMethod, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, String password) {
        super(requestMethod, url, responseListener, errorListener);
        this.profileFragment = fragment;
        this.password = password;
    }

    @Override
    public Map<String, String> getParams() {
        // Posting parameters
        Map<String, String> params = new HashMap<>();
        params.put("mdp", password);
        // The id is read from the session when Volley asks for the parameters, not at
        // construction, so it belongs to whoever is logged in when the request is sent.
        params.put("id", profileFragment.session.getUserId());

        return params;
    }
}
