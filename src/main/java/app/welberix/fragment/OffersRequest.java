/*
 * Volley string request for the offer list. Its body has a single form parameter, id, set to the
 * user id given at construction. The method, URL and listeners pass unchanged to StringRequest.
 */
package app.welberix.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class OffersRequest extends StringRequest {

    public final String userId;

    public OffersRequest(OfferListFragment offersFragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String userId) {

        super(method, url, listener, errorListener);
        this.userId=userId;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", this.userId);
        return params;
    }
}
