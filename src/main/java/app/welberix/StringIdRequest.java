package app.welberix;

import java.util.HashMap;
import java.util.Map;

import c.a.b.q.a_2;
import c.a.b.q.b_2;
import c.a.b.w.i;

public class StringIdRequest extends i {
    public final String field;
    public StringIdRequest(DemandesFragment demandesFragment, int method, String BASE_URL, b_2 listener, a_2 errorListener, String field1) {
        super(method, BASE_URL, listener, errorListener);
        this.field=field1;
    }

    @Override
    public Map<String, String> g() {
        Map<String,String> map=new HashMap<>();
        map.put("id",field);
        return map;
    }
}
