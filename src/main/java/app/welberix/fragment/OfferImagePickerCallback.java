/*
 * Receives the choice made in ImagePickerActivity's chooser dialog for the offer screen. It hands
 * that choice back to AddOfferFragment's static openers, passing the fragment it was built with.
 */
package app.welberix.fragment;

import com.priveto.priveto.activity.ImagePickerActivity;

/**
 * Forwards each picker choice to the matching AddOfferFragment method and keeps no state of its
 * own.
 */
public class OfferImagePickerCallback implements ImagePickerActivity.PickerOptionListener {
    public final AddOfferFragment fragment;

    public OfferImagePickerCallback(AddOfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGallerySelected() {
        AddOfferFragment.openGalleryPicker(fragment);
    }

    @Override
    public void onCameraSelected() {
        AddOfferFragment.openCameraPicker(fragment);
    }
}
