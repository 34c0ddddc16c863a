package app.welberix.fragment;

import common.util.AppUtils;
import com.priveto.priveto.service.Controller;

/**
 * Logs the skill-category failure; skillCategories stays empty, so no chip gets pre-checked.
 */
public class CategorieBySkillErrorListener implements c.a.b.q.a_2 {
    private final ServiceFragment fragment;

    public CategorieBySkillErrorListener(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c.a.b.u error) {
        AppUtils.d(error, AppUtils.m("Recieve categorie Error: "), "ContentValues");
        Controller.showVolleyError(error, this.fragment.getContext());
    }
}
