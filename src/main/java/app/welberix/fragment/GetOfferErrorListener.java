/*
 * Error callback for a Volley request made from the add-offer fragment. It logs the message under
 * the ContentValues tag and hands the error, with the fragment's context, to
 * Controller.showVolleyError.
 */
package app.welberix.fragment;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

public class GetOfferErrorListener implements Response.ErrorListener {

    public final AddOfferFragment fragment;

    public GetOfferErrorListener(AddOfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("ContentValues", "get offre Error: " + error.getMessage());
        Controller.showVolleyError(error, fragment.getContext());
    }

}
