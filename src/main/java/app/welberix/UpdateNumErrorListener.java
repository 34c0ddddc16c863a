package app.welberix;

import com.priveto.priveto.service.Controller;

import common.util.AppUtils;

public class UpdateNumErrorListener implements c.a.b.q.a_2
{
    public final ProfileUpdateSheet fragment;
    @Override
    public void a(c.a.b.u error)
    {
        // Logged first, then shown to the user against the sheet's context.
        AppUtils.logError(error, AppUtils.newMessage("Update num Error: "), "ContentValues");
        Controller.showVolleyError(error, fragment.getContext());
    }
    public UpdateNumErrorListener(ProfileUpdateSheet profileUpdateSheet)
    {
        fragment = profileUpdateSheet;
    }
}
