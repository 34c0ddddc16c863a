package app.welberix;

import java.util.HashMap;
import java.util.Map;

public class UpdatePhoneRequest extends c.a.b.w.i
{
    public final String phone;
    public final ProfileUpdateSheet profile;

    @Override
    public Map<String, String> g(){
        Map<String,String> params = new HashMap<>();
        // Posting params to post url
        params.put("num", this.phone);
        // The user id is read from the session when the params are built, not when the request was
        // constructed.
        params.put("id", profile.session.getUserId());

        return params;
    }
    public UpdatePhoneRequest(ProfileUpdateSheet profileUpdateSheet, int Method, String Url, c.a.b.q.b_2 stringListener, c.a.b.q.a_2 errorListener, String phoneNumber)
    {
        super(Method, Url, stringListener, errorListener);
        this.phone = phoneNumber;
        this.profile = profileUpdateSheet;
    }
}
