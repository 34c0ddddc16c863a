/*
 * Error callback for the offer list request. It logs the message under the ContentValues tag and
 * hands the error, with the list fragment's context, to Controller.showVolleyError.
 */
package app.welberix.fragment;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

public class OffersErrorListener implements Response.ErrorListener {

    public final OfferListFragment fragment;

    public OffersErrorListener(OfferListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("ContentValues", "Recieve offres Error: " + error.getMessage());
        Controller.showVolleyError(error, fragment.getContext());
    }



}
