/*
 * Error callback for the phone number update from the profile sheet. It logs the message under the
 * ContentValues tag and passes the error, with the sheet's context, to Controller.showVolleyError.
 */
package app.welberix.fragment;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

public class UpdateNumErrorListener implements Response.ErrorListener {

    public final EditProfileSheet fragment;

    public UpdateNumErrorListener(EditProfileSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("ContentValues", "Update num Error: " + error.getMessage());
        Controller.showVolleyError(error, fragment.getContext());
    }
}
