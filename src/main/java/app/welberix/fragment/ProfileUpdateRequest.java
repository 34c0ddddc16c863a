/*
 * Volley string request that posts a first-name change as form fields. Its response and error
 * listeners are passed in by the caller.
 */
package app.welberix.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class ProfileUpdateRequest extends StringRequest {
    public final EditProfileSheet sheet;
    public final String name;

    public ProfileUpdateRequest(EditProfileSheet sheet, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String name) {
        super(method, url, listener, errorListener);
        this.sheet = sheet;
        this.name = name;
    }

    /**
     * Volley calls this when it builds the POST body, so the user id is read from the sheet's
     * session at send time. The name goes under "prenom" and the id under "id".
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("prenom", name);
        params.put("id", sheet.session.getUserId());
        return params;
    }
}
