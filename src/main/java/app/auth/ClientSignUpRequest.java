/*
 * Volley string request that posts a client registration, building its form fields from the
 * register fragment when Volley asks for them. Most fields come from the fragment's argument
 * bundle, which is filled earlier in sign-up. The phone number is read live from the phone input
 * at that moment.
 */
package app.auth;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class ClientSignUpRequest extends StringRequest {

    public final RegisterFragment fragment;

    public ClientSignUpRequest(RegisterFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getParams() {

        Map<String, String> params = new HashMap<>();
        params.put("dtype", "Client");
        params.put("nom", fragment.arguments.getString("nom"));
        params.put("prenom", fragment.arguments.getString("prenom"));
        params.put("pwd", fragment.arguments.getString("pwd"));
        params.put("tel", fragment.phoneInput.getEditText().getText().toString().trim());
        params.put("email", fragment.arguments.getString("email"));
        // Bundle.getDouble returns 0.0 for a missing key, so absent coordinates are sent as "0.0"
        // rather than failing.
        params.put("lat", String.valueOf(fragment.arguments.getDouble("lat")));
        params.put("lon", String.valueOf(fragment.arguments.getDouble("lon")));
        // Clients are always registered with level 1, while the Welberix request sends its own
        // level id.
        params.put("idniveau", "1");
        return params;
    }

}
