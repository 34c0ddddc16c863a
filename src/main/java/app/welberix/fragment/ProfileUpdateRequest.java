package app.welberix.fragment;

import java.util.HashMap;
import java.util.Map;

public class ProfileUpdateRequest extends c.a.b.w.i {
    public final EditProfileSheet sheet;
    public final String name;

    public ProfileUpdateRequest(EditProfileSheet sheet, int method, String url, c.a.b.q.b_2 listener, c.a.b.q.a_2 errorListener, String name) {
        super(method, url, listener, errorListener);
        this.sheet = sheet;
        this.name = name;
    }

    @Override
    public Map<String, String> g() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("prenom", name);
        params.put("id", sheet.session.getId());
        return params;
    }
}
