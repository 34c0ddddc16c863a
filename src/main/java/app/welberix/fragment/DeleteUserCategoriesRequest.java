/*
 * Volley string request that carries one user id to the server. Volley calls getParams when it
 * encodes the body of the request, so the only pair sent is idb with the user id.
 */
package app.welberix.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Returns userId under the key "idb"; the fragment argument is not stored.
 */
public class DeleteUserCategoriesRequest extends StringRequest {

    public final String userId;

    public DeleteUserCategoriesRequest(ServiceFragment serviceFragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,String userId) {

        // The method, url and both listeners are handed to Volley unchanged.
        super(method, url, listener, errorListener);
        this.userId=userId;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // A null userId is put into the map as is, since HashMap accepts null values.
        params.put("idb", userId);
        return params;
    }
}
