package app.welberix.fragment;

import common.util.AppUtils;
import com.priveto.priveto.service.Controller;

/**
 * Logs the name-update failure and reports it in the sheet's context; the session is unchanged.
 */
public class NomUpdateErrorListener implements c.a.b.q.a_2 {

    private final EditProfileSheet fragment;

    public NomUpdateErrorListener(EditProfileSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c.a.b.u error) {
        AppUtils.d(error, AppUtils.m("Update nom  Error: "), "ContentValues");
        Controller.showVolleyError(error, this.fragment.getContext());
    }
}
