/*
 * Volley string request whose form body holds one integer, set at construction, under the key
 * "idd". The AddDemandeFragment argument is accepted but not kept.
 */
package app.welberix;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class IntIdRequest extends StringRequest {
    public final int id;

    public IntIdRequest(AddDemandeFragment addDemandeFragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int demandeId) {
        super(method, url, listener, errorListener);
        id=demandeId;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String,String> map=new HashMap<>();
        // The integer is sent as a decimal string; for example, 5 is sent as "5".
        map.put("idd",String.valueOf(id));
        return map;
    }
}
