/*
 * Handles a failed offers request: it logs the Volley error message and passes the error, with the
 * fragment's current context, to Controller.showVolleyError.
 */
package app.welberix;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

public class OffersErrorListener implements Response.ErrorListener {
    public final WelberixBottomSheetFragment fragment;

    public OffersErrorListener(WelberixBottomSheetFragment welberixBottomSheetFragment) {
        fragment=welberixBottomSheetFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("ContentValues", "Recieve offres Error: " +error.getMessage());
        // Fragment.getContext() returns null once the fragment is detached, so an error that
        // arrives late passes null here.
        Controller.showVolleyError(error,fragment.getContext());
    }
}
