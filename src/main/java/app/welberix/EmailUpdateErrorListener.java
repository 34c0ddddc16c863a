package app.welberix;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.priveto.priveto.service.Controller;

public class EmailUpdateErrorListener implements Response.ErrorListener {
    public final ProfileUpdateSheet bottomSheet;

    public EmailUpdateErrorListener(ProfileUpdateSheet bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        c.a.a.a.a_2.d(error, c.a.a.a.a_2.m("Update email Error: "), "ContentValues");
        Controller.showVolleyError(error, bottomSheet.getContext());
    }
}
