/*
 * First sign-up step. It validates first name, last name, email and password, showing an error on
 * each bad field, and also requires a location fix and a network connection. When all pass, the
 * values and the current coordinates go into a Bundle that becomes the arguments of
 * RegisterFragment. RegisterFragment then replaces this fragment in the shared container, while
 * back leads to MainFragment.
 */
package app.auth;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;
import com.priveto.priveto.R;
import com.priveto.priveto.activity.LoginActivity;

import app.location.LocationTracker;
import common.util.AppUtils;

public class SignUpFragment extends Fragment {
	public TextInputLayout firstNameInput, lastNameInput, emailInput, passwordInput;
	public Button nextButton, loginButton;
	public ImageView backButton;
	public Bundle userData;
	public LocationTracker locationTracker;
	public View signupView;
	public FragmentManager fragmentManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		signupView = inflater.inflate(R.layout.fragment_signup1, container, false);
		fragmentManager = getActivity().getSupportFragmentManager();
		initViews();
		locationTracker = new LocationTracker(getContext());
		// One bundle is made per view creation, so repeated Next clicks overwrite the same keys in
		// it.
		userData = new Bundle();

		loginButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Replace sign up fragment with login fragment.
				fragmentManager
						.beginTransaction()
						.setCustomAnimations(R.anim.left_enter,
								R.anim.right_out)
						.replace(R.id.frameContainer, new LoginFragment(),
								"Login_Fragment").commit();
			}
		});

		nextButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Check the fields
				int isValid;

				// AppUtils.isEmpty decides emptiness. A valid name clears both the error text and
				// the error slot.
				boolean nameIsValid = !AppUtils.isEmpty(firstNameInput);
				if (!nameIsValid) {
					firstNameInput.setError(getString(R.string.prenom_erreur));
				} else {
					firstNameInput.setError(null);
					firstNameInput.setErrorEnabled(false);
				}
				// isValid starts at 0 or 1, and each later check ANDs into it. For example, an
				// empty first name gives 0, and every later 1 keeps it 0.
				isValid = nameIsValid ? 1:0;

				boolean LastnameIsValid = !AppUtils.isEmpty(lastNameInput);
				if (!LastnameIsValid) {
					lastNameInput.setError(getString(R.string.nom_erreur));
				} else {
					lastNameInput.setError(null);
					lastNameInput.setErrorEnabled(false);
				}
				isValid = isValid & (LastnameIsValid ? 1:0);

				// Get the email String
				String email = AppUtils.getText(emailInput);
				// Check the email against the pattern
				if(email.isEmpty()){
					isValid = isValid & 0;
					emailInput.setError(getString(R.string.email_erreur_empty));
				}
				else if(email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+")){
					emailInput.setError(null);
					emailInput.setErrorEnabled(false);
					isValid = isValid & 1;
				}
				else {
					isValid = isValid & 0;
					emailInput.setError(getString(R.string.email_erreur_invalid));
				}

				// Get the password String
				String password = AppUtils.getText(passwordInput);
				// Check the password against the pattern
				if(password.isEmpty()){
					isValid = isValid & 0;
					passwordInput.setError(getString(R.string.password_erreur_empty));
				}
				else if(password.matches("^(?=.*[a-zA-Z])(?=.*[@#$%^&+=])(?=\\S+$).{6,}$")){
					// Reached for at least one letter, one of @#$%^&+=, no whitespace and six or
					// more characters; digits are not required. "abc@12" passes, while "abc123"
					// fails because it has no symbol.
					passwordInput.setError(null);
					passwordInput.setErrorEnabled(false);
					isValid = isValid & 1;
				}
				else {
					isValid = isValid & 0;
					passwordInput.setError(getString(R.string.password_erreur_invalid));
				}

				// A latitude or longitude of exactly 0.0 is taken as no fix. The same getters
				// supply the coordinates stored below.
				boolean locationIsAvailable = locationTracker.canGetLocation &&
						locationTracker.getLatitude() != 0.0 &&
						locationTracker.getLongitude() != 0.0;

				if(!locationIsAvailable){
					// The permission is requested at runtime only from API 23 on. The GPS toast
					// shows whether or not a request was made.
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

				boolean connectionIsAvailable = LoginActivity.connectionAvailable;

				if (!connectionIsAvailable) {
					Toast.makeText(getContext(), getString(R.string.activer_cnx), Toast.LENGTH_LONG).show();
				}

				// Location is checked here and not in RegisterFragment, so this is the only point
				// where the coordinates are validated before sign-up.
				if(!(isValid == 1 && locationIsAvailable && connectionIsAvailable))
					return;

				final String firstName = AppUtils.getText(firstNameInput);
				final String lastName = AppUtils.getText(lastNameInput);
				// The last name goes under "nom" and the first name under "prenom";
				// RegisterFragment reads these same keys.
				userData.putString("nom", lastName);
				userData.putString("prenom", firstName);
				userData.putString("email", email);
				userData.putString("pwd", password);
				// The coordinates are read again here; they are not reused from the check above,
				// so they reflect the tracker at this moment.
				userData.putDouble("lat", locationTracker.getLatitude());
				userData.putDouble("lon", locationTracker.getLongitude());

				// Continue
				Fragment fragment = new RegisterFragment();
				fragment.setArguments(userData);
				fragmentManager
						.beginTransaction()
						.setCustomAnimations(R.anim.right_enter,
								R.anim.left_out)
						.replace(R.id.frameContainer, fragment,
								"SignUp_Fragment2").commit();
			}
		});

		backButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Replace sign up fragment with main fragment.
				fragmentManager
						.beginTransaction()
						.setCustomAnimations(R.anim.left_enter,
								R.anim.right_out)
						.replace(R.id.frameContainer, new MainFragment(),
								"Main_Fragment").commit();
			}
		});


		return signupView;
	}
	/**
	 * Binds views from signupView, so it must run after inflation. The title text is looked up but
	 * not used.
	 */
	private void initViews(){
		backButton = signupView.findViewById(R.id.signup_back_button);
		nextButton = signupView.findViewById(R.id.signup_next_button);
		loginButton = signupView.findViewById(R.id.signup_login_button);
		TextView titleText = signupView.findViewById(R.id.signup_title_text);
		firstNameInput = signupView.findViewById(R.id.signup_firstname);
		emailInput = signupView.findViewById(R.id.signup_email);
		lastNameInput = signupView.findViewById(R.id.signup_lastname);
		passwordInput = signupView.findViewById(R.id.signup_password);
	}
}
