/*
 * Runs when FeedbackFragment's feedback request fails; it logs the Volley error under a fixed
 * prefix, then calls Controller.showVolleyError with the fragment's context.
 */
package app.welberix.fragment;

import common.util.AppUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

public class FeedbackErrorListener implements Response.ErrorListener {
    public final FeedbackFragment fragment;

    public FeedbackErrorListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.logError(error, AppUtils.startMessage("Recieve feedbacks Error: "), "ContentValues");
        Controller.showVolleyError(error, fragment.getContext());
    }
}
