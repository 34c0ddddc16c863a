package app.welberix.fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Returns the user id under the key "id"; the fragment argument is not stored.
 */
public class OffersRequest extends c.a.b.w.i {

    public final String userId;

    public OffersRequest(OfferListFragment offersFragment, int method, String url, c.a.b.q.b_2 listener, c.a.b.q.a_2 errorListener, String userId) {

        super(method, url, listener, errorListener);
        this.userId=userId;
    }

    @Override
    public Map<String, String> g() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", this.userId);
        return params;
    }
}
