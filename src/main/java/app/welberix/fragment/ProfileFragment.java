/*
 * Profile screen that shows the session's user values and picture, and opens an EditProfileSheet
 * for whichever value's edit icon is tapped. Replacing the picture runs through Dexter
 * permissions, PermissionsListener, the picker options and ImagePickerActivity under request code
 * 100. onActivityResult then shows the bitmap, Base64-encodes it into base64img and posts it half
 * a second later. The static helpers take the fragment as a parameter so those listeners and
 * callbacks can drive it. Edited values are never pushed into this instance: the sheet replaces it
 * with a new one that reads the session again.
 */
package app.welberix.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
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
import com.priveto.priveto.activity.welberix.WelberixActivity;
import com.priveto.priveto.service.Controller;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.session.SessionManager;

public class ProfileFragment extends Fragment {

    public TextView nameText, firstNameText, phoneText, emailText, passwordText;
    public CircleImageView profilImage;
    public ImageView nameEdit;
    public ImageView firstNameEdit;
    public ImageView emailEdit;
    public ImageView passwordEdit;
    public ImageView phoneEdit;
    /**
     * Bitmap last returned by the picker; null when the image could not be decoded.
     */
    public Bitmap selectedBitmap;
    public View rootView;
    public SessionManager session;
    public CircleImageView headerImage;
    /**
     * Base64 JPEG of the chosen picture. encodeBitmap writes it, and the delayed upload request
     * reads it.
     */
    public String base64img = "";
    public CircleImageView selfieLoadBtn;
    public NavigationView navView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used by both openCamera and openGallery. Other codes, such as
        // the 101 from openAppSettings, are ignored, as is a cancelled picker.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The picker hands back the image location in the "path" extra.
            Uri uri = data.getParcelableExtra("path");

