/*
 * Reacts to a failed delete of a demande started from DemandesFragment: the Volley error is logged
 * with a fixed prefix and then handed, with the fragment's context, to Controller.showVolleyError.
 */
package app.welberix;

import common.util.AppUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

public class DemandeDeleteErrorListener implements Response.ErrorListener {
    public final DemandesFragment parentFragment;

    public DemandeDeleteErrorListener(DemandesFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.logError(error, AppUtils.startMessage("delete demande Error: "), "ContentValues");
        Controller.showVolleyError(error, parentFragment.getContext());
    }
}
