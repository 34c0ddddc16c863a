/*
 * Volley error callback for deleting a note: logs the error with a "delete note" prefix, then
 * passes it with the fragment's context to Controller.showVolleyError.
 */
package app.welberix;

import android.content.ContentValues;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

import common.util.AppUtils;

public class DeleteNoteErrorListener implements Response.ErrorListener {
    public final FeedbackFragment fragment;

    public DeleteNoteErrorListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.logError(error, new StringBuilder("delete note Error: "), ContentValues.TAG);
        Controller.showVolleyError(error, fragment.getContext());
    }
}
