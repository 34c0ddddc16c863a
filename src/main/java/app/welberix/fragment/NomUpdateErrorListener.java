/*
 * Handles a failed name update from EditProfileSheet: the Volley error is logged with a fixed
 * prefix, then shown through Controller using the sheet's context.
 */
package app.welberix.fragment;

import common.util.AppUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

public class NomUpdateErrorListener implements Response.ErrorListener {

    private final EditProfileSheet fragment;

    public NomUpdateErrorListener(EditProfileSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.logError(error, AppUtils.startMessage("Update nom  Error: "), "ContentValues");
        Controller.showVolleyError(error, this.fragment.getContext());
    }
}
