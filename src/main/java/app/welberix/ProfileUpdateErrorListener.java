package app.welberix;

import android.util.Log;

import com.priveto.priveto.service.Controller;

import c.a.b.q.a_2;
import c.a.b.u;

public class ProfileUpdateErrorListener implements a_2 {
    public final ProfileUpdateSheet sheet;

    public ProfileUpdateErrorListener(ProfileUpdateSheet profileUpdateSheet) {
        sheet=profileUpdateSheet;
    }

    @Override
    public void a(u error) {
        Log.d("ContentValues", "Update prenom Error: " +error.getMessage());
        Controller.showVolleyError(error,sheet.getContext());
    }
}
