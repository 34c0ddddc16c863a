package app.welberix;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends only the welberix id as the "id" parameter.
 */
public class WelberixIdRequest extends c.a.b.w.i
{
    public final int welberixId;

    @Override
    public Map<String, String> g(){
        // A new map is built on every call, so changes to it never carry over to a later request.
        Map<String,String> params = new HashMap<>();
        // Sent as a decimal string, for example 42 becomes "42".
        params.put("id", String.valueOf(welberixId));

        return params;
    }
    public WelberixIdRequest(WelberixBottomSheetFragment welberixBottomSheetFragment, int Method, String Url, c.a.b.q.b_2 stringListener, c.a.b.q.a_2 errorListener, int id)
    {
        super(Method, Url, stringListener, errorListener);
        welberixId = id;
    }
}
