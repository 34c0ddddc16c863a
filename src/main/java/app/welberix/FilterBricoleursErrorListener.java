/*
 * Handles a Volley error for a request made by BricoleursMapFragment. It logs the error through
 * AppUtils with a "Recieve Bricoleurs Error: " message under the "ContentValues" tag, then passes
 * it to Controller.showVolleyError with the fragment's context.
 */
package app.welberix;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

import common.util.AppUtils;

public class FilterBricoleursErrorListener implements Response.ErrorListener {
    public final BricoleursMapFragment presenter;

    public FilterBricoleursErrorListener(BricoleursMapFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.logError(error, AppUtils.startMessage("Recieve Bricoleurs Error: "), "ContentValues");
        Controller.showVolleyError(error, presenter.getContext());
    }
}
