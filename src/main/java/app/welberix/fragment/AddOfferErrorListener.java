/*
 * Volley error callback for the request that creates an offer; it keeps the fragment only to reach
 * its context.
 */
package app.welberix.fragment;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

public class AddOfferErrorListener implements Response.ErrorListener {


    public final AddOfferFragment fragment;

    public AddOfferErrorListener(AddOfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // getMessage() may return null, which string concatenation prints as the text null.
        Log.d("ContentValues","add offre Error: " +
                error.getMessage());
        Controller.showVolleyError(error, fragment.getContext());

    }
}
