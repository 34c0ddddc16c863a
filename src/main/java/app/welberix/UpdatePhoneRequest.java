/*
 * Posts a phone number change as form parameters; the user id is read from the sheet's session
 * when Volley builds the body, not when the request is constructed.
 */
package app.welberix;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdatePhoneRequest extends StringRequest
{
    public final String phone;
    public final ProfileUpdateSheet profile;

    @Override
    public Map<String, String> getParams(){
        // Volley calls this for POST or PUT bodies; a new map is built on each call.
        Map<String,String> params = new HashMap<>();
        // Posting params to post url
        params.put("num", this.phone);
        params.put("id", profile.session.getUserId());

        return params;
    }
    public UpdatePhoneRequest(ProfileUpdateSheet profileUpdateSheet, int method, String url, Response.Listener<String> stringListener, Response.ErrorListener errorListener, String phoneNumber)
    {
        super(method, url, stringListener, errorListener);
        this.phone = phoneNumber;
        this.profile = profileUpdateSheet;
    }
}
