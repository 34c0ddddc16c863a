/*
 * Passes the image picker's choice back to ProfileFragment: camera and gallery each call the
 * matching static helper with the stored fragment.
 */
package app.welberix;

import com.priveto.priveto.activity.ImagePickerActivity;

public class ProfileImagePickerCallback implements ImagePickerActivity.PickerOptionListener {
    public final ProfileFragment profileFragment;

    public ProfileImagePickerCallback(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onCameraSelected() {
        ProfileFragment.openCamera(profileFragment);
    }

    @Override
    public void onGallerySelected() {
        ProfileFragment.openGallery(profileFragment);
    }
}
