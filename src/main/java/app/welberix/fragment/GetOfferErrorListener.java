package app.welberix.fragment;

import android.util.Log;

import com.priveto.priveto.service.Controller;

/**
 * Logs the failure under the tag "ContentValues", then shows it through
 * Controller.showVolleyError.
 */
public class GetOfferErrorListener implements c.a.b.q.a_2 {

    public final AddOfferFragment fragment;

    public GetOfferErrorListener(AddOfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c.a.b.u error) {
        Log.e("ContentValues", "get offre Error: " + error.getMessage());
        Controller.showVolleyError(error, fragment.getContext());
    }

}