            try {
                // Decodes the whole image through the content resolver. If the Uri cannot be
                // opened, IOException is thrown and handled by the catch below with a toast.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                selectedBitmap = bitmap;
                if (selectedBitmap != null) {
                    // The profile picture and the drawer header both show the new bitmap at once,
                    // before the server has accepted it.
                    profilImage.setImageBitmap(bitmap);
                    headerImage.setImageBitmap(selectedBitmap);
                    // Has to run before the upload is posted, because the request takes base64img
                    // when it is built.
                    encodeBitmap(selectedBitmap);

                    // The Handler posts to the looper of the calling thread. After 500 ms it
                    // builds and queues the upload with the current base64img, and the response
                    // and error listeners receive this fragment.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UpdateImageRequest updateRequest = new UpdateImageRequest(ProfileFragment.this, Request.Method.POST, getString(R.string.BASE_URL) + getString(R.string.URL_SETPROFILE), new ProfileImageResponseListener(ProfileFragment.this), new UpdateImageErrorListener(ProfileFragment.this), base64img);
                            Controller.getInstance().addToRequestQueue(updateRequest, "req_profil");
                        }
                    }, 500);
                }
                else{
                    Toast.makeText(getContext(), getString(R.string.img_load_erreur), Toast.LENGTH_SHORT).show();
                }

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getContext(), getString(R.string.img_load_erreur), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profil, container, false);
        session = new SessionManager(getContext());
        nameEdit = rootView.findViewById(R.id.modifier_name);
        firstNameEdit = rootView.findViewById(R.id.modifier_prenom);
        emailEdit = rootView.findViewById(R.id.modifier_email);
        passwordEdit = rootView.findViewById(R.id.modifier_mdp);
        phoneEdit = rootView.findViewById(R.id.modifier_num);
        firstNameText = rootView.findViewById(R.id.txt_prenom);
        nameText = rootView.findViewById(R.id.txt_name);
        emailText = rootView.findViewById(R.id.txt_email);
        passwordText = rootView.findViewById(R.id.txt_mdp);
        phoneText = rootView.findViewById(R.id.txt_num);
        selfieLoadBtn = rootView.findViewById(R.id.btnChoise);
        profilImage = rootView.findViewById(R.id.profil_image);

        navView = ((WelberixActivity)getActivity()).findViewById(R.id.nav_view);
        View headerLayout = navView.getHeaderView(0);
        TextView headerName = headerLayout.findViewById(R.id.header_name);
        headerImage = headerLayout.findViewById(R.id.header_img);

        firstNameText.setText(session.getFirstName());
        nameText.setText(session.getName());
        phoneText.setText(session.getPhone());
        emailText.setText(session.getEmail());
        passwordText.setText(session.getPassword());

        // This local shadows the profilImage field, which is why the target view below is reached
        // through this.profilImage.
        final String profilImage = session.getImage();
        // Loads the stored picture URL, with user_image as both placeholder and fallback. The
        // memory cache is skipped while disk caching stays on.
        RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).load(profilImage);

        requestBuilder.apply(RequestOptions.placeholderOf(R.drawable.user_image));
        requestBuilder.apply(RequestOptions.errorOf(R.drawable.user_image));
        requestBuilder.apply(RequestOptions.skipMemoryCacheOf(true));
        requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
        requestBuilder.into(this.profilImage);

        selfieLoadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for camera and external storage write together. The outcome goes to
                // PermissionsListener, including when both are already granted.
                Dexter.withActivity(getActivity())
                        .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new PermissionsListener(ProfileFragment.this)).check();
            }
        });

        nameEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each edit icon opens the same sheet and differs only in the "variable" argument.
                // That argument must equal one of the keys EditProfileSheet compares against; any
                // other value makes no input visible.
                EditProfileSheet exampleBottomSheet = new EditProfileSheet();
                Bundle bundle = new Bundle();

                String passVariable = "nom";
                bundle.putString("variable", passVariable);
                exampleBottomSheet.setArguments(bundle);
                // Shown through the fragment manager. After a confirmed save, the sheet itself
                // replaces this fragment in fragment_container.
                exampleBottomSheet.show(getFragmentManager(), "exampleBottomSheet");
            }
        });

        firstNameEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                EditProfileSheet exampleBottomSheet = new EditProfileSheet();
                Bundle args = new Bundle();

                String variable = "prenom";
                args.putString("variable", variable);

                exampleBottomSheet.setArguments(args);
                exampleBottomSheet.show(getFragmentManager(), "exampleBottomSheet");
            }
        });

        emailEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                EditProfileSheet exampleBottomSheet = new EditProfileSheet();
                Bundle bundle = new Bundle();

                String passVariable = "email";
                bundle.putString("variable", passVariable);
                exampleBottomSheet.setArguments(bundle);
                exampleBottomSheet.show(getFragmentManager(), "exampleBottomSheet");
            }
        });

        passwordEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                EditProfileSheet exampleBottomSheet = new EditProfileSheet();
                Bundle bundle = new Bundle();

                String passVariable = "mdp";
                bundle.putString("variable", passVariable);
                exampleBottomSheet.setArguments(bundle);
                exampleBottomSheet.show(getFragmentManager(), "exampleBottomSheet");
            }
        });

        phoneEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                EditProfileSheet exampleBottomSheet = new EditProfileSheet();
                Bundle bundle = new Bundle();

                String passVariable = "num";
                bundle.putString("variable", passVariable);
                exampleBottomSheet.setArguments(bundle);
                exampleBottomSheet.show(getFragmentManager(), "exampleBottomSheet");
            }
        });

        return rootView;
    }

    /**
     * Shows the picker options; the user's choice is handled by a ProfileImagePickerCallback bound
     * to this fragment.
     */
    public static void startImagePicker(ProfileFragment fragment) {
        ImagePickerActivity.showImagePickerOptions(fragment.getActivity(), new ProfileImagePickerCallback(fragment));
    }

    /**
     * Launches the image picker with picker option 1.
     */
    public static void openCamera(ProfileFragment fragment) {
        // Option 1 with a 1:1 aspect ratio; the result comes back to onActivityResult under code
        // 100.
        Intent intent = new Intent(fragment.getContext(), ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        fragment.startActivityForResult(intent, 100);

    }

    /**
     * Launches the image picker with picker option 0 and a maximum bitmap size.
     */
    public static void openGallery(ProfileFragment fragment) {
        // Option 0 with the same 1:1 ratio, plus a bitmap limit of 1000 by 1000; the result
        // returns under code 100.
        Intent intent = new Intent(fragment.getContext(), ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 0);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);

        // setting maximum bitmap width and height //
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);
        fragment.startActivityForResult(intent, 100);
    }

    private void encodeBitmap(Bitmap bitmap) {
        // Compresses at full JPEG quality and encodes with Base64.DEFAULT, which breaks the text
        // into lines. The result overwrites base64img.
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);
        base64img = Base64.encodeToString(bytearrayoutputstream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Showing Alert Dialog with Settings option
     * Navigates user to settings screen to enable permission
     */
    public static void showPermissionDialog(final ProfileFragment fragment) {
        // Used after a permanent denial, when the system will no longer prompt. The positive
        // button closes the dialog and opens this app's settings page; the negative one only
        // closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        // dialog title and message
        builder.setTitle(fragment.getString(R.string.dialog_permission_title));
        builder.setMessage(fragment.getString(R.string.dialog_permission_message));
        builder.setPositiveButton(fragment.getString(R.string.go_to_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openAppSettings(fragment);
            }
        });
        builder.setNegativeButton(fragment.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    public static void openAppSettings(ProfileFragment fragment) {
        // The "package:" Uri with this app's package name makes the settings screen open on this
        // app's own page. Coming back from it changes nothing here, since onActivityResult reacts
        // only to code 100.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", fragment.getContext().getPackageName(), null);
        intent.setData(uri);
        fragment.startActivityForResult(intent, 101);
    }
}
