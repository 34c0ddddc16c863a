package app.welberix.fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries the new name for the name-update call.
 */
public class NomUpdateRequest extends c.a.b.w.i {

    private final String nom;
    private final EditProfileSheet fragment;

    public NomUpdateRequest(EditProfileSheet fragment, int method, String url, c.a.b.q.b_2 listener, c.a.b.q.a_2 errorListener, String nom) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.nom = nom;
    }

    @Override
    public Map<String, String> g() {
        HashMap<String, String> params = new HashMap<>();
        params.put("nom", this.nom);
        params.put("id", this.fragment.session.getId());
        return params;
    }
}
