/*
 * Reacts to the result of a multi-permission request made for an image picker activity. When every
 * requested permission is granted, it stores a new .jpg file name in a static field of the
 * activity. It then builds a camera capture intent that writes to that name's cache path, and
 * launches it only if some app can handle the intent. A rationale prompt simply lets the request
 * continue.
 */
package app.location;

import android.content.Intent;
import android.provider.MediaStore;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.priveto.priveto.activity.ImagePickerActivity;

import java.util.List;

public class ImagePickerPermissionListener implements MultiplePermissionsListener {
    public final ImagePickerActivity activity;

    public ImagePickerPermissionListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            // The name is the current time in milliseconds plus .jpg, e.g. 12345.jpg. Because the
            // field is static, it is shared by every reader of ImagePickerActivity.fileName.
            ImagePickerActivity.fileName = System.currentTimeMillis() + ".jpg";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.getCacheImagePath(ImagePickerActivity.fileName));
            // With no app able to take the capture intent, resolveActivity returns null and
            // nothing starts.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(intent, ImagePickerActivity.REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(
            List<PermissionRequest> permissions, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
