/*
 * Dialog button handler on the profile screen. It cancels the dialog and then asks ProfileFragment
 * to open the app settings, whatever button index was pressed.
 */
package app.welberix.fragment;

import android.content.DialogInterface;

public class OpenSettingsDialogListener implements DialogInterface.OnClickListener {

    public final ProfileFragment owner;

    public OpenSettingsDialogListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.cancel();
        ProfileFragment.openAppSettings(owner);

    }
}
