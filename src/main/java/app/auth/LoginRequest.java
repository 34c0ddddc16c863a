/*
 * Carries the entered phone number and password as a Volley string request for the login endpoint.
 */
package app.auth;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class LoginRequest extends StringRequest {
    public final String phone, password;

    public LoginRequest(LoginFragment fragment, int method, String url, Response.Listener<String> listener,
                        Response.ErrorListener errorListener, String phone, String password) {
        super(method, url, listener, errorListener);
        this.phone = phone;
        this.password = password;
    }

    /**
     * Volley encodes this map as the form body of the POST, so the server receives the credentials
     * under the keys tel and pwd.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("tel", phone);
        params.put("pwd", password);

        return params;
    }
}
