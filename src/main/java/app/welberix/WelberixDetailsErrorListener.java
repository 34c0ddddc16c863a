/*
 * Error callback for the request that loads a welberix's details into WelberixBottomSheetFragment;
 * it logs the failure and then displays it.
 */
package app.welberix;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

import common.util.AppUtils;

public class WelberixDetailsErrorListener implements Response.ErrorListener
{
    public final WelberixBottomSheetFragment fragment;
    @Override
    public void onErrorResponse(VolleyError error)
    {
        // Logged before it is shown, so the error is recorded even if displaying it fails.
        AppUtils.logError(error, AppUtils.startMessage("getWelberix Error: "), "ContentValues");
        // The fragment's context is read when the callback fires; getContext returns null once the
        // fragment is detached.
        Controller.showVolleyError(error, fragment.getContext());
    }
    public WelberixDetailsErrorListener(WelberixBottomSheetFragment bottomSheetFragment)
    {
        fragment = bottomSheetFragment;
    }
}
