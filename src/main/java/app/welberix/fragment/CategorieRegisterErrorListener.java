/*
 * Handles a failed category registration for ServiceFragment: the Volley error is logged with a
 * fixed prefix and then handed, with the fragment's context, to Controller.showVolleyError.
 */
package app.welberix.fragment;

import common.util.AppUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

public class CategorieRegisterErrorListener implements Response.ErrorListener {
    public final ServiceFragment fragment;

    public CategorieRegisterErrorListener(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.logError(error, AppUtils.startMessage("Registration categorie Error: "), "ContentValues");
        Controller.showVolleyError(error, fragment.getContext());
    }
}
