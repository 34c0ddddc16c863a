/*
 * Volley error callback for the FilterFragment category request: it passes the error to
 * AppUtils.logError with a message prefix and the "ContentValues" tag, then to
 * Controller.showVolleyError with the fragment's context.
 */
package app.welberix;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

import common.util.AppUtils;

public class CategorieErrorListener implements Response.ErrorListener {
    public final FilterFragment fragment;

    public CategorieErrorListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.logError(error, AppUtils.startMessage("Recieve categorie Error: "), "ContentValues");
        Controller.showVolleyError(error, fragment.getContext());
    }
}
