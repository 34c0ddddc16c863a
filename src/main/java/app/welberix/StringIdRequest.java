package app.welberix;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class StringIdRequest extends StringRequest {
    public final String field;
    public StringIdRequest(DemandesFragment demandesFragment, int method, String BASE_URL, Response.Listener<String> listener, Response.ErrorListener errorListener, String field1) {
        super(method, BASE_URL, listener, errorListener);
        this.field=field1;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String,String> map=new HashMap<>();
        map.put("id",field);
        return map;
    }
}
