/*
 * Reports a failed login request through Controller.showVolleyError and hides the progress bar
 * that LoginFragment showed when it queued the request, so the form can be used again.
 */
package app.auth;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.priveto.priveto.service.Controller;

public class LoginErrorListener implements Response.ErrorListener {
    public final LoginFragment loginFragment;

    public LoginErrorListener(LoginFragment fragment) {
        loginFragment = fragment;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        Controller.showVolleyError(error, loginFragment.getContext());

        // Hide progress bar
        loginFragment.progressBar.setVisibility(View.GONE);
    }
}
