/*
 * Volley string request that sends one demande id as the form parameter "idd"; the method, URL and
 * both listeners go straight to StringRequest.
 */
package app.welberix;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class DemandeIdRequest extends StringRequest {
    public final int demandeId;


    public DemandeIdRequest(DemandesFragment parentFragment, int requestMethod, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, int demandeId) {
        super(requestMethod, url, responseListener, errorListener);
        this.demandeId = demandeId;
    }

    /**
     * Volley reads these only for methods with a body, such as POST; e.g. demandeId 42 is sent as
     * idd=42.
     */
    @Override
    public Map<String, String> getParams() {
        // Posting parameters
        Map<String, String> params = new HashMap<>();
        params.put("idd", String.valueOf(demandeId));
        return params;
    }
}
