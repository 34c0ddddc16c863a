package app.welberix;

import com.priveto.priveto.service.Controller;

import common.util.AppUtils;

public class BricoleursErrorListener implements c.a.b.q.a_2
{
    public final WelberixBottomSheetFragment fragment;
    @Override
    public void a(c.a.b.u error)
    {
        // Logged before it is shown, so the error is recorded even if displaying it fails.
        AppUtils.logError(error, AppUtils.newMessage("getWelberix Error: "), "ContentValues");
        Controller.showVolleyError(error, fragment.getContext());
    }
    public BricoleursErrorListener(WelberixBottomSheetFragment bottomSheetFragment)
    {
        fragment = bottomSheetFragment;
    }
}
