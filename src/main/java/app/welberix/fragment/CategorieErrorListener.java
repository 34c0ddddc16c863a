package app.welberix.fragment;

import common.util.AppUtils;
import com.priveto.priveto.service.Controller;

/**
 * Logs the category load failure and reports it in the fragment's context; nothing is retried.
 */
public class CategorieErrorListener implements c.a.b.q.a_2 {
    private final ServiceFragment fragment;

    public CategorieErrorListener(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c.a.b.u error) {
        AppUtils.d(error, AppUtils.m("Recieve categorie Error: "), "ContentValues");
        Controller.showVolleyError(error, this.fragment.getContext());
    }
}
