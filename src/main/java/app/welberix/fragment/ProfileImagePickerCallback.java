/*
 * Routes the profile screen's choice from ImagePickerActivity's chooser: camera goes to
 * ProfileFragment.openCamera and gallery to openGallery, each given the fragment held here.
 */
package app.welberix.fragment;

import com.priveto.priveto.activity.ImagePickerActivity;

public class ProfileImagePickerCallback implements ImagePickerActivity.PickerOptionListener {
    public final ProfileFragment fragment;

    public ProfileImagePickerCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCameraSelected() {
        ProfileFragment.openCamera(fragment);
    }

    @Override
    public void onGallerySelected() {
        ProfileFragment.openGallery(fragment);
    }
}
