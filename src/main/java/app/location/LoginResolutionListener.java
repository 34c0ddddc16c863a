package app.location;

import android.content.IntentSender;

import c.f.a.a.c.l.i;
import c.f.a.a.c.l.j;
import c.f.a.a.g.d_2;

import com.google.android.gms.common.api.Status;
import com.priveto.priveto.activity.LoginActivity;

public class LoginResolutionListener implements j {
    public final LoginActivity activity;

    public LoginResolutionListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void a(i result) {
        Status status = ((d_2) result).b;
        // Any status whose c_4 is not 6 is ignored.
        if (status.c_4 == 6) {
            try {
                // 1000 is the code the activity must match; a SendIntentException here is caught
                // and dropped.
                status.c(activity, 1000);
            } catch (IntentSender.SendIntentException e) {
            }
        }
    }


}
