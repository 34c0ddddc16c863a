/*
 * Cancel button of the exit dialog: it only dismisses the dialog, and the ClientActivity argument
 * is accepted but not stored.
 */
package app.welberix;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.priveto.priveto.activity.client.ClientActivity;

public class ExitDialogCancelListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public ExitDialogCancelListener(ClientActivity clientActivity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
