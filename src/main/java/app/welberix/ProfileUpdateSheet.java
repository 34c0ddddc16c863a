/*
 * Bottom sheet that edits one profile field. onCreate reads the "variable" argument into
 * fieldName, which is one of "prenom", "nom", "email", "num" or "mdp". onCreateView makes only
 * that field's input visible, prefills it from SessionManager, and sets Save to check the value
 * and queue the matching update request to the URL_SETPROFILE endpoint. Each request has its own
 * response and error listener, and both receive this sheet. returnToMain puts a new
 * ProfileFragment in fragment_container and dismisses the sheet.
 */
package app.welberix;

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
import com.priveto.priveto.activity.client.ClientActivity;
import com.priveto.priveto.service.Controller;

import common.util.AppUtils;
import app.session.SessionManager;

public class ProfileUpdateSheet extends BottomSheetDialogFragment {

    public TextInputLayout nameLayout,firstNameLayout,emailLayout,phoneLayout,passwordLayout;
    public Button cancelButton,saveButton;
    public SessionManager session;
    public String fieldName = "";
    public View rootView;

    public TextView headerName;
    public NavigationView navView;

    public void returnToMain(){
        // replace removes whatever fragment sits in fragment_container and shows a new
        // ProfileFragment, so the profile screen is built again; the sheet is then dismissed.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new ProfileFragment(),null).commit();
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.update_bottom_sheet, container, false);

        session = new SessionManager(getContext());

        nameLayout = rootView.findViewById(R.id.nom);
        firstNameLayout = rootView.findViewById(R.id.prenom);
        emailLayout = rootView.findViewById(R.id.email);
        phoneLayout = rootView.findViewById(R.id.num);
        passwordLayout = rootView.findViewById(R.id.password);

        cancelButton = rootView.findViewById(R.id.btn_annuler);
        saveButton = rootView.findViewById(R.id.btn_sauvegarder);

        // The cast requires the hosting activity to be a ClientActivity, or it throws
        // ClassCastException. The header name view is kept in a public field so the listeners that
        // receive this sheet can reach it.
        navView = ((ClientActivity) getActivity()).findViewById(R.id.nav_view);
        View navHeader = navView.getHeaderView(0);
        headerName = navHeader.findViewById(R.id.header_name);

        // Only the layout that matches fieldName is made visible and prefilled. The five checks
        // exclude each other because fieldName can equal at most one key.
        if (fieldName.equals("prenom")) {
            firstNameLayout.setVisibility(View.VISIBLE);

            firstNameLayout.getEditText().setText(session.getFirstName());
        }

        if(fieldName.equals("nom")){
            nameLayout.setVisibility(View.VISIBLE);

            nameLayout.getEditText().setText(session.getName());

        }

        if(fieldName.equals("email")){
            emailLayout.setVisibility(View.VISIBLE);

            emailLayout.getEditText().setText(session.getEmail());

        }

        if(fieldName.equals("num")){
            phoneLayout.setVisibility(View.VISIBLE);

            phoneLayout.getEditText().setText(session.getPhone());

        }

        if(fieldName.equals("mdp")){
            passwordLayout.setVisibility(View.VISIBLE);

            passwordLayout.getEditText().setText(session.getPassword());

        }

        cancelButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the sheet; no request is sent.
                dismiss();
            }
        });


        saveButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Each branch checks its own field and returns early on failure, leaving the error
                // text shown. Otherwise it queues one request and gives the entered value to both
                // the request and its response listener.
                if(fieldName.equals("prenom")) {
                    boolean valid= true;

                    // On success the error is cleared, and setErrorEnabled(false) also removes the
                    // space kept for the error text.
                    if (AppUtils.isEmpty(firstNameLayout)) {
                        firstNameLayout.setError(getString(R.string.prenom_erreur));
                        valid = false;
                    } else {
                        firstNameLayout.setError(null);
                        firstNameLayout.setErrorEnabled(false);
                    }

                    if(!valid) {
                        return;
                    }
                    final String userPrenom = AppUtils.getText(firstNameLayout);
                    final UpdateFirstNameRequest firstNameRequest = new UpdateFirstNameRequest(ProfileUpdateSheet.this,Request.Method.POST, getString(R.string.BASE_URL)+getString(R.string.URL_SETPROFILE),
                            new FirstNameUpdateListener(ProfileUpdateSheet.this,userPrenom),
                            new FirstNameUpdateErrorListener(ProfileUpdateSheet.this),userPrenom) ;

                    // All five update requests use the same tag, "req_profil", in Controller's
                    // queue.
                    Controller.getInstance().addToRequestQueue(firstNameRequest,"req_profil");
                }
                if(fieldName.equals("nom")) {
                    boolean valid= true;

                    if (AppUtils.isEmpty(nameLayout)) {
                        nameLayout.setError(getString(R.string.nom_erreur));
                        valid = false;
                    } else {
                        nameLayout.setError(null);
                        nameLayout.setErrorEnabled(false);
                    }

                    if(!valid) {
                        return;
                    }
                    final String userNom= AppUtils.getText(nameLayout);
                    final UpdateNameRequest updateNameRequest = new UpdateNameRequest(ProfileUpdateSheet.this,Request.Method.POST, getString(R.string.BASE_URL)+getString(R.string.URL_SETPROFILE),
                            new UserNameResponseListener(ProfileUpdateSheet.this,userNom),
                            new UpdateNameErrorListener(ProfileUpdateSheet.this),userNom) ;

                    Controller.getInstance().addToRequestQueue(updateNameRequest,"req_profil");
                }
                if(fieldName.equals("email")) {
                    boolean valid= true;

                    String userEmail = AppUtils.getText(emailLayout);

                    if (userEmail.isEmpty()) {
                        emailLayout.setError(getString(R.string.email_erreur_empty));
                        valid = false;
                    } else if (userEmail.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+")) {
                        emailLayout.setError(null);
                        emailLayout.setErrorEnabled(false);
                    } else {
                        emailLayout.setError(getString(R.string.email_erreur_invalid));
                        valid = false;
                    }

                    if(!valid) {
                        return;
                    }
                    final String Mail = AppUtils.getText(emailLayout);
                    final UpdateEmailRequest emailRequest = new UpdateEmailRequest(ProfileUpdateSheet.this,Request.Method.POST,getString(R.string.BASE_URL)+ getString(R.string.URL_SETPROFILE),
                            new SaveEmailResponseListener(ProfileUpdateSheet.this,Mail),
                            new EmailUpdateErrorListener(ProfileUpdateSheet.this),Mail);

                    Controller.getInstance().addToRequestQueue(emailRequest,"req_profil");

                }
                if(fieldName.equals("num")) {
                    boolean valid= true;
                    final String userNum = AppUtils.getText(phoneLayout);
                    if (userNum.isEmpty()) {
                        phoneLayout.setError(getString(R.string.telephone_erreur_empty));
                        valid = false;
                    } else if (userNum.matches("^(?=.*[0-9])(?=\\S+$).{6,}$")) {
                        phoneLayout.setError(null);
                        phoneLayout.setErrorEnabled(false);
                    } else {
                        phoneLayout.setError(getString(R.string.telephone_erreur_invalid));
                        valid = false;
                    }

                    if(!valid) {
                        return;
                    }
                    final String tel = AppUtils.getText(phoneLayout);
                    final UpdatePhoneRequest updatePhoneRequest = new UpdatePhoneRequest(ProfileUpdateSheet.this,Request.Method.POST,getString(R.string.BASE_URL)+getString(R.string.URL_SETPROFILE),
                            new PhoneUpdateListener(ProfileUpdateSheet.this,tel),
                            new UpdateNumErrorListener(ProfileUpdateSheet.this),tel);

                    Controller.getInstance().addToRequestQueue(updatePhoneRequest,"req_profil");

                }
                if(fieldName.equals("mdp")) {
                    boolean valid = true;

                    String mdp = AppUtils.getText(passwordLayout);

                    if (mdp.isEmpty()) {
                        passwordLayout.setError(getString(R.string.password_erreur_empty));
                        valid = false;
                    } else if (mdp.matches("^(?=.*[a-zA-Z])(?=.*[@#$%^&+=])(?=\\S+$).{6,}$")) {
                        passwordLayout.setError(null);
                        passwordLayout.setErrorEnabled(false);
                    } else {
                        passwordLayout.setError(getString(R.string.password_erreur_invalid));
                        valid = false;
                    }

                    if(!valid) {
                        return;
                    }
                    final String pass = AppUtils.getText(passwordLayout);
                    final PasswordUpdateRequest passwordUpdateRequest = new PasswordUpdateRequest(ProfileUpdateSheet.this,Request.Method.POST,getString(R.string.BASE_URL)+getString(R.string.URL_SETPROFILE),
                            new PasswordChangeListener(ProfileUpdateSheet.this,pass),
                            new PasswordUpdateErrorListener(ProfileUpdateSheet.this),pass);

                    Controller.getInstance().addToRequestQueue(passwordUpdateRequest,"req_profil");

                }
            }
        });

        return rootView;

    }

    @Override
    public int getTheme() {
        // Returns BottomSheetDialogTheme, so the sheet's dialog uses that style instead of the
        // default.
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onCreateView runs, so fieldName is already set when the
        // visible field is chosen.
        Bundle bundle = getArguments();
        if(bundle!=null){
            // If the bundle has no "variable" entry, getString returns null, so the bundle must
            // carry that key for the comparisons in onCreateView.
            fieldName=bundle.getString("variable");
        }
    }

}
