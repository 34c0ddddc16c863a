/*
 * Volley error callback for the category list request: it logs the error message and passes the
 * error with the sign-up fragment's context to Controller.showVolleyError. Unlike the sign-up
 * error listeners, it leaves the progress bar untouched.
 */
package app.auth;

import static android.content.ContentValues.TAG;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

public class CategoriesErrorListener implements Response.ErrorListener {

    public final WelberixSignUpFragment fragment;


    public CategoriesErrorListener(WelberixSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        Log.d(TAG, "Recieve categorie Error: " + error.getMessage());

        Controller.showVolleyError(error, fragment.getContext());
    }
}
