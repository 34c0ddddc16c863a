package app.welberix;

import java.util.HashMap;
import java.util.Map;

import c.a.b.q.a_2;
import c.a.b.q.b_2;
import c.a.b.w.i;

public class IntIdRequest extends i {
    public final int id;

    public IntIdRequest(AddDemandeFragment addDemandeFragment, int method, String BASE_URL, b_2 listener, a_2 errorListener, int i) {
        super(method, BASE_URL, listener, errorListener);
        id=i;
    }

    @Override
    public Map<String, String> g() {
        Map<String,String> map=new HashMap<>();
        map.put("idd",String.valueOf(id));
        return map;
    }
}
