package app.welberix;

import java.util.HashMap;
import java.util.Map;

import c.a.b.q.a_2;
import c.a.b.q.b_2;
import c.a.b.w.i;

public class WelberixIdRequest extends i {
    public final int id;

    public WelberixIdRequest(WelberixBottomSheetFragment welberixBottomSheetFragment, int method, String BASE_URL, b_2 listener, a_2 errorListener,int value) {
        super(method, BASE_URL, listener, errorListener);
        id=value;
    }

    @Override
    public Map<String, String> g() {
        Map<String,String> map=new HashMap<>();
        map.put("id",String.valueOf(id));
        return map;
    }
}
