/*
 * String request that sends the image string and the current user id as form parameters for the
 * profile image upload.
 */
package app.welberix;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class ProfileImageRequest extends StringRequest {

    public final String image;
    public final ProfileFragment owner;

    public ProfileImageRequest(ProfileFragment owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String image) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.image = image;
    }

    @Override
    public Map<String, String> getParams() {
        // Posting image and user id
        Map<String, String> params = new HashMap<String, String>();
        params.put("img", image);
        // The id is read from the fragment's session when Volley builds the body, not when the
        // request is created.
        params.put("id", owner.userSession.getUserId());
        return params;
    }
}
