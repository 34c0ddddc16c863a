/*
 * Dialog button handler that cancels the dialog first. It then calls the static
 * AddOfferFragment.openAppSettings helper with the held fragment.
 */
package app.welberix.fragment;

import android.content.DialogInterface;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final AddOfferFragment fragment;

    public ConfirmDialogListener(AddOfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        AddOfferFragment.openAppSettings(fragment);
    }
}
