/*
 * Handles a failed request for the full category list in ServiceFragment: the Volley error is
 * logged with a fixed prefix, then shown through Controller using the fragment's context.
 */
package app.welberix.fragment;

import common.util.AppUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

public class CategorieErrorListener implements Response.ErrorListener {
    private final ServiceFragment fragment;

    public CategorieErrorListener(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.logError(error, AppUtils.startMessage("Recieve categorie Error: "), "ContentValues");
        Controller.showVolleyError(error, this.fragment.getContext());
    }
}
