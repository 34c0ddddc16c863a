/*
 * Shows the signed-in user's profile from SessionManager, opens a ProfileUpdateSheet for each
 * editable field and replaces the profile picture by upload. Clicking the picture button asks for
 * camera and storage permissions through Dexter. The static helpers take the fragment explicitly
 * and build the next step's listener from it: the picker options get a ProfileImagePickerCallback
 * and the denial dialog gets a ProfileGoToSettingsListener. Both picker modes return under request
 * code 100 to onActivityResult. That method shows the bitmap in the profile and navigation-header
 * views, Base64-encodes it as JPEG and queues a ProfileImageRequest on the Controller 500 ms
 * later.
 */
package app.welberix;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.navigation.NavigationView;
import com.karumi.dexter.Dexter;
import com.priveto.priveto.R;
import com.priveto.priveto.activity.ImagePickerActivity;
import com.priveto.priveto.activity.client.ClientActivity;
import com.priveto.priveto.service.Controller;

import app.session.SessionManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ProfileFragment extends Fragment {

    /**
     * Opened in onCreateView; it supplies the shown field values and the profile image URL.
     */
    public SessionManager userSession;
    public ImageView emailEditButton, nameEditButton, prenomEditButton, numEditButton, passwordEditButton;
    public TextView prenomText, nameText, emailText, passwordText, numText;
    public CircleImageView chooseImageButton, profileImage, headerImage;
    /**
     * The last bitmap returned by the picker; it stays null until an image is chosen.
     */
    public Bitmap selectedBitmap;
    public NavigationView navigationView;
    /**
     * The root view inflated in onCreateView and returned to the framework.
     */
    public View v;
    /**
     * Base64 text of the last picked image, filled in onActivityResult and read by the delayed
     * upload; it stays empty until then.
     */
    public String encodedImage ="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        v = inflater.inflate(R.layout.fragment_profil, container, false);

        userSession = new SessionManager(getContext());
        nameEditButton = v.findViewById(R.id.modifier_name);
        prenomEditButton = v.findViewById(R.id.modifier_prenom);
        emailEditButton = v.findViewById(R.id.modifier_email);
        passwordEditButton = v.findViewById(R.id.modifier_mdp);
        numEditButton = v.findViewById(R.id.modifier_num);
        nameText = v.findViewById(R.id.txt_name);
        prenomText = v.findViewById(R.id.txt_prenom);
        emailText = v.findViewById(R.id.txt_email);
        passwordText = v.findViewById(R.id.txt_mdp);
        numText = v.findViewById(R.id.txt_num);
        chooseImageButton = v.findViewById(R.id.btnChoise);
        profileImage = v.findViewById(R.id.profil_image);
        // The cast requires the fragment to be hosted by ClientActivity. The drawer is looked up
        // in the activity's view hierarchy, not in this fragment's view.
        navigationView = ((ClientActivity) getActivity()).findViewById(R.id.nav_view);
        //Header nav
        View headerview = navigationView.getHeaderView(0);
        TextView headerName = headerview.findViewById(R.id.header_name);
        // The header picture is kept in a field so onActivityResult can replace it together with
        // the profile picture.
        headerImage = headerview.findViewById(R.id.header_img);

        // These values come from SessionManager, not from a server request made here.
        nameText.setText(userSession.getName());
        prenomText.setText(userSession.getFirstName());
        numText.setText(userSession.getPhone());
        emailText.setText(userSession.getEmail());
        passwordText.setText(userSession.getPassword());

        //affichage de la photo
        String url = userSession.getImage();
        // Both the placeholder and the error image fall back to user_image. The memory cache is
        // bypassed, while the disk cache keeps both source and transformed data.
        RequestBuilder<Drawable> request = Glide.with(getContext()).load(url);
        request.apply(RequestOptions.placeholderOf(R.drawable.user_image));
        request.apply(RequestOptions.errorOf(R.drawable.user_image));
        request.apply(RequestOptions.skipMemoryCacheOf(true));
        request.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
        request.into(profileImage);

        // Ask for camera and storage permissions before picking an image
        chooseImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dexter checks both permissions in one request and reports the combined result to
                // ProfilePermissionsListener, which is given this fragment.
                Dexter.withActivity(getActivity())
                        .withPermissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new ProfilePermissionsListener(ProfileFragment.this)).check();
            }
        });

        nameEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each edit button opens a new ProfileUpdateSheet and passes the field key under
                // the "variable" argument, here "nom"; all sheets use the tag
                // "exampleBottomSheet".
                ProfileUpdateSheet bottomSheet = new ProfileUpdateSheet();
                Bundle bundle = new Bundle();
                bundle.putString("variable", "nom");
                bottomSheet.setArguments(bundle);
                bottomSheet.show(getFragmentManager(),"exampleBottomSheet");
            }
        });
        prenomEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sheet, with field key "prenom".
                ProfileUpdateSheet bottomSheet = new ProfileUpdateSheet();
                Bundle bundle = new Bundle();
                bundle.putString("variable", "prenom");
                bottomSheet.setArguments(bundle);
                bottomSheet.show(getFragmentManager(),"exampleBottomSheet");
            }
        });
        emailEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sheet, with field key "email".
                ProfileUpdateSheet bottomSheet = new ProfileUpdateSheet();
                Bundle bundle = new Bundle();
                bundle.putString("variable", "email");
                bottomSheet.setArguments(bundle);
                bottomSheet.show(getFragmentManager(),"exampleBottomSheet");
            }
        });
        passwordEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sheet, with field key "mdp".
                ProfileUpdateSheet bottomSheet = new ProfileUpdateSheet();
                Bundle bundle = new Bundle();
                bundle.putString("variable", "mdp");
                bottomSheet.setArguments(bundle);
                bottomSheet.show(getFragmentManager(),"exampleBottomSheet");
            }
        });
        numEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sheet, with field key "num".
                ProfileUpdateSheet bottomSheet = new ProfileUpdateSheet();
                Bundle bundle = new Bundle();
                bundle.putString("variable", "num");
                bottomSheet.setArguments(bundle);
                bottomSheet.show(getFragmentManager(),"exampleBottomSheet");
            }
        });


        return v;
    }

    /**
     * Launches ImagePickerActivity with image_picker_option 0, a locked 1:1 aspect ratio and a
     * requested maximum size of 1000 by 1000. Request code 100 routes the picked image to
     * onActivityResult.
     */
    public static void openGallery(ProfileFragment fragment){
        // setup Image Picker
        Intent intent = new Intent(fragment.getContext(), ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 0);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);

        // setting maximum bitmap width and height
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);

        fragment.startActivityForResult(intent, 100);
    }

    /**
     * Like openGallery, but with image_picker_option 1 and no maximum-size extras. It shares
     * request code 100, so both paths end in the same onActivityResult branch.
     */
    public static void openCamera(ProfileFragment fragment){
        // setup Image Picker
        Intent intent = new Intent(fragment.getContext(), ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);

        fragment.startActivityForResult(intent, 100);
    }

    /**
     * Shows the picker's choice dialog; the ProfileImagePickerCallback built with this fragment
     * receives the user's choice.
     */
    public static void startImagePicker(ProfileFragment fragment){
        ImagePickerActivity.showImagePickerOptions(fragment.getActivity(), new ProfileImagePickerCallback(fragment));
    }

    /**
     * The positive button goes to ProfileGoToSettingsListener and the negative one to
     * CancelClickListener, both built with the same fragment.
     */
    public static void showPermissionDeniedDialog(ProfileFragment fragment){
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setTitle(fragment.getString(R.string.dialog_permission_title));
        builder.setMessage(fragment.getString(R.string.dialog_permission_message));
        builder.setPositiveButton(fragment.getString(R.string.go_to_settings), new ProfileGoToSettingsListener(fragment));
        builder.setNegativeButton(fragment.getString(android.R.string.cancel), new CancelClickListener(fragment));
        builder.show();
    }

    /**
     * Opens the system details screen for this app's package. Request code 101 is not handled in
     * onActivityResult, so returning from settings triggers nothing here.
     */
    public static void openAppSettings(ProfileFragment fragment){
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", fragment.getContext().getPackageName(), null);
        intent.setData(uri);
        fragment.startActivityForResult(intent, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Selecting image from gallery and camera.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
           // The picker returns the image Uri under the "path" extra.
           final Uri uri = data.getParcelableExtra("path");
            try {
                // Reads the full image through the content resolver. An IOException reaches the
                // catch below and shows the same toast as a null bitmap.
                selectedBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                if (selectedBitmap !=null){
                    profileImage.setImageBitmap(selectedBitmap);
                    headerImage.setImageBitmap(selectedBitmap);

                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // JPEG at quality 100 keeps the most detail but gives the largest upload;
                    // Base64.DEFAULT also inserts line breaks every 76 characters.
                    selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    byte[] imageBytes = byteArrayOutputStream.toByteArray();
                    encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                    // Upload the encoded image after a short delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 500 ms later on the main looper and reads encodedImage at that
                            // time. Its getString calls need the fragment to still be attached.
                            String tag_string_profil = "req_profil";
                            // The upload URL is BASE_URL followed by URL_SETPROFILE from the
                            // string resources.
                            String url_profil = getString(R.string.BASE_URL) + getString(R.string.URL_SETPROFILE);

                            // The request carries this fragment and the encoded image; success
                            // goes to ProfileImageListener and failure to
                            // ProfileImageErrorListener, both built with this fragment.
                            ProfileImageRequest profileUpdateReq = new ProfileImageRequest(
                                    ProfileFragment.this,
                                    Request.Method.POST, url_profil,
                                    new ProfileImageListener(ProfileFragment.this), new ProfileImageErrorListener(ProfileFragment.this)
                                    , encodedImage);
                            // Adding request to request queue
                            Controller.getInstance().addToRequestQueue(profileUpdateReq, tag_string_profil);
                        }
                    }, 500);

                }else {
                    // Reached when getBitmap returns null for the Uri.
                    Toast.makeText(getContext(), getString(R.string.img_load_erreur), Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getContext(), getString(R.string.img_load_erreur), Toast.LENGTH_SHORT).show();
            }

        }

    }


}
