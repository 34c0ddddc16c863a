/*
 * Volley error callback for Welberix registration: it logs the message and passes the error and
 * the fragment's context to Controller.showVolleyError. It then hides the progress bar, so the
 * form no longer looks busy after the failure.
 */
package app.auth;

import static android.content.ContentValues.TAG;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

public class WelberixSignUpErrorListener implements Response.ErrorListener {
    public final WelberixSignUpFragment fragment;

    public WelberixSignUpErrorListener(WelberixSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d(TAG, "Registration Error: " + error.getMessage());
        Controller.showVolleyError(error, fragment.getContext());
        fragment.progressBar.setVisibility(View.GONE);
    }
}
