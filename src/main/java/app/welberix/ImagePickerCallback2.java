package app.welberix;

import com.priveto.priveto.activity.ImagePickerActivity;

public class ImagePickerCallback2 implements ImagePickerActivity.PickerOptionListener {
    public final ProfileFragment profileFragment;

    public ImagePickerCallback2(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onCameraSelected() {
        ProfileFragment.pickImageSquare(profileFragment);
    }

    @Override
    public void onGallerySelected() {
        ProfileFragment.pickImageWithSizeLimit(profileFragment);
    }
}
