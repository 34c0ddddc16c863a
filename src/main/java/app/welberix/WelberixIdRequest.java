/*
 * Posts the welberix id given at construction as the request's only form field. The fragment
 * argument is accepted but not stored, so the request keeps no reference to the fragment.
 */
package app.welberix;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Sends only the welberix id as the "id" parameter.
 */
public class WelberixIdRequest extends StringRequest {
    /**
     * Final and set once in the constructor, so each time Volley asks for the parameters of this
     * request it gets the same id.
     */
    public final int id;

    public WelberixIdRequest(WelberixBottomSheetFragment welberixBottomSheetFragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,int welberixId) {
        super(method, url, listener, errorListener);
        id=welberixId;
    }

    @Override
    public Map<String, String> getParams() {
        // A new map is built on every call, so changes to it never carry over to a later request.
        Map<String,String> map=new HashMap<>();
        // Sent as a decimal string, for example 42 becomes "42".
        map.put("id",String.valueOf(id));
        return map;
    }
}
