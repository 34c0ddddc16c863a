package app.welberix.fragment;

import android.content.IntentSender;

import com.google.android.gms.common.api.Status;
import com.priveto.priveto.activity.welberix.WelberixActivity;

/**
 * Reacts only to one status code and ignores every other code.
 */
public class ResolutionCallback implements c.f.a.a.c.l.j {
    private final WelberixActivity activity;

    public ResolutionCallback(WelberixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.f.a.a.c.l.i locationResult) {
        Status status = ((c.f.a.a.g.d_2) locationResult).b;
        // Only code 6 is acted on; the activity and 1000 are passed along.
        if (status.c_4 == 6) {
            try {
                status.c(this.activity, 1000);
            } catch (IntentSender.SendIntentException e) {
            }
        }
    }
}
