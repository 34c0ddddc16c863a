/*
 * Volley string request that posts one form field, "id", holding the user id string given at
 * construction. The DemandesFragment argument is accepted but not stored.
 */
package app.welberix;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class StringIdRequest extends StringRequest {
    public final String userId;
    public StringIdRequest(DemandesFragment demandesFragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String userId) {
        super(method, url, listener, errorListener);
        this.userId=userId;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String,String> map=new HashMap<>();
        map.put("id",userId);
        return map;
    }
}
