/*
 * Click handler for the exit dialog's cancel button. It only dismisses the dialog, and the
 * activity argument is not kept.
 */
package app.welberix.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.priveto.priveto.activity.welberix.WelberixActivity;

public class ExitDialogCancelListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public ExitDialogCancelListener(WelberixActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
