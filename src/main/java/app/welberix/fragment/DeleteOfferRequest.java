package app.welberix.fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the offer id and returns it under the key "ido"; the fragment argument is not stored.
 */
public class DeleteOfferRequest extends c.a.b.w.i {

    public final int offreId;

    public DeleteOfferRequest(OfferListFragment offersFragment, int method, String url, c.a.b.q.b_2 listener, c.a.b.q.a_2 errorListener,int offreId) {

        super(method, url, listener, errorListener);
        this.offreId=offreId;

    }

    @Override
    public Map<String, String> g() {
        HashMap<String, String> params = new HashMap<>();
        // An id of 42 is sent as the string "42".
        params.put("ido", String.valueOf(offreId));
        return params;
    }
}
