package app.welberix;

import com.priveto.priveto.activity.ImagePickerActivity;

public class ImagePickerCallback implements ImagePickerActivity.PickerCallback {
    public final AddDemandeFragment fragment;

    public ImagePickerCallback(AddDemandeFragment addDemandeFragment) {
        fragment=addDemandeFragment;
    }

    @Override
    public void onGalleryPicked() {
        AddDemandeFragment.openImagePicker(fragment);
    }

    @Override
    public void onCameraPicked() {
        AddDemandeFragment.openCameraPicker(fragment);
    }
}
