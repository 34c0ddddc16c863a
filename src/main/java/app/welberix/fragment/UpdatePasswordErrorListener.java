/*
 * Volley error callback for the password change: it logs the error message and passes the error
 * and the sheet's context to Controller.showVolleyError, and the session is not touched.
 */
package app.welberix.fragment;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

public class UpdatePasswordErrorListener implements Response.ErrorListener {


    public final EditProfileSheet owner;

    public UpdatePasswordErrorListener(EditProfileSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        Log.d("ContentValues","update mdp Error: " +
                error.getMessage());
        Controller.showVolleyError(error, owner.getContext());

    }
}
