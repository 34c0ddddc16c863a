/*
 * Dialog button handler that only cancels its dialog; the fragment passed to the constructor is
 * not kept.
 */
package app.welberix.fragment;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener(AddOfferFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
