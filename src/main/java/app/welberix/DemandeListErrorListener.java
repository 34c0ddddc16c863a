/*
 * Used when loading the demande list for DemandesFragment fails: it logs the Volley error under a
 * fixed prefix, then lets Controller.showVolleyError report it using the fragment's context.
 */
package app.welberix;

import common.util.AppUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

public class DemandeListErrorListener implements Response.ErrorListener {
    public final DemandesFragment fragment;

    public DemandeListErrorListener(DemandesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.logError(error, AppUtils.startMessage("Recieve Demendes Error: "), "ContentValues");
        Controller.showVolleyError(error, fragment.getContext());
    }
}
