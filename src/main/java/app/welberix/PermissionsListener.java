/*
 * Receives the outcome of a Dexter multiple-permission request made for AddDemandeFragment. It
 * opens the image picker when every permission is granted and shows the permission dialog when any
 * permission is permanently denied.
 */
package app.welberix;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class PermissionsListener implements MultiplePermissionsListener {
    public final AddDemandeFragment addDemandeFragment;

    public PermissionsListener(AddDemandeFragment addDemandeFragment) {
        this.addDemandeFragment=addDemandeFragment;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // check if all permissions are granted
        if (report.areAllPermissionsGranted()) {
            AddDemandeFragment.openImagePickerActivity(addDemandeFragment);
        }

        // check for permanent denial of any permission
        if (report.isAnyPermissionPermanentlyDenied()) {
            AddDemandeFragment.showPermissionDialog(addDemandeFragment);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Continues the request without showing an explanation first, so the system prompt appears
        // again.
        permissionToken.continuePermissionRequest();
    }
}
