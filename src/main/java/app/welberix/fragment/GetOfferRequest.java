/*
 * Volley string request that fetches one offer. The only value it sends is the offer id, which
 * Volley reads through getParams when it encodes the request body.
 */
package app.welberix.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the offer id and returns it under the key "ido"; the fragment argument is not stored.
 */
public class GetOfferRequest extends StringRequest {

    public final int offreId;

    public GetOfferRequest(AddOfferFragment addOfferFragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,int offreId) {

        // The method, url and listeners are handed to Volley as given.
        super(method, url, listener, errorListener);
        this.offreId=offreId;

    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // An id of 42 is sent as the string "42".
        params.put("ido", String.valueOf(offreId));
        return params;
    }
}
