package app.welberix.fragment;

import common.util.AppUtils;
import com.priveto.priveto.service.Controller;

/**
 * Logs the request-list failure and reports it; demandes stays empty.
 */
public class DemandesErrorListener implements c.a.b.q.a_2 {
    private final DemandeFragment fragment;

    public DemandesErrorListener(DemandeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c.a.b.u error) {
        AppUtils.d(error, AppUtils.m("Recieve Demandes Error: "), "ContentValues");
        Controller.showVolleyError(error, this.fragment.getContext());
    }
}
