/*
 * A Volley string request that renames the user. Its form body carries the new name as "nom" and
 * the logged-in user's id as "id".
 */
package app.welberix.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class NomUpdateRequest extends StringRequest {

    private final String nom;
    private final EditProfileSheet fragment;

    public NomUpdateRequest(EditProfileSheet fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String nom) {
        super(method, url, listener, errorListener);
        // The sheet is kept so the user id can be read from its session when the body is built.
        this.fragment = fragment;
        this.nom = nom;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("nom", this.nom);
        // The id is read from the session when Volley builds the body, not when the request is
        // created.
        params.put("id", this.fragment.session.getUserId());
        return params;
    }
}
