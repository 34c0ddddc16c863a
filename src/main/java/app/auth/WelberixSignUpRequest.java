/*
 * Volley string request that posts a Welberix registration. Each time Volley asks for the form
 * fields, it reads name, password, phone, email and coordinates from the sign-up fragment's
 * argument bundle. The level id is fixed when the request is built and is sent as idniveau.
 */
package app.auth;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class WelberixSignUpRequest extends StringRequest {

    public final String levelId;
    public final WelberixSignUpFragment fragment;

    public WelberixSignUpRequest(WelberixSignUpFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String levelId) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.levelId = levelId;
    }

    @Override
    public Map<String, String> getParams() {

        Map<String, String> params = new HashMap<>();
        params.put("dtype", "Welberix");
        params.put("nom", fragment.arguments.getString("nom"));
        params.put("prenom", fragment.arguments.getString("prenom"));
        params.put("pwd", fragment.arguments.getString("pwd"));
        params.put("tel", fragment.arguments.getString("tel"));
        params.put("email", fragment.arguments.getString("email"));
        // Bundle.getDouble returns 0.0 for a missing coordinate, which is then sent as "0.0".
        params.put("lat", String.valueOf(fragment.arguments.getDouble("lat")));
        params.put("lon", String.valueOf(fragment.arguments.getDouble("lon")));
        params.put("idniveau", levelId);
        return params;
    }

}
