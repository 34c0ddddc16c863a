/*
 * Form screen where a client creates or edits a demande by choosing one category chip, a level, a
 * description, a price range and an optional photo, then posting it to the server. onCreate reads
 * the demande id from the arguments and starts loading the categories. onCreateView binds the
 * views, sets the toolbar title and up navigation, and wires the photo and submit buttons. A photo
 * goes through a permission check, the image picker activity and onActivityResult, which stores it
 * as Base64 in photoBase64 for the submit request. Submit validates every field, maps the checked
 * chip's text to a category id and queues an update request when demandeId is nonzero, an add
 * request otherwise.
 */
package app.welberix;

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
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.karumi.dexter.Dexter;
import com.priveto.priveto.R;
import com.priveto.priveto.activity.ImagePickerActivity;
import com.priveto.priveto.activity.client.ClientActivity;
import com.priveto.priveto.model.Categorie;
import com.priveto.priveto.service.Controller;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.session.SessionManager;
import common.util.AppUtils;

public class AddDemandeFragment extends Fragment {

    public ChipGroup chipGroup;
    public ImageView choiseButton;
    public Button submitButton;
    public RadioGroup levelGroup;
    public RoundedImageView photoView;
    public LayoutInflater inflater;
    public ArrayList<Categorie> categories;
    public TextInputLayout descriptionLayout, minPriceLayout, maxPriceLayout;
    /**
     * Id of the demande being edited, read from the "idd" argument; 0 means a new demande is being
     * created.
     */
    public int demandeId = 0;
    /**
     * Guards setEditMode so the toolbar navigation listener is attached only once; set back to
     * false when the mode is turned off.
     */
    public boolean listenerAttached = false;
    /**
     * Base64 JPEG of the chosen picture, set in onActivityResult; it stays empty when no picture
     * was picked and is sent as it stands with the request.
     */
    public String photoBase64 = "";
    /**
     * The view inflated by this instance.
     */
    public View rootView;
    public SessionManager session;
    public Bitmap photo;
    public ActionBar actionBar;
    public ActionBarDrawerToggle drawerHelper;
    public Toolbar toolbar;

    /**
     * Opens the picker in gallery mode (option 0) with a locked 1:1 crop and the result scaled to
     * at most 1000 by 1000 pixels; request code 100 sends the result to onActivityResult.
     */
    public static void openGalleryPicker(AddDemandeFragment fragment) {
        Intent intent = new Intent(fragment.getContext(), ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 0);
        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);

