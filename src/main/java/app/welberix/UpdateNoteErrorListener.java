/*
 * Error callback that formats and logs the Volley error, then shows it with the feedback
 * fragment's context.
 */
package app.welberix;

import android.content.ContentValues;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

import common.util.AppUtils;

/**
 * Error handler for note requests made from FeedbackFragment. It logs the error and shows it to
 * the user.
 */
public class UpdateNoteErrorListener implements Response.ErrorListener {
    public final FeedbackFragment fragment;

    public UpdateNoteErrorListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The prefix is built with a new StringBuilder where other listeners call
        // AppUtils.startMessage; the log tag is ContentValues.TAG.
        AppUtils.logError(error, new StringBuilder("Send note Error: "), ContentValues.TAG);
        Controller.showVolleyError(error, fragment.getContext());
    }
}
