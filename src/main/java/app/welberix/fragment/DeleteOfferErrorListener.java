package app.welberix.fragment;

import android.util.Log;

import com.priveto.priveto.service.Controller;

/**
 * Logs the failure under "ContentValues" and passes it to Controller.showVolleyError.
 */
public class DeleteOfferErrorListener implements c.a.b.q.a_2 {

    public final OfferListFragment fragment;

    public DeleteOfferErrorListener(OfferListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c.a.b.u error) {
        Log.e("ContentValues", "delete offre Error: " + error.getMessage());
        Controller.showVolleyError(error, fragment.getContext());
    }
}