        fragment.startActivityForResult(intent, 100);
    }

    /**
     * Same as the gallery picker but in camera mode (option 1) and without the maximum size
     * extras; it shares request code 100, so both paths end in the same handler.
     */
    public static void openCameraPicker(AddDemandeFragment fragment) {
        Intent intent = new Intent(fragment.getContext(), ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);
        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);

        fragment.startActivityForResult(intent, 100);
    }

    /**
     * Shows the camera or gallery choice through ImagePickerActivity, handing it an
     * ImagePickerCallback bound to this fragment.
     */
    public static void openImagePickerActivity(AddDemandeFragment fragment) {
        ImagePickerActivity.showImagePickerOptions(fragment.getActivity(), new ImagePickerCallback(fragment));
    }

    /**
     * Showing Alert Dialog with Settings option
     * Navigates user to app settings
     */
    public static void showPermissionDialog(final AddDemandeFragment fragment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setTitle(fragment.getString(R.string.dialog_permission_title));
        builder.setMessage(fragment.getString(R.string.dialog_permission_message));
        builder.setPositiveButton(fragment.getString(R.string.go_to_settings), new GoToSettingsListener(fragment));
        builder.setNegativeButton(fragment.getString(android.R.string.cancel), new CancelDialogListener(fragment));
        builder.show();
    }

    // navigating user to app settings
    public static void openAppSettings(AddDemandeFragment owner) {
        // Request code 101 is not acted on by onActivityResult, which only handles 100, so coming
        // back from the settings screen changes nothing in the form.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", owner.getContext().getPackageName(), null);
        intent.setData(uri);
        owner.startActivityForResult(intent, 101);
    }

    /**
     * When enabled, swaps the drawer icon for an up arrow; when disabled, restores the drawer
     * icon, the list title and a cleared navigation listener. onCreateView enables it in both
     * create and edit mode.
     */
    public void setEditMode(boolean enabled) {
        if (enabled) {
            drawerHelper.setDrawerIndicatorEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);

            if (!listenerAttached) {
                // toolbar navigation goes back to the demandes list
                drawerHelper.setToolbarNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toolbar is restored to its drawer state before DemandesFragment
                        // replaces this fragment.
                        setEditMode(false);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new DemandesFragment(), null).commit();
                    }
                });
                listenerAttached = true;
            }
        } else {
            actionBar.setDisplayHomeAsUpEnabled(false);
            toolbar.setTitle(getString(R.string.mes_demandes));
            drawerHelper.setDrawerIndicatorEnabled(true);
            drawerHelper.setToolbarNavigationClickListener(null);
            listenerAttached = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker result (code 100) with RESULT_OK is handled; a cancelled pick leaves the
        // previous photo and photoBase64 as they were.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The picker returns the image location as a Uri under the "path" extra.
            Uri uri = data.getParcelableExtra("path");
            try {
                photo = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);

                if (photo != null) {
                    photoView.setImageBitmap(photo);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The bitmap is re-encoded as JPEG at quality 100 and the bytes are
                    // Base64-encoded, the form the add and update requests carry.
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    photoBase64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                } else {
                    Toast.makeText(getContext(), this.getString(R.string.img_load_erreur), Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getContext(), this.getString(R.string.img_load_erreur), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Without arguments demandeId stays 0 and the form opens in create mode.
        if (args != null)
            demandeId = args.getInt("idd");

        // Created empty before the request is queued; findCategoryId returns 0 while it is still
        // empty.
        categories = new ArrayList<>();

        String url = this.getString(R.string.BASE_URL) + this.getString(R.string.URL_CATEGORIE);
        // CategorieChipListener handles the reply and CategorieLoadErrorListener the failure; the
        // request is tagged "req_categorie" in the shared queue.
        StringRequest chipRequest = new StringRequest(Request.Method.GET, url, new CategorieChipListener(this), new CategorieLoadErrorListener(this));
        // Getting the categories
        Controller.getInstance().addToRequestQueue(chipRequest, "req_categorie");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_demande, container, false);

        session = new SessionManager(getContext());

        // The host activity must be a ClientActivity; its support action bar, toolbar and drawer
        // toggle are reused by setEditMode.
        actionBar = ((ClientActivity) getActivity()).getSupportActionBar();
        toolbar = ((ClientActivity) getActivity()).findViewById(R.id.main_toolbar);
        final DrawerLayout mDrawerLayout = ((ClientActivity) getActivity()).findViewById(R.id.drawer_layout);
        drawerHelper = ((ClientActivity) getActivity()).drawerToggle;

        photoView = rootView.findViewById(R.id.ajouter_demande_image);

        this.inflater = LayoutInflater.from(getActivity());
        chipGroup = rootView.findViewById(R.id.chipGroup);
        choiseButton = rootView.findViewById(R.id.btnChoise);
        submitButton = rootView.findViewById(R.id.ajoutDemande);
        descriptionLayout = rootView.findViewById(R.id.description);
        minPriceLayout = rootView.findViewById(R.id.prix_min);
        maxPriceLayout = rootView.findViewById(R.id.prix_max);
        levelGroup = rootView.findViewById(R.id.radio_group);

        // In edit mode the demande's details are fetched by id with a POST once the categories
        // have arrived (CategorieChipListener), so the form can be filled and its chip checked.
        if (demandeId != 0) {
            //EDIT Mode activated
            toolbar.setTitle(getString(R.string.modifier_demande));
            submitButton.setText(getString(R.string.modifier));
        } else {
            // CREATE Mode activated
            toolbar.setTitle(this.getString(R.string.creer_demande));
        }

        // Called in both modes so the toolbar shows an up arrow that leads back to
        // DemandesFragment.
        setEditMode(true);

        choiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dexter checks the camera and storage permissions together, and
                // PermissionsListener receives the outcome for this fragment.
                Dexter.withActivity(getActivity())
                        .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new PermissionsListener(AddDemandeFragment.this))
                        .check();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every check below runs even after one fails, so all missing fields get their
                // toast or error at once; flag ends true only when a level is checked, exactly one
                // chip is checked, and the description, minimum price and maximum price are all
                // non-empty.
                boolean flag = true;
                boolean flag3;
                boolean flag4;
                boolean flag5 = true;
                if (levelGroup.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(getContext(), AddDemandeFragment.this.getString(R.string.select_niveau), Toast.LENGTH_SHORT).show();
                    flag3 = false;
                } else {
                    flag3 = true;
                }
                if (!flag3) {
                    flag = false;
                }
                boolean flag2;
                // Example: two checked chips give a count of 2, which is refused like 0, so
                // exactly one category may be chosen.
                if (countCheckedChips() == 0 || countCheckedChips() >= 2) {
                    // no category is selected or too many are selected
                    Toast.makeText(getContext(), AddDemandeFragment.this.getString(R.string.select_categorie), Toast.LENGTH_SHORT).show();
                    flag2 = false;
                } else {
                    flag2 = true;
                }
                if (AppUtils.isEmpty(descriptionLayout)) {
                    descriptionLayout.setError(AddDemandeFragment.this.getString(R.string.description_erreur));
                    flag3 = false;
                } else {
                    flag3 = true;
                }
                if ((flag & flag2 & flag3) == false) {
                    flag = false;
                }
                if (AppUtils.isEmpty(minPriceLayout)) {
                    minPriceLayout.setError(AddDemandeFragment.this.getString(R.string.prix_erreur));
                    flag2 = false;
                } else {
                    flag2 = true;
                }
                if ((flag & flag2) == false) {
                    flag = false;
                }
                if (AppUtils.isEmpty(maxPriceLayout)) {
                    maxPriceLayout.setError(AddDemandeFragment.this.getString(R.string.prix_erreur));
                    flag4 = false;
                } else {
                    flag4 = true;
                }
                flag = flag & flag4;
                if (!flag) {
                    flag5 = false;
                }

                // flag5 mirrors flag; only when it is true are the values read and a request sent.
                if (flag5) {
                    String description = AppUtils.getText(descriptionLayout);
                    // A price that is not a plain number is refused like an empty one
                    Double prixMin = AppUtils.getPrice(minPriceLayout, AddDemandeFragment.this.getString(R.string.prix_erreur));
                    // A null price ends the click without sending anything.
                    if (prixMin == null) return;
                    Double prixMax = AppUtils.getPrice(maxPriceLayout, AddDemandeFragment.this.getString(R.string.prix_erreur));
                    if (prixMax == null) return;
                    // Level codes: debutant 1, intermediaire 2, expert 3; niveau stays 0 if the
                    // checked button is none of these.
                    int niveau = 0;
                    if (levelGroup.getCheckedRadioButtonId() == R.id.debutant)
                        niveau = 1;
                    if (levelGroup.getCheckedRadioButtonId() == R.id.intermediaire)
                        niveau = 2;
                    if (levelGroup.getCheckedRadioButtonId() == R.id.expert)
                        niveau = 3;
                    //EDIT mode
                    if (demandeId != 0) {
                        // The single checked chip's text is turned into a category id by its
                        // French name, giving 0 if no loaded category matches.
                        int actualId = findCategoryId(getSelectedChipText());
                        String url = AddDemandeFragment.this.getString(R.string.BASE_URL) + AddDemandeFragment.this.getString(R.string.URL_SETDEMANDE);
                        // Edit mode posts to URL_SETDEMANDE; UpdateDemandeRequest receives the
                        // category id, level, description, prices and photo, and
                        // DemandeSaveResponseListener and UpdateDemandeErrorListener handle the
                        // reply.
                        UpdateDemandeRequest updateDemandeRequest = new UpdateDemandeRequest(AddDemandeFragment.this, Request.Method.POST,
                                url, new DemandeSaveResponseListener(AddDemandeFragment.this), new UpdateDemandeErrorListener(AddDemandeFragment.this), actualId, niveau, description, prixMin, prixMax, photoBase64);
                        // Adding request to request queue
                        Controller.getInstance().addToRequestQueue(updateDemandeRequest, "req_demande");
                    } else {
                        // CREATE Mode
                        int actualId = findCategoryId(getSelectedChipText());
                        String url = AddDemandeFragment.this.getString(R.string.BASE_URL) + AddDemandeFragment.this.getString(R.string.URL_ADDDEMANDE);
                        // Create mode posts the same fields to URL_ADDDEMANDE through
                        // AddDemandeRequest; both requests share the "req_demande" tag.
                        AddDemandeRequest addDemandeRequest = new AddDemandeRequest(AddDemandeFragment.this, Request.Method.POST,
                                url, new AddDemandeResponseListener(AddDemandeFragment.this), new AddDemandeErrorListener(AddDemandeFragment.this), actualId, niveau, description, prixMin, prixMax, photoBase64);
                        // Adding request to request queue
                        Controller.getInstance().addToRequestQueue(addDemandeRequest, "req_demande");
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Returns the text of the last checked chip, or an empty string when none is checked; submit
     * only calls it once exactly one chip is checked. Every child of chipGroup is cast to Chip, so
     * the group must hold only chips.
     */
    public String getSelectedChipText() {
        String result = "";
        for (int i = 0; i < chipGroup.getChildCount(); ++i) {
            Chip chip = (Chip) chipGroup.getChildAt(i);
            if (chip.isChecked())
                result = chip.getText().toString();
        }
        return result;
    }

    /**
     * Counts the checked chips in the group; submit uses the count to require a single category.
     */
    public final int countCheckedChips() {
        int count = 0;
        for (int i = 0; i < chipGroup.getChildCount(); ++i) {
            Chip chip = (Chip) chipGroup.getChildAt(i);
            if (chip.isChecked())
                ++count;
        }
        return count;
    }

    /**
     * Linear search of the loaded categories by getNom_FR. With duplicate names the last match
     * wins, and 0 is returned when nothing matches or the list is empty. Example: categories (3,
     * "Maths") and (7, "Maths") with name "Maths" give 7.
     */
    public int findCategoryId(String name) {
        int id = 0;
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getNom_FR().equals(name))
                id = categories.get(i).getId();
        }
        return id;
    }
}
