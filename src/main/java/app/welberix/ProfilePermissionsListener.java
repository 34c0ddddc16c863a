/*
 * Dexter callback for the permissions ProfileFragment asks for before picking an image; it opens
 * the picker or sends the user toward settings.
 */
package app.welberix;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class ProfilePermissionsListener implements MultiplePermissionsListener {
    public final ProfileFragment fragment;

    public ProfilePermissionsListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // check if all permissions are granted
        if (report.areAllPermissionsGranted()) {
            ProfileFragment.startImagePicker(fragment);
        }
        // check for permanent denial of any permission
        if (report.isAnyPermissionPermanentlyDenied()) {
            // show alert dialog navigating to Settings
            ProfileFragment.showPermissionDeniedDialog(fragment);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // No rationale is shown; the permission request simply goes on.
        token.continuePermissionRequest();
    }
}
