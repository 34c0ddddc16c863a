/*
 * Second sign-up step. It receives the bundle from SignUpFragment with name, email, password and
 * location, asks for a phone number and a user type, and then branches. A client registration is
 * sent at once as a ClientSignUpRequest whose listeners get this fragment. Any other type forwards
 * the bundle, with the phone added, to WelberixSignUpFragment.
 */
package app.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.priveto.priveto.R;
import com.priveto.priveto.activity.LoginActivity;
import com.priveto.priveto.service.Controller;

import app.session.SessionManager;
import common.util.AppUtils;

public class RegisterFragment extends Fragment {
	public RadioGroup userTypeGroup;
	public TextInputLayout phoneInput;
	public Button nextButton, loginButton;
	public ImageView backButton;
	public Bundle arguments;
	public RelativeLayout progressBar;
	public SessionManager session;
	public View registerView;
	public FragmentManager fragmentManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		registerView = inflater.inflate(R.layout.fragment_signup2, container, false);
		fragmentManager = getActivity().getSupportFragmentManager();
		// This same Bundle object is later filled further and handed to WelberixSignUpFragment.
		arguments = getArguments();
		session = new SessionManager(getContext());
		initViews();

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

		backButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Go back to the first sign up fragment.
				fragmentManager
					.beginTransaction()
					.setCustomAnimations(R.anim.left_enter,
							R.anim.right_out)
					.replace(R.id.frameContainer, new SignUpFragment(),
							"SignUp_Fragment1").commit();
			}
		});

		nextButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Check the fields
				int isValid;

				boolean userTypeIsValid = userTypeGroup.getCheckedRadioButtonId() != View.NO_ID;
				if (!userTypeIsValid) {
					Toast.makeText(getContext(), getString(R.string.choisir_un_type), Toast.LENGTH_SHORT).show();
				}
				// isValid is kept at 0 or 1, and each later check ANDs into it, so one failure
				// forces 0. For example, no type chosen gives 0, and a valid phone then gives 0 &
				// 1 = 0.
				isValid = userTypeIsValid ? 1:0;

				// Get the phone number String
				String phone = AppUtils.getText(phoneInput);
				// Check the phone number against the pattern
				if(phone.isEmpty()){
					isValid = isValid & 0;
					phoneInput.setError(getString(R.string.telephone_erreur_empty));
				}
				else if(phone.matches("^(?=.*[0-9])(?=\\S+$).{6,}$")){
					// Reached when the phone has at least one digit, no whitespace and at least
					// six characters. "abc123" passes, "12 3456" fails on the space, and "12345"
					// fails on length.
					phoneInput.setError(null);
					phoneInput.setErrorEnabled(false);
					isValid = isValid & 1;
				}
				else {
					isValid = isValid & 0;
					phoneInput.setError(getString(R.string.telephone_erreur_invalid));
				}

				// No location check is made here; the coordinates already travel in arguments
				// under lat and lon.
				boolean connectionIsAvailable = LoginActivity.connectionAvailable;

				if (!connectionIsAvailable) {
					Toast.makeText(getContext(), getString(R.string.activer_cnx), Toast.LENGTH_LONG).show();
				}

				// All field errors and the connection toast are shown before this single exit, so
				// the user sees every problem at once.
				if (!(isValid == 1 && connectionIsAvailable))
					return;

				// R.id.client takes the network path. Any other checked button, and one must be
				// checked by now, takes the Welberix path.
				if (userTypeGroup.getCheckedRadioButtonId() == R.id.client) {
					progressBar.setVisibility(View.VISIBLE);

					ClientSignUpRequest clientSignUpRequest = new ClientSignUpRequest(RegisterFragment.this,
							Request.Method.POST, getString(R.string.BASE_URL) + getString(R.string.URL_SINGUP),
							new ClientSignUpSuccessListener(RegisterFragment.this),
							new ClientSignUpErrorListener(RegisterFragment.this));

					// Adding request to request queue
					Controller.getInstance().addToRequestQueue(clientSignUpRequest, "req_register");
				} else {
					// Writes name, email and password back under the keys they already had, then
					// adds the trimmed phone text under tel. The lat and lon values from the first
					// step stay in the bundle.
					arguments.putString("nom", arguments.getString("nom"));
					arguments.putString("prenom", arguments.getString("prenom"));
					arguments.putString("email", arguments.getString("email"));
					arguments.putString("pwd", arguments.getString("pwd"));
					arguments.putString("tel", phoneInput.getEditText().getText().toString().trim());
					Fragment fragment = new WelberixSignUpFragment();
					fragment.setArguments(arguments);
					// Continue
					fragmentManager
						.beginTransaction()
						.setCustomAnimations(R.anim.right_enter,
								R.anim.left_out)
						.replace(R.id.frameContainer, fragment,
								"SignUp_Fragment3").commit();
				}
			}
		});
		

		return registerView;
	}
	/**
	 * Binds views from registerView, so it runs after inflation. The title text is looked up but
	 * not used.
	 */
	private void initViews(){
		phoneInput = registerView.findViewById(R.id.signup_phone_number);
		backButton = registerView.findViewById(R.id.signup_back_button);
		nextButton = registerView.findViewById(R.id.signup_next_button);
		loginButton = registerView.findViewById(R.id.signup_login_button);
		TextView titleText = registerView.findViewById(R.id.signup_title_text);
		userTypeGroup = registerView.findViewById(R.id.radio_group);
		progressBar = registerView.findViewById(R.id.register_progress_bar);
	}
}
