/*
 * Handles a failed feedback load for WelberixBottomSheetFragment: the Volley error is first logged
 * with a fixed prefix, then passed along with the fragment's context to
 * Controller.showVolleyError.
 */
package app.welberix;

import common.util.AppUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

public class FeedbackListErrorListener implements Response.ErrorListener {
    public final WelberixBottomSheetFragment fragment;

    public FeedbackListErrorListener(WelberixBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.logError(error, AppUtils.startMessage("Recieve feedbacks Error: "), "ContentValues");
        Controller.showVolleyError(error, fragment.getContext());
    }
}
