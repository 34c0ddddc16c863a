package app.welberix.fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends only the user id for the skill-category lookup.
 */
public class CategorieBySkillRequest extends c.a.b.w.i {
    private final String id;

    public CategorieBySkillRequest(ServiceFragment fragment, int method, String url, c.a.b.q.b_2 listener, c.a.b.q.a_2 errorListener, String id) {
        super(method, url, listener, errorListener);
        this.id = id;
    }

    @Override
    public Map<String, String> g() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", this.id);
        return params;
    }
}
