/*
 * Error callback for the request that deletes a user's categories from ServiceFragment.
 */
package app.welberix.fragment;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

/**
 * Logs the failure under "ContentValues" and passes it to Controller.showVolleyError.
 */
public class DeleteUserCategoriesErrorListener implements Response.ErrorListener {

    public final ServiceFragment fragment;

    public DeleteUserCategoriesErrorListener(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Logged at error level, unlike the debug-level logs of the sign-up listeners, with the
        // prefix "delete note Error: ".
        Log.e("ContentValues", "delete note Error: " + error.getMessage());
        Controller.showVolleyError(error, fragment.getContext());
    }
}
