/*
 * Click handler for the exit dialog's confirm button. It dismisses the dialog first, then runs the
 * activity's default back handling through invokeBackPressed, which skips the activity's own exit
 * prompt.
 */
package app.welberix.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.priveto.priveto.activity.welberix.WelberixActivity;

public class DismissAndExitClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final WelberixActivity activity;

    public DismissAndExitClickListener(WelberixActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        WelberixActivity.invokeBackPressed(activity);
    }
}
