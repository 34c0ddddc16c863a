/*
 * Runs the login screen. The login button checks for a location fix and a network connection,
 * reads the phone and password, and queues a LoginRequest. That request's success and error
 * listeners report back to this fragment through its public fields. The progress bar is shown
 * before queuing and is hidden by those listeners. The other buttons replace this fragment in the
 * shared frame container with SignUpFragment or MainFragment.
 */
package app.auth;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.priveto.priveto.R;
import com.priveto.priveto.activity.LoginActivity;
import com.priveto.priveto.service.Controller;

import app.location.LocationTracker;
import app.session.SessionManager;
import common.util.AppUtils;

/**
 * The fields are public because LoginResponseListener and LoginErrorListener reach into them for
 * the progress bar, the session and the context.
 */
public class LoginFragment extends Fragment {
    public TextInputLayout phoneInput, passwordInput;
    public Button loginButton, createAccountButton;
    public LocationTracker locationTracker;
    public ImageView backButton;
    public RelativeLayout progressBar;
    public SessionManager session;
    public View loginView;
    public FragmentManager fragmentManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        loginView = inflater.inflate(R.layout.fragment_login, container, false);
        // initViews reads from loginView, so the layout must be inflated before this call.
        initViews();
        fragmentManager = getActivity().getSupportFragmentManager();
        locationTracker = new LocationTracker(getContext());
        session = new SessionManager(getContext());

        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean locationIsAvailable, connectionIsAvailable;

                // A fix whose latitude or longitude is exactly 0.0 counts as unavailable. For
                // example, canGetLocation true with latitude 0.0 still blocks the login.
                locationIsAvailable = locationTracker.canGetLocation &&
                        locationTracker.getLatitude() != 0.0 &&
                        locationTracker.getLongitude() != 0.0;

                if (!locationIsAvailable) {
                    // The permission is requested at runtime only from API level 23 on, because
                    // older levels grant it at install. On those levels only the toast below is
                    // shown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                            ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 99);
                        } else {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 99);
                        }
                    }

                    Toast.makeText(getContext(), getString(R.string.activer_gps), Toast.LENGTH_LONG).show();
                }

                // Reads a static flag kept by LoginActivity; no network probe is made here.
                connectionIsAvailable = LoginActivity.connectionAvailable;

                if (!connectionIsAvailable) {
                    Toast.makeText(getContext(), getString(R.string.activer_cnx), Toast.LENGTH_LONG).show();
                }
                // Both checks run, and each shows its toast, before this point. A user missing
                // both GPS and connection sees two messages, and either one missing stops the
                // login.
                if(!(locationIsAvailable & connectionIsAvailable))
                    return;

                final String phoneNumber = AppUtils.getText(phoneInput);
                String password = AppUtils.getText(passwordInput);

                // Check for empty data
                if (phoneNumber.isEmpty() || password.isEmpty()) {
                    Toast.makeText(getContext(), getString(R.string.entrer_tel_pass), Toast.LENGTH_LONG).show();
                } else {
                    // The progress bar stays visible until LoginResponseListener or
                    // LoginErrorListener hides it. The request is tagged "req_login" when added to
                    // Controller's queue.
                    progressBar.setVisibility(View.VISIBLE);

                    // Push login request to the queue
                    LoginRequest loginRequest = new LoginRequest(LoginFragment.this,
                            Request.Method.POST, getString(R.string.BASE_URL)+ getString(R.string.URL_LOGIN),
                            new LoginResponseListener(LoginFragment.this), new LoginErrorListener(LoginFragment.this),
                            phoneNumber, password);

                    // Adding request to request queue
                    Controller.getInstance().addToRequestQueue(loginRequest, "req_login");
                }
            }
        });

        // Opens the first sign-up step. No back stack entry is added, so the system back key does
        // not return to this screen.
        createAccountButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Replace login fragment with sign up fragment.
                fragmentManager
                        .beginTransaction()
                        .setCustomAnimations(R.anim.right_enter, R.anim.left_out)
                        .replace(R.id.frameContainer, new SignUpFragment(), "SignUp_Fragment1")
                        .commit();
            }
        });

        // Returns to MainFragment, with the enter and exit animations mirrored from the forward
        // navigation.
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Replace login fragment with main fragment.
                fragmentManager
                        .beginTransaction()
                        .setCustomAnimations(R.anim.left_enter, R.anim.right_out)
                        .replace(R.id.frameContainer, new MainFragment(),
                                "Main_Fragment").commit();
            }
        });

        // Return inflated view.
        return loginView;
    }

    /**
     * Binds the views from loginView. The forget-password button is looked up but gets no listener
     * here.
     */
    private void initViews() {
        backButton = loginView.findViewById(R.id.login_back_button);
        phoneInput = loginView.findViewById(R.id.login_phone_number);
        passwordInput = loginView.findViewById(R.id.login_password);
        loginButton = loginView.findViewById(R.id.letTheUserLogIn);
        Button forgetPasswordButton = loginView.findViewById(R.id.login_forget_password);
        createAccountButton = loginView.findViewById(R.id.login_create_new_account);
        progressBar = loginView.findViewById(R.id.login_progress_bar);
    }

}
