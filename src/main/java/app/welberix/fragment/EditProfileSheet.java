/*
 * Bottom sheet that edits one profile value at a time. The value is picked by the "variable"
 * argument, which onCreate reads before the view is built. onCreateView shows only the matching
 * input, prefilled from the session. The save button validates that input and queues a POST to the
 * profile endpoint under the "req_profil" tag. Each value has its own request, response and error
 * listener types, and each is handed this sheet so it can reach its session and header view and
 * call returnToProfile on success; cancel only dismisses and leaves the session untouched.
 */
package app.welberix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.priveto.priveto.R;
import com.priveto.priveto.activity.welberix.WelberixActivity;
import com.priveto.priveto.service.Controller;

import app.session.SessionManager;
import common.util.AppUtils;

public class EditProfileSheet extends BottomSheetDialogFragment {
    /**
     * Key of the value being edited: "prenom", "nom", "email", "num" or "mdp". It stays empty when
     * the sheet gets no arguments, so no branch below matches, no input is made visible and save
     * sends nothing.
     */
    public String editField = "";
    /**
     * Also read by the response listeners, which write confirmed values through its editor and
     * read the user id from it.
     */
    public SessionManager session;
    public View rootView;
    /**
     * Name text in the navigation drawer header, rewritten by ProfileNameResponse after a
     * first-name change is confirmed.
     */
    public TextView headerName;
    public TextInputLayout firstNameLayout, nameLayout, emailLayout, phoneLayout, passwordLayout;
    public Button cancelButton, saveButton;
    public NavigationView navView;


