/*
 * Volley error handler for the profile image update. It logs the error message under the tag
 * "ContentValues", then lets Controller.showVolleyError report the error on the fragment's
 * context.
 */
package app.welberix.fragment;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

public class UpdateImageErrorListener implements Response.ErrorListener {
    public final ProfileFragment owner;

    public UpdateImageErrorListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        Log.d("ContentValues","Send note Error: " +
                error.getMessage());
        Controller.showVolleyError(error, owner.getContext());

    }
}
