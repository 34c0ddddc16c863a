package app.welberix;

import com.priveto.priveto.activity.ImagePickerActivity;

public class ImagePickerCallback2 implements ImagePickerActivity.ImagePickerCallback {
    public final ProfileFragment profileFragment;

    public ImagePickerCallback2(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onSquareSelected() {
        ProfileFragment.pickImageSquare(profileFragment);
    }

    @Override
    public void onSizeLimitSelected() {
        ProfileFragment.pickImageWithSizeLimit(profileFragment);
    }
}
