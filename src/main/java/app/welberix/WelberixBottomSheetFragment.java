/*
 * On creation the sheet inflates its layout, makes sure the shared Controller holds an open
 * writable database, finds its views and queues a details request for the "idb" argument.
 * WelberixDetailsResponseListener later fills the views and the userId, telephone and image
 * fields, and every click handler reads those fields, so offers, feedback, rating, favourites,
 * share and call all act on the last loaded welberix. Network calls go through Controller's
 * request queue with one tag per action, and favourites are kept in a local table through
 * TableWelberix.
 */
package app.welberix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.priveto.priveto.R;
import com.priveto.priveto.model.Welberix;
import com.priveto.priveto.model.Feedback;
import com.priveto.priveto.model.Offre;
import com.priveto.priveto.model.TableWelberix;
import com.priveto.priveto.service.Controller;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import app.adapter.FeedbackAdapter;
import app.adapter.OffreAdapter;
import app.data.DatabaseHelper;
import app.session.SessionManager;

/**
 * Bottom sheet for one welberix. The id comes in the "idb" argument and the details are fetched
 * from the server. It offers actions for offers, favourites, feedback, rating, sharing and
 * calling.
 */
public class WelberixBottomSheetFragment extends BottomSheetDialogFragment {

    public Controller controller;
    public DatabaseHelper dbHelper;
    public OffreAdapter offreAdapter;
    public FeedbackAdapter feedbackAdapter;
    public View rootView;
    public TextView nameView, levelView, categoriesView, rateView;
    public LinearLayout rateLayout, offreLayout, feedbackLayout, favorisLayout, voterLayout, partagerLayout;
    /**
     * Id of the shown welberix as returned in "uid"; it stays 0 until the details reply arrives.
     * The offer, feedback and rating requests send it.
     */
    public int userId;
    /**
     * Phone number and image URL from the details reply, null until it arrives; favourites store
     * both, and share and call use the phone.
     */
    public String telephone, image;
    public RoundedImageView userImage;
    public ImageView callButton;
    /**
     * Session store; AddFeedbackRequest reads the client id from it when its body is built.
     */
    public SessionManager preferences;
    /**
     * Each is replaced by a new empty list when its dialog opens, so the lists do not keep entries
     * from an earlier opening.
     */
    public ArrayList<Offre> offres;
    public ArrayList<Feedback> feedbacks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.bottom_sheet_layout, container, false);

        // The writable database is opened once and kept on the application-wide Controller. The
        // favourites handler below queries and inserts through controller.database.
        dbHelper = new DatabaseHelper(getContext());
        // The application object is cast to Controller, so the app must run with Controller as its
        // Application class or this cast throws ClassCastException.
        controller = (Controller) getActivity().getApplicationContext();
        // A DatabaseHelper is still made on each call, but getWritableDatabase runs only while the
        // shared handle is null.
        if (controller.database == null) controller.database = dbHelper.getWritableDatabase();

        preferences = new SessionManager(getContext());

        nameView = rootView.findViewById(R.id.nom_prenom);
        levelView = rootView.findViewById(R.id.niveau);
        categoriesView = rootView.findViewById(R.id.categories);
        rateView = rootView.findViewById(R.id.rate);
        rateLayout = rootView.findViewById(R.id.linear_rate);
        userImage = rootView.findViewById(R.id.image_user);
        offreLayout = rootView.findViewById(R.id.linear_offre);
        voterLayout = rootView.findViewById(R.id.linear_voter);
        partagerLayout = rootView.findViewById(R.id.linear_partager);
        feedbackLayout = rootView.findViewById(R.id.linear_feedback);
        favorisLayout = rootView.findViewById(R.id.linear_favoris);
        callButton = rootView.findViewById(R.id.appeler);


        //get the id of the welberix
        int welberixId = getArguments().getInt("idb");

        //get the user info
        IdRequest welberixDetailsRequest = new IdRequest(this, Request.Method.POST, getString(R.string.BASE_URL)+getString(R.string.URL_WELBERIX), new WelberixDetailsResponseListener(this), new WelberixDetailsErrorListener(this), welberixId);
        // The reply fills the views asynchronously, so a click handler below can run before
        // userId, telephone and image are set.
        Controller.getInstance().addToRequestQueue(welberixDetailsRequest, "req_welberix");

        //show the offers of the user
        offreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //offers of a welberix
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
                View dialogView = getLayoutInflater().inflate(R.layout.offre_dialog, null);

                TextView title = dialogView.findViewById(R.id.dialog_title);
                TextView empty = dialogView.findViewById(R.id.empty);
                ListView offreslist = dialogView.findViewById(R.id.listview);

                dialogBuilder.setView(dialogView);


                int welberixId = userId;
                offres = new ArrayList<Offre>();
                // Offers are fetched by the userId from the details reply, not by the "idb"
                // argument; the listener gets the ListView and the empty-text view to fill.
                WelberixIdRequest offreRequest = new WelberixIdRequest(WelberixBottomSheetFragment.this, Request.Method.POST, getString(R.string.BASE_URL)+getString(R.string.URL_OFFRES), new OffreListListener(WelberixBottomSheetFragment.this, offreslist, empty), new OffersErrorListener(WelberixBottomSheetFragment.this), welberixId);
                Controller.getInstance().addToRequestQueue(offreRequest, "req_offres");

                // The dialog opens at once while the request is still in flight, so its list fills
                // in after it is visible.
                final AlertDialog b = dialogBuilder.create();
                b.setCancelable(true);
                b.show();
            }
        });

        //add welberix to the tab favoris
        favorisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //build the welberix details
                Welberix mWelberix = new Welberix();
                // The favourite is built from the text the views show at click time, not from a
                // separate copy of the reply.
                mWelberix.setNom(nameView.getText().toString());
                mWelberix.setCategories(categoriesView.getText().toString());
                mWelberix.setTelephone(telephone);
                mWelberix.setImg(image);


                //check if the welberix already exists in the table favoris
                Welberix favWelberix = TableWelberix.getWelberix(controller.database, mWelberix.getTelephone());
                if(favWelberix == null){
                    TableWelberix.insert(controller.database, mWelberix);
                    Toast.makeText(getContext(), nameView.getText()+" "+getString(R.string.et_ajouter_au_favorits), Toast.LENGTH_LONG).show();
                }
                else {
                    Toast.makeText(getContext(), nameView.getText()+" "+getString(R.string.deja_existe_au_favorits), Toast.LENGTH_LONG).show();
                }

            }
        });

        //show the user feedbacks
        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //feedbacks of a welberix
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
                View dialogView = getLayoutInflater().inflate(R.layout.feedback_dialog, null);

                TextView title = dialogView.findViewById(R.id.dialog_title);
                TextView empty = dialogView.findViewById(R.id.empty);
                ListView feedbackslist = dialogView.findViewById(R.id.listview);

                dialogBuilder.setView(dialogView);


                int welberixId = userId;
                feedbacks = new ArrayList<Feedback>();
                // Feedback uses the same IdRequest type as the details call, with the loaded
                // userId rather than the argument id, under the "req_feedbacks" tag.
                IdRequest feedbacksRequest = new IdRequest(WelberixBottomSheetFragment.this, Request.Method.POST, getString(R.string.BASE_URL)+getString(R.string.URL_FEEDBACK_WELBERIX), new FeedbackListListener(WelberixBottomSheetFragment.this, feedbackslist, empty), new FeedbackListErrorListener(WelberixBottomSheetFragment.this), welberixId);
                Controller.getInstance().addToRequestQueue(feedbacksRequest, "req_feedbacks");

                // As with offers, the dialog is shown before the feedback reply arrives.
                final AlertDialog dialog = dialogBuilder.create();
                dialog.setCancelable(true);
                dialog.show();

            }
        });

        voterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Create a dialog
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());

                View dialogView = getLayoutInflater().inflate(R.layout.note_dialog, null);

                //Initialize the below views from the dialogue
                TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
                TextView Dialog_annuler = dialogView.findViewById(R.id.dialog_annuler);
                TextView Dialog_valider = dialogView.findViewById(R.id.dialog_valider);
                TextInputLayout dialog_commentaire = dialogView.findViewById(R.id.dialog_commentaire);
                RatingBar dialog_rate = dialogView.findViewById(R.id.dialog_rate);


                dialogBuilder.setView(dialogView);

                // The dialog is created before the buttons are wired so both listeners can hold it
                // and close it.
                final AlertDialog b = dialogBuilder.create();

                Dialog_annuler.setOnClickListener(new DismissDialogClickListener(WelberixBottomSheetFragment.this, b));

                // Validate gets the rating bar, comment field and dialog so it can read the inputs
                // and close the dialog after sending.
                Dialog_valider.setOnClickListener(new NoteSubmitClickListener(WelberixBottomSheetFragment.this, dialog_rate, dialog_commentaire, b));

                b.setCancelable(true);
                b.show();

            }
        });

        partagerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is name, level and categories on separate lines, then the phone,
                // then the partager_brico string directly followed by the package name, with no
                // separator added between those last parts.
                sendIntent.putExtra(Intent.EXTRA_TEXT, nameView.getText()+"\n"+levelView.getText()+"\n"+categoriesView.getText()+"\n"+telephone+getString(R.string.partager_brico)+getContext().getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);

            }
        });

        //call the user
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in but does
                // not place the call, so no call permission is needed.
                Uri number = Uri.parse("tel:" + telephone);
                Intent intent = new Intent(Intent.ACTION_DIAL, number);
                startActivity(intent);
            }
        });

        return rootView;
    }

    @Override
    public int getTheme() {
        // Applies the app's own bottom sheet style to this sheet's dialog.
        return R.style.BottomSheetDialogTheme;
    }

}
