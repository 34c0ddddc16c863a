package app.welberix.fragment;

import android.view.View;

import com.priveto.priveto.activity.welberix.WelberixActivity;

public class DismissClickListener implements View.OnClickListener {
    public final b.b.k.i dialog;

    public DismissClickListener(WelberixActivity activity, b.b.k.i dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
