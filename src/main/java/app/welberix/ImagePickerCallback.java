/*
 * Passes the picker's choice of gallery or camera to the matching static helper on
 * AddDemandeFragment, using the fragment given at construction.
 */
package app.welberix;

import com.priveto.priveto.activity.ImagePickerActivity;

public class ImagePickerCallback implements ImagePickerActivity.PickerOptionListener {
    public final AddDemandeFragment fragment;

    public ImagePickerCallback(AddDemandeFragment addDemandeFragment) {
        fragment=addDemandeFragment;
    }

    @Override
    public void onGallerySelected() {
        AddDemandeFragment.openGalleryPicker(fragment);
    }

    @Override
    public void onCameraSelected() {
        AddDemandeFragment.openCameraPicker(fragment);
    }
}
