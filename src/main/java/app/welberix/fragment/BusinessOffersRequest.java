package app.welberix.fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Returns businessId under the key "idb"; the fragment argument is not stored.
 */
public class BusinessOffersRequest extends c.a.b.w.i {

    public final String businessId;

    public BusinessOffersRequest(ServiceFragment serviceFragment, int method, String url, c.a.b.q.b_2 listener, c.a.b.q.a_2 errorListener,String businessId) {

        super(method, url, listener, errorListener);
        this.businessId=businessId;
    }

    @Override
    public Map<String, String> g() {
        HashMap<String, String> params = new HashMap<>();
        // A null businessId is put into the map as is, since HashMap accepts null values.
        params.put("idb", businessId);
        return params;
    }
}
