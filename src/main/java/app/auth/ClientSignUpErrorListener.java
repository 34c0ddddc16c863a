/*
 * Volley error callback for client registration: it logs the message and passes the error and the
 * fragment's context to Controller.showVolleyError. It then hides the register fragment's progress
 * bar, so the spinner does not stay visible after the failed request.
 */
package app.auth;

import static android.content.ContentValues.TAG;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

public class ClientSignUpErrorListener implements Response.ErrorListener {

    public final RegisterFragment fragment;


    public ClientSignUpErrorListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d(TAG, "Registration Error: " + error.getMessage());
        Controller.showVolleyError(error, fragment.getContext());
        fragment.progressBar.setVisibility(View.GONE);
    }

}
