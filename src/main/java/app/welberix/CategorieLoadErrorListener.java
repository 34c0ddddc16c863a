/*
 * Handles a failed category request for AddDemandeFragment by logging the Volley error with a
 * fixed prefix, then passing it with the fragment's context to Controller.showVolleyError.
 */
package app.welberix;

import common.util.AppUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

public class CategorieLoadErrorListener implements Response.ErrorListener {

    public final AddDemandeFragment fragment;

    public CategorieLoadErrorListener(AddDemandeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Logging runs first, so the error is recorded even if the display step fails.
        AppUtils.logError(error, AppUtils.startMessage("Recieve categorie Error: "), "ContentValues");
        Controller.showVolleyError(error, fragment.getContext());
    }
}
