package app.welberix;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

public class FilterBricoleursErrorListener implements Response.ErrorListener {
    public final BricoleursMapFragment presenter;

    public FilterBricoleursErrorListener(BricoleursMapFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        c.a.a.a.a_2.d(error, c.a.a.a.a_2.m("Recieve Bricoleurs Error: "), "ContentValues");
        Controller.showVolleyError(error, presenter.getContext());
    }
}
