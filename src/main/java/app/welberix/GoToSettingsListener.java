/*
 * Positive button of the permission dialog: it closes the dialog first, then opens this app's
 * system settings screen through AddDemandeFragment.openAppSettings.
 */
package app.welberix;

import android.content.DialogInterface;

public class GoToSettingsListener implements DialogInterface.OnClickListener {
    public final AddDemandeFragment fragment;

    public GoToSettingsListener(AddDemandeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        AddDemandeFragment.openAppSettings(fragment);
    }
}
