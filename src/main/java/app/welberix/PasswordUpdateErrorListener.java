/*
 * Reports a failed password update from ProfileUpdateSheet: it logs the Volley error under a fixed
 * prefix, then gives it with the sheet's context to Controller.showVolleyError.
 */
package app.welberix;

import common.util.AppUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

public class PasswordUpdateErrorListener implements Response.ErrorListener {
    public final ProfileUpdateSheet fragment;

    public PasswordUpdateErrorListener(ProfileUpdateSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.logError(error, AppUtils.startMessage("update mdp Error: "), "ContentValues");
        Controller.showVolleyError(error, fragment.getContext());
    }
}
