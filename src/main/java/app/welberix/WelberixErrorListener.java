package app.welberix;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

public class WelberixErrorListener implements Response.ErrorListener {
    public final WelberixListFragment fragment;

    public WelberixErrorListener(WelberixListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        c.a.a.a.a_2.d(error, c.a.a.a.a_2.m("Recieve Bricoleurs Error: "), "ContentValues");
        Controller.showVolleyError(error, fragment.getContext());
    }
}
