/*
 * Volley error callback held for ProfileFragment; it logs the failure and shows it to the user.
 */
package app.welberix;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

import common.util.AppUtils;

public class ProfileImageErrorListener implements Response.ErrorListener {
    public final ProfileFragment owner;

    public ProfileImageErrorListener(ProfileFragment owner) {
        this.owner = owner;
    }

    /**
     * Logs under the tag "ContentValues", then shows the error using the profile screen's context.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // Log lines carry the prefix "Send note Error: ", the same text UpdateNoteErrorListener
        // uses, so the two can only be told apart by context.
        AppUtils.logError(error, AppUtils.startMessage("Send note Error: "), "ContentValues");
        Controller.showVolleyError(error, owner.getContext());
    }
}
