/*
 * Exit-dialog button handler: it closes the dialog, then runs ClientActivity's default back
 * behaviour through the static callSuperOnBackPressed with the stored activity.
 */
package app.welberix;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.priveto.priveto.activity.client.ClientActivity;

public class DismissAndExitClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final ClientActivity activity;

    public DismissAndExitClickListener(ClientActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        ClientActivity.callSuperOnBackPressed(activity);

    }
}
