package app.welberix.fragment;

import android.view.View;

import com.priveto.priveto.activity.welberix.WelberixActivity;

public class DismissAndOpenClickListener implements View.OnClickListener {
    public final b.b.k.i dialog;
    public final WelberixActivity activity;

    public DismissAndOpenClickListener(WelberixActivity activity, b.b.k.i dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        WelberixActivity.invokeBackPressed(activity);
    }
}
