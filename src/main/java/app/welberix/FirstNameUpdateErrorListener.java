/*
 * Error callback for the first-name update: it logs the message at debug level under
 * "ContentValues" and shows the error with the sheet's context.
 */
package app.welberix;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

public class FirstNameUpdateErrorListener implements Response.ErrorListener {
    public final ProfileUpdateSheet sheet;

    public FirstNameUpdateErrorListener(ProfileUpdateSheet profileUpdateSheet) {
        sheet=profileUpdateSheet;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("ContentValues", "Update prenom Error: " +error.getMessage());
        Controller.showVolleyError(error,sheet.getContext());
    }
}