    /**
     * Puts a new ProfileFragment into fragment_container. Its onCreateView reads every value from
     * the session again, so a saved change shows on the profile screen, and then the sheet closes
     * itself.
     */
    public void returnToProfile(){
        ProfileFragment fragment = new ProfileFragment();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, null).commit();
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.update_bottom_sheet, container, false);
        session = new SessionManager(getContext());

        nameLayout = rootView.findViewById(R.id.nom);
        firstNameLayout = rootView.findViewById(R.id.prenom);
        emailLayout = rootView.findViewById(R.id.email);
        phoneLayout = rootView.findViewById(R.id.num);
        passwordLayout = rootView.findViewById(R.id.password);
        cancelButton = rootView.findViewById(R.id.btn_annuler);
        saveButton = rootView.findViewById(R.id.btn_sauvegarder);

        // The drawer is looked up in the hosting activity through a cast to WelberixActivity, so
        // the sheet has to be shown from that activity.
        navView = ((WelberixActivity)getActivity()).findViewById(R.id.nav_view);
        View headerLayout = navView.getHeaderView(0);
        headerName = headerLayout.findViewById(R.id.header_name);

        // These five checks compare against distinct keys, so at most one input is made visible
        // and filled with its current session value.
        if(editField.equals("prenom")){
            firstNameLayout.setVisibility(View.VISIBLE);
            firstNameLayout.getEditText().setText(session.getFirstName());
        }
        if(editField.equals("nom")){
            nameLayout.setVisibility(View.VISIBLE);
            nameLayout.getEditText().setText(session.getName());
        }
        if(editField.equals("email")){
            emailLayout.setVisibility(View.VISIBLE);
            emailLayout.getEditText().setText(session.getEmail());
        }
        if(editField.equals("num")){
            phoneLayout.setVisibility(View.VISIBLE);
            phoneLayout.getEditText().setText(session.getPhone());
        }
        if(editField.equals("mdp")){
            passwordLayout.setVisibility(View.VISIBLE);
            passwordLayout.getEditText().setText(session.getPassword());
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Runs only the branch for editField. A failed check puts the message on the input and
        // returns before any request is built. A passing check sends the text, and the sheet stays
        // open until a response listener calls returnToProfile.
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (editField.equals("prenom")) {
                    boolean valid = true;

                    // Check for a valid first name
                    if (AppUtils.isEmpty(firstNameLayout)) {
                        firstNameLayout.setError(getString(R.string.prenom_erreur));
                        valid = false;
                    } else {
                        // Clearing the error and then disabling it removes both the message and
                        // the room it held under the input, left over from an earlier failed
                        // attempt.
                        firstNameLayout.setError(null);
                        firstNameLayout.setErrorEnabled(false);
                    }

                    if (!valid) {
                        return;
                    }

                    final String prenom = AppUtils.getText(firstNameLayout);

                    // The new first name goes both to the request, which posts it, and to
                    // ProfileNameResponse, which stores it in the session only once the server
                    // reports success.
                    ProfileUpdateRequest updateRequest = new ProfileUpdateRequest(EditProfileSheet.this, Request.Method.POST, getString(R.string.BASE_URL) + getString(R.string.URL_SETPROFILE), new ProfileNameResponse(EditProfileSheet.this, prenom), new ProfileErrorListener(EditProfileSheet.this), prenom);
                    Controller.getInstance().addToRequestQueue(updateRequest, "req_profil");
                }
                // The last-name branch follows the same check, send and confirm steps as the
                // first-name one, with its own request and listener types.
                if (editField.equals("nom")) {
                    boolean valid = true;

                    // Check for a valid last name
                    if (AppUtils.isEmpty(nameLayout)) {
                        nameLayout.setError(getString(R.string.nom_erreur));
                        valid = false;
                    } else {
                        nameLayout.setError(null);
                        nameLayout.setErrorEnabled(false);
                    }

                    if (!valid) {
                        return;
                    }

                    final String nom = AppUtils.getText(nameLayout);

                    NomUpdateRequest updateRequest = new NomUpdateRequest(EditProfileSheet.this, Request.Method.POST, getString(R.string.BASE_URL) + getString(R.string.URL_SETPROFILE), new NomUpdateListener(EditProfileSheet.this, nom), new NomUpdateErrorListener(EditProfileSheet.this), nom);
                    Controller.getInstance().addToRequestQueue(updateRequest, "req_profil");
                }
                if (editField.equals("email")) {
                    boolean valid = true;

                    //Check for a valid email
                    String email = AppUtils.getText(emailLayout);
                    // Empty and malformed input get separate messages, and the empty case is
                    // tested first, so the pattern only ever sees non-empty text.
                    if (email.isEmpty()) {
                        emailLayout.setError(getString(R.string.email_erreur_empty));
                        valid = false;
                    } else if (!email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+")) {
                        emailLayout.setError(getString(R.string.email_erreur_invalid));
                        valid = false;
                    } else {
                        emailLayout.setError(null);
                        emailLayout.setErrorEnabled(false);
                    }

                    if (!valid) {
                        return;
                    }

                    final String email2 = AppUtils.getText(emailLayout);

                    UpdateEmailRequest updateRequest = new UpdateEmailRequest(EditProfileSheet.this, Request.Method.POST, getString(R.string.BASE_URL) + getString(R.string.URL_SETPROFILE), new EmailUpdateListener(EditProfileSheet.this, email2), new UpdateEmailErrorListener(EditProfileSheet.this), email2);
                    Controller.getInstance().addToRequestQueue(updateRequest, "req_profil");
                }
                if (editField.equals("num")) {
                    boolean valid = true;

                    // Check for a valid phone number
                    String telephone = AppUtils.getText(phoneLayout);
                    // As with email, emptiness is reported before the pattern is tried.
                    if (telephone.isEmpty()) {
                        phoneLayout.setError(getString(R.string.telephone_erreur_empty));
                        valid = false;
                    } else if (!telephone.matches("^(?=.*[0-9])(?=\\S+$).{6,}$")) {
                        // The pattern needs at least one digit, no whitespace anywhere and at
                        // least six characters. "0612345678" and "+33612345678" pass, "06 12 34"
                        // fails on its spaces, and "abcdef" fails for having no digit.
                        phoneLayout.setError(getString(R.string.telephone_erreur_invalid));
                        valid = false;
                    } else {
                        phoneLayout.setError(null);
                        phoneLayout.setErrorEnabled(false);
                    }

                    if (!valid) {
                        return;
                    }

                    final String telephone2 = AppUtils.getText(phoneLayout);

                    UpdatePhoneRequest updateRequest = new UpdatePhoneRequest(EditProfileSheet.this, Request.Method.POST, getString(R.string.BASE_URL) + getString(R.string.URL_SETPROFILE), new UpdatePhoneResponseListener(EditProfileSheet.this, telephone2), new UpdateNumErrorListener(EditProfileSheet.this), telephone2);
                    Controller.getInstance().addToRequestQueue(updateRequest, "req_profil");
                }
                if (editField.equals("mdp")) {
                    boolean valid = true;

                    // Check for a valid password
                    String password2 = AppUtils.getText(passwordLayout);
                    if (password2.isEmpty()) {
                        passwordLayout.setError(getString(R.string.password_erreur_empty));
                        valid = false;
                    } else if (!password2.matches("^(?=.*[a-zA-Z])(?=.*[@#$%^&+=])(?=\\S+$).{6,}$")) {
                        // The pattern needs a letter, one of @ # $ % ^ & + =, no whitespace and at
                        // least six characters. "pass@1" passes, "password" fails for lacking a
                        // symbol, and "12@456" fails for lacking a letter.
                        passwordLayout.setError(getString(R.string.password_erreur_invalid));
                        valid = false;
                    } else {
                        passwordLayout.setError(null);
                        passwordLayout.setErrorEnabled(false);
                    }

                    if (!valid) {
                        return;
                    }

                    final String password = AppUtils.getText(passwordLayout);

                    UpdatePasswordRequest updateRequest = new UpdatePasswordRequest(EditProfileSheet.this, Request.Method.POST, getString(R.string.BASE_URL) + getString(R.string.URL_SETPROFILE), new PasswordResponseListener(EditProfileSheet.this, password), new UpdatePasswordErrorListener(EditProfileSheet.this), password);
                    Controller.getInstance().addToRequestQueue(updateRequest, "req_profil");
                }
            }
        });
        return rootView;
    }

    /**
     * Gives the dialog the app's own bottom sheet style.
     */
    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Field to edit, passed in the arguments
        Bundle args = getArguments();
        // Reading the arguments here works because onCreate runs before onCreateView, so editField
        // is already set when the input is chosen. A missing "variable" key makes getString return
        // null.
        if (args != null) {
            editField = args.getString("variable");
        }
    }
}
