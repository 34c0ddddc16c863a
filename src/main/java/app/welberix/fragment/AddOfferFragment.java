/*
 * Shows a form that creates a new offer or edits an existing one, and sends it to the server with
 * Volley. The id read from the fragment arguments in onCreate picks the mode: zero means create,
 * and any other value loads that offer and later sends an update. A picked image comes back
 * through onActivityResult and is kept as Base64 text until submit. While the form is open,
 * setEditMode replaces the host activity's drawer toggle with a back button. The static helpers
 * take the fragment as an argument, so they can be called with only a reference to it.
 */
package app.welberix.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.karumi.dexter.Dexter;
import com.priveto.priveto.R;
import com.priveto.priveto.activity.ImagePickerActivity;
import com.priveto.priveto.activity.welberix.WelberixActivity;
import com.priveto.priveto.service.Controller;
import com.makeramen.roundedimageview.RoundedImageView;

import app.session.SessionManager;
import common.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Fields are public so other classes in this package can read them, as AddOfferRequest does with
 * session.
 */
public class AddOfferFragment extends Fragment {

    public Bitmap selectedBitmap;


    public RoundedImageView offerImage;
    public ImageView chooseImageButton;
    public Button submitButton;
    public TextInputLayout descriptionLayout;
    public TextInputLayout minPriceLayout;
    public TextInputLayout maxPriceLayout;
    public SessionManager session;

    public Toolbar toolbar;
    public ActionBarDrawerToggle drawerHelper;
    public ActionBar actionBar;
    /**
     * True while setEditMode's navigation listener is installed, so repeated setEditMode(true)
     * calls do not build a new listener each time.
     */
    public boolean clickListenerSet = false;
    /**
     * A submit sends whatever this holds as img, which is empty until an image is picked and
     * encoded.
     */
    public String imageBase64 ="";



    public int offerId = 0;


    public View rootView;


    public AddOfferFragment() {
        // Required empty public constructor
    }


