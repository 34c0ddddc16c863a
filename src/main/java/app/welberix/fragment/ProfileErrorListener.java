package app.welberix.fragment;

import com.priveto.priveto.service.Controller;

import common.util.AppUtils;

public class ProfileErrorListener implements c.a.b.q.a_2 {
    public final EditProfileSheet sheet;

    public ProfileErrorListener(EditProfileSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void a(c.a.b.u error) {
        AppUtils.logError(error, AppUtils.messageBuilder("Update prenom Error: "), "ContentValues");

        //show error
        Controller.showVolleyError(error, sheet.getContext());

    }
}
