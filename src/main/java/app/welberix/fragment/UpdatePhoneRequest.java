/*
 * Volley POST that sends a new phone number under num together with the user id. The id is read
 * from EditProfileSheet's session when Volley asks for the parameters, not when the request is
 * built.
 */
package app.welberix.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdatePhoneRequest extends StringRequest {


    public final EditProfileSheet owner;
    public final String number;

    public UpdatePhoneRequest(EditProfileSheet owner, int method, String url, Response.Listener<String> response_listener, Response.ErrorListener error_listener, String num) {
        super(method, url, response_listener, error_listener);
        this.owner = owner;
        number = num;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> data = new HashMap<String, String>();

        data.put("num", number);
        data.put("id", owner.session.getUserId());

        return data;
    }
}