    /**
     * Uses toolbar, actionBar and drawerHelper, which are assigned only in onCreateView, so this
     * must not run before the view is created.
     */
    public void setEditMode(boolean enabled) {
        if (enabled) {
            //switch the back button to a "cancel" icon
            drawerHelper.setDrawerIndicatorEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);

            //set the navigation button listener
            if (!clickListenerSet) {
                // Pressing the button first leaves edit mode, which restores the hamburger icon
                // and drops this listener, and then puts the offer list in
                // R.id.fragment_container.
                drawerHelper.setToolbarNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Handle toggle action
                        setEditMode(false);
                        // go back to the offer list
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new OfferListFragment(), null).commit();
                    }
                });
                clickListenerSet = true;
            }

        } else {
            //switch the back button to a "hamburger" menu icon
            actionBar.setDisplayHomeAsUpEnabled(false);
            toolbar.setTitle(getString(R.string.mes_offres));

            drawerHelper.setDrawerIndicatorEnabled( true);
            // Clearing both the listener and the flag lets a later setEditMode(true) install a
            // fresh listener.
            drawerHelper.setToolbarNavigationClickListener(null);
            clickListenerSet = false;
        }
    }

    /**
     * Only request code 100 is handled here, and both picker helpers use it; the settings screen
     * opened with code 101 returns without any effect here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // pour le choix d'image
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The picker returns the chosen image as a Uri in the path extra, and the bitmap is
            // read back through the content resolver.
            Uri uri = data.getParcelableExtra("path");

            try {
                selectedBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                if(selectedBitmap != null){
                    offerImage.setImageBitmap(selectedBitmap);
                    // JPEG encoding of the picked image, sent as Base64
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Quality 100 keeps the JPEG at full quality, so the Base64 text can be large;
                    // Base64.DEFAULT also puts line breaks into the output.
                    selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    imageBase64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);

                }
                else {
                // Show error to load image

                    Toast.makeText(getContext(), getString(R.string.img_load_erreur), Toast.LENGTH_SHORT).show();
                }

            } catch (IOException e) {
                // If the read fails, imageBase64 keeps its previous value, so an image picked
                // earlier is still sent.
                e.printStackTrace();
                Toast.makeText(getContext(), getString(R.string.img_load_erreur), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Gestion du slection d'image
    // ouvrir la camera
    public static void openCameraPicker(AddOfferFragment fragment) {
        Intent intent = new Intent(fragment.getContext(), ImagePickerActivity.class);
        // Option 1 is used here and 0 in the gallery helper; both use request code 100, so one
        // branch in onActivityResult takes either result.
        intent.putExtra("image_picker_option", 1);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);

        // setting maximum bitmap width and height
        intent.putExtra("set_bitmap_max_width_height", true);
        // Only the camera path asks for a 1000 by 1000 maximum; the gallery path sends no size
        // limit.
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);

        fragment.startActivityForResult(intent, 100);
    }

    // ouvrir la galerie
    public static void openGalleryPicker(AddOfferFragment fragment) {
        Intent intent = new Intent(fragment.getContext(), ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 0);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        fragment.startActivityForResult(intent, 100);
    }

    // picker
    public static void openImagePicker(AddOfferFragment fragment) {
        ImagePickerActivity.showImagePickerOptions(fragment.getActivity(), new OfferImagePickerCallback(fragment));
    }

    // Accepter les autorisations pour l'application est requis
    public static void showPermissionDialog(AddOfferFragment fragment) {
        // The positive button goes to ConfirmDialogListener and the negative one to
        // CancelDialogListener, and both get this fragment.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setTitle(fragment.getString(R.string.dialog_permission_title));
        builder.setMessage(fragment.getString(R.string.dialog_permission_message));
        builder.setPositiveButton(fragment.getString(R.string.go_to_settings),
             new ConfirmDialogListener(fragment));
        builder.setNegativeButton(fragment.getString(android.R.string.cancel),
            new CancelDialogListener(fragment));
        builder.show();
    }

    // ouvrir les paramètres de l'application
    public static void openAppSettings(AddOfferFragment fragment) {
        // A package Uri built from this app's package name makes the system open this app's own
        // details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", fragment.getContext().getPackageName(), null);
        intent.setData(uri);
        fragment.startActivityForResult(intent, 101);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_add_offre, container, false);
        // A new SessionManager is made each time the view is created, and AddOfferRequest reads
        // the user id from it when the body is built.
        session = new SessionManager(getContext());


        // récupère la barre d'action, toolbar et et drawer, qui est gérer par l'activité
        // seulement après l'inflation de la vue
        actionBar = (((WelberixActivity)getActivity())).getSupportActionBar();
        // These casts require the host to be WelberixActivity, and any other host throws
        // ClassCastException. The toolbar and the toggle belong to the activity, so this fragment
        // changes UI it shares with it.
        toolbar = ((WelberixActivity)getActivity()).findViewById(R.id.main_toolbar);


        drawerHelper =  ((WelberixActivity)getActivity()).drawerToggle;


        offerImage = (RoundedImageView)rootView.findViewById(R.id.ajouter_demande_image);
        chooseImageButton = rootView.findViewById(R.id.btnChoise);
        submitButton = rootView.findViewById(R.id.ajoutDemande);
        descriptionLayout = rootView.findViewById(R.id.description);
        minPriceLayout = rootView.findViewById(R.id.prix_min);
        maxPriceLayout = rootView.findViewById(R.id.prix_max);


        // A non-zero id, for example 7, switches the form to edit mode: the title and button text
        // change, and the offer is requested by POST, with the answer handled by
        // OfferDetailListener.
        if(offerId!=0){
            // On recupère les information de l'offre du serveur
            toolbar.setTitle(getString(R.string.modiffier_offre));
            submitButton.setText(getString(R.string.modifier));



            GetOfferRequest getOfferRequest = new GetOfferRequest( this,Request.Method.POST,
                    getString(R.string.BASE_URL)+getString(R.string.URL_OFFRE),
                    new OfferDetailListener(this),new GetOfferErrorListener(this), offerId);
            // Adding request to volley request queue
            Controller.getInstance().addToRequestQueue(getOfferRequest, "req_offre");


        }
        else{
            toolbar.setTitle(getString(R.string.creer_offre));

        }
        // This runs on every view creation so the back button shows while the form is visible.
        setEditMode(true);

        chooseImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Both permissions are checked in one Dexter request, and OfferPermissionsListener
                // receives the outcome along with this fragment.
                Dexter.withActivity(getActivity())
                        .withPermissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new OfferPermissionsListener(AddOfferFragment.this))
                        .check();

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three checks run before the decision, so every empty field shows its error
                // at once instead of only the first.
                boolean error = false;
                if (AppUtils.isEmpty(descriptionLayout)) {
                    descriptionLayout.setError(getString(R.string.description_erreur));
                    error = true;
                }

                if (AppUtils.isEmpty(minPriceLayout)) {
                    minPriceLayout.setError(getString(R.string.prix_erreur));
                    error = true;
                }

                if (AppUtils.isEmpty(maxPriceLayout)) {
                    maxPriceLayout.setError(getString(R.string.prix_erreur));
                    error = true;
                }

                if(!error) {

                    String description = AppUtils.getText(descriptionLayout);
                    // A price that is not a plain number is refused like an empty one
                    Double min_prix = AppUtils.getPrice(minPriceLayout, getString(R.string.prix_erreur));
                    // A null from getPrice ends the click without sending anything, and the
                    // maximum price is not parsed when the minimum price fails.
                    if (min_prix == null) return;
                    Double max_prix = AppUtils.getPrice(maxPriceLayout, getString(R.string.prix_erreur));
                    if (max_prix == null) return;


                    // The same offerId test as in onCreateView picks the endpoint: URL_SETOFFRE
                    // with an update request, or URL_ADDOFFRE with a create request, and both are
                    // given the same description, prices and image.
                    if(offerId!=0){
                        //update offre

                        UpdateOfferRequest offerUpdateRequest = new UpdateOfferRequest( AddOfferFragment.this,Request.Method.POST,
                                getString(R.string.BASE_URL)+getString(R.string.URL_SETOFFRE),
                                new UpdateOfferResponseListener(AddOfferFragment.this),new UpdateOfferErrorListener(AddOfferFragment.this), description, min_prix, max_prix, imageBase64);
                        // Adding request to volley request queue
                        Controller.getInstance().addToRequestQueue(offerUpdateRequest, "req_demande");

                    }
                    else{
                        //remplir les extras a mettre dedans
                        AddOfferRequest addOfferRequest = new AddOfferRequest(AddOfferFragment.this,Request.Method.POST,
                                getString(R.string.BASE_URL)+ getString(R.string.URL_ADDOFFRE),
                                new AddOfferResponseListener(AddOfferFragment.this),new AddOfferErrorListener(AddOfferFragment.this), description, min_prix, max_prix, imageBase64);
                        // Adding request to volley request queue
                        Controller.getInstance().addToRequestQueue(addOfferRequest, "req_offre");


                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView, so the id is known when the view picks a mode. A
        // missing idO key makes getInt return 0, which means create.
        Bundle args = getArguments();
        if (args != null) {
            offerId = args.getInt("idO");
        }
    }
}
