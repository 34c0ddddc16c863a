/*
 * Volley error handler for sending a note from WelberixBottomSheetFragment: it logs the error with
 * a "Send note Error: " prefix under the ContentValues tag, then shows the Volley error in the
 * fragment's context.
 */
package app.welberix;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

import common.util.AppUtils;

public class SendNoteErrorListener implements Response.ErrorListener {

    public final WelberixBottomSheetFragment fragment;

    public SendNoteErrorListener(WelberixBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.logError(error, AppUtils.startMessage("Send note Error: "), "ContentValues");
        Controller.showVolleyError(error, fragment.getContext());
    }
}
