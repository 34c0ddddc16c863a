/*
 * Dialog button handler that only cancels the dialog; the ProfileFragment passed in is not stored.
 */
package app.welberix.fragment;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {


    public DialogDismissListener(ProfileFragment owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
