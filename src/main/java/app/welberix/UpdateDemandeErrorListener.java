/*
 * Volley error callback for updating a demande: logs the error with an "update demande" prefix,
 * then passes it with the fragment's context to Controller.showVolleyError.
 */
package app.welberix;

import android.content.ContentValues;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

import common.util.AppUtils;

public class UpdateDemandeErrorListener implements Response.ErrorListener {
    public final AddDemandeFragment fragment;

    public UpdateDemandeErrorListener(AddDemandeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.logError(error, new StringBuilder("update demande Error: "), ContentValues.TAG);
        Controller.showVolleyError(error, fragment.getContext());
    }
}
