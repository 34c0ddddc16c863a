/*
 * Volley POST that uploads a profile image given as Base64 text, together with the current user's
 * id. The id is read from ProfileFragment's session only when Volley asks for the parameters.
 */
package app.welberix.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateImageRequest extends StringRequest {


    public final ProfileFragment owner;
    public final String imageBase64;


    public UpdateImageRequest(ProfileFragment owner, int method, String url, Response.Listener<String> response_listener, Response.ErrorListener error_listener, String imgBase64) {
        super(method, url, response_listener, error_listener);
        this.owner = owner;
        imageBase64   = imgBase64;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> data = new HashMap<String, String>();

        data.put("img", imageBase64);
        data.put("id", owner.session.getUserId());

        return data;
    }
}
