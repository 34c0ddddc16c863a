/*
 * Volley POST that sends a new password under mdp together with the user id. The id comes from
 * EditProfileSheet's session and is read only when Volley builds the request parameters.
 */
package app.welberix.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdatePasswordRequest extends StringRequest {


    public final EditProfileSheet owner;
    public final String password;


    public UpdatePasswordRequest(EditProfileSheet owner, int method, String url, Response.Listener<String> response_listener, Response.ErrorListener error_listener, String newpassword) {
        super(method, url, response_listener, error_listener);
        this.owner = owner;
        password = newpassword;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> data = new HashMap<String, String>();

        data.put("mdp", password);
        data.put("id", owner.session.getUserId());

        return data;
    }
}
