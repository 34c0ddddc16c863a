/*
 * Reports a failed phone update: it logs the Volley error with a fixed prefix and tag, then shows
 * it through Controller in the sheet's context.
 */
package app.welberix;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

import common.util.AppUtils;

public class UpdateNumErrorListener implements Response.ErrorListener
{
    public final ProfileUpdateSheet fragment;
    @Override
    public void onErrorResponse(VolleyError error)
    {
        AppUtils.logError(error, AppUtils.startMessage("Update num Error: "), "ContentValues");
        Controller.showVolleyError(error, fragment.getContext());
    }
    public UpdateNumErrorListener(ProfileUpdateSheet profileUpdateSheet)
    {
        fragment = profileUpdateSheet;
    }
}
