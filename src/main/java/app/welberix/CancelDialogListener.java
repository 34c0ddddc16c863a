/*
 * Dialog button listener that only cancels the dialog; the fragment passed in is neither stored
 * nor used.
 */
package app.welberix;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public CancelDialogListener(AddDemandeFragment fragment) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
