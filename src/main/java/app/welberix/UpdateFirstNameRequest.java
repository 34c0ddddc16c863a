/*
 * The name goes as a form field, and the reply is delivered to the listeners passed to the
 * constructor.
 */
package app.welberix;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Volley request that sends the given name together with the user id read from the owner's
 * session.
 */
public class UpdateFirstNameRequest extends StringRequest {

    public final ProfileUpdateSheet owner;
    public final String firstName ;
    /**
     * The owner is kept so its session can be read when the parameters are built.
     */
    public UpdateFirstNameRequest(ProfileUpdateSheet owner, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, String firstName) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
        this.firstName = firstName;
    }
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The name is sent under the "prenom" key.
        params.put("prenom", firstName);
        // Read each time getParams runs, so the id sent is whatever the session holds at that
        // moment, or null if no user id was saved.
        params.put("id", owner.session.getUserId());
        return params;
    }
}
