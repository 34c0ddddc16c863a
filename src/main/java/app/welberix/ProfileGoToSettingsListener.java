/*
 * Dialog button handler that calls ProfileFragment's static openAppSettings with the stored
 * fragment.
 */
package app.welberix;

import android.content.DialogInterface;

/**
 * Closes the dialog first, then opens the app's settings through ProfileFragment.
 */
public class ProfileGoToSettingsListener implements DialogInterface.OnClickListener {
    public final ProfileFragment presenter;

    public ProfileGoToSettingsListener(ProfileFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel rather than dismiss, so a cancel listener on the dialog, if one is set, also
        // runs.
        dialog.cancel();
        ProfileFragment.openAppSettings(presenter);
    }
}
