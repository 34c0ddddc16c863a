/*
 * Handles a failed email-update request for a ProfileUpdateSheet. It logs the Volley error through
 * AppUtils with an "Update email Error: " message under the "ContentValues" tag, then passes it to
 * Controller.showVolleyError with the sheet's context.
 */
package app.welberix;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

import common.util.AppUtils;

public class EmailUpdateErrorListener implements Response.ErrorListener {
    public final ProfileUpdateSheet bottomSheet;

    public EmailUpdateErrorListener(ProfileUpdateSheet bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.logError(error, AppUtils.startMessage("Update email Error: "), "ContentValues");
        Controller.showVolleyError(error, bottomSheet.getContext());
    }
}
