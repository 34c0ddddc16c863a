/*
 * Volley error callback for the request that adds a demande: it logs the failure with a fixed "add
 * demande" prefix, then passes the error and the fragment's context to Controller.showVolleyError.
 */
package app.welberix;

import android.content.ContentValues;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

import common.util.AppUtils;

public class AddDemandeErrorListener implements Response.ErrorListener {
    public final AddDemandeFragment fragment;

    public AddDemandeErrorListener(AddDemandeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.logError(error, new StringBuilder("add demande Error: "), ContentValues.TAG);
        Controller.showVolleyError(error, fragment.getContext());
    }
}
