package app.welberix.fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the new email together with the current user's id.
 */
public class UpdateEmailRequest extends c.a.b.w.i {

    public final EditProfileSheet owner;
    public final String email;

    public UpdateEmailRequest(EditProfileSheet owner, int method, String url, c.a.b.q.b_2 listener, c.a.b.q.a_2 errorListener, String email) {
        super(method, url, listener, errorListener);
        this.owner=owner;
        this.email=email;
    }

    @Override
    public Map<String, String> g() {

        HashMap<String, String> params = new HashMap<>();
        params.put("email", this.email);
        // The id is read from owner.session each time the map is built, not when the request is
        // constructed.
        params.put("id", this.owner.session.getUserId());

        return params;
    }
}
