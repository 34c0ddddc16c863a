/*
 * Handles a Volley error for a request made by WelberixListFragment. It logs the error through
 * AppUtils with a "Recieve Bricoleurs Error: " message under "ContentValues", then passes it to
 * Controller.showVolleyError with the fragment's context.
 */
package app.welberix;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

import common.util.AppUtils;

public class WelberixErrorListener implements Response.ErrorListener {
    public final WelberixListFragment fragment;

    public WelberixErrorListener(WelberixListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.logError(error, AppUtils.startMessage("Recieve Bricoleurs Error: "), "ContentValues");
        Controller.showVolleyError(error, fragment.getContext());
    }
}
