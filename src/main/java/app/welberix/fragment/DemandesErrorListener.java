/*
 * Handles a failed fetch of the request list in DemandeFragment: the Volley error is logged with a
 * fixed prefix, then shown through Controller using the fragment's context.
 */
package app.welberix.fragment;

import common.util.AppUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

public class DemandesErrorListener implements Response.ErrorListener {
    private final DemandeFragment fragment;

    public DemandesErrorListener(DemandeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.logError(error, AppUtils.startMessage("Recieve Demandes Error: "), "ContentValues");
        Controller.showVolleyError(error, this.fragment.getContext());
    }
}
