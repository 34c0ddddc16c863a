/*
 * Volley error callback for the request that links a chosen category to a new user; it logs the
 * message at debug level and passes the error to Controller.showVolleyError with the sign-up
 * fragment's context.
 */
package app.auth;

import static android.content.ContentValues.TAG;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

public class UserCategoryErrorListener implements Response.ErrorListener {

    public final WelberixSignUpFragment fragment;

    public UserCategoryErrorListener(WelberixSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d(TAG, "Registration categorie Error: " + error.getMessage());
        Controller.showVolleyError(error, fragment.getContext());

    }



}
