/*
 * Volley error callback for the name update from the profile sheet: logs the error with an "Update
 * nom" prefix, then passes it with the sheet's context to Controller.showVolleyError.
 */
package app.welberix;

import android.content.ContentValues;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

import common.util.AppUtils;

public class UpdateNameErrorListener implements Response.ErrorListener {
    public final ProfileUpdateSheet fragment;

    public UpdateNameErrorListener(ProfileUpdateSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.logError(error, new StringBuilder("Update nom  Error: "), ContentValues.TAG);
        Controller.showVolleyError(error, fragment.getContext());
    }
}
