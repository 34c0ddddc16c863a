package app.welberix.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Returns businessId under the key "idb"; the fragment argument is not stored.
 */
public class BusinessOffersRequest extends StringRequest {

    public final String businessId;

    public BusinessOffersRequest(ServiceFragment serviceFragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,String businessId) {

        super(method, url, listener, errorListener);
        this.businessId=businessId;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // A null businessId is put into the map as is, since HashMap accepts null values.
        params.put("idb", businessId);
        return params;
    }
}
