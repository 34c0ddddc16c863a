/*
 * Logs a failed first-name update and reports it through Controller using the sheet's context. The
 * sheet is not dismissed, so the user can change the input and save again.
 */
package app.welberix.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

import common.util.AppUtils;

public class ProfileErrorListener implements Response.ErrorListener {
    public final EditProfileSheet sheet;

    public ProfileErrorListener(EditProfileSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.logError(error, AppUtils.startMessage("Update prenom Error: "), "ContentValues");

        //show error
        Controller.showVolleyError(error, sheet.getContext());

    }
}
