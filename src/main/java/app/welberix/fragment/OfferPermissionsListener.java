/*
 * Acts on a multi-permission check for the add-offer fragment. If every permission was granted, it
 * opens the image picker; if any was permanently denied, it shows the permission dialog. The two
 * checks are independent, so nothing happens when the only denials are not permanent. A rationale
 * request just continues.
 */
package app.welberix.fragment;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class OfferPermissionsListener implements MultiplePermissionsListener {

    public final AddOfferFragment fragment;

    public OfferPermissionsListener(AddOfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            AddOfferFragment.openImagePicker(fragment);
        }

        if (report.isAnyPermissionPermanentlyDenied()) {
            AddOfferFragment.showPermissionDialog(fragment);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
