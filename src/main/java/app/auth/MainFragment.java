/*
 * Shows the entry screen with two buttons. They replace it in the activity's frame container with
 * LoginFragment or with the first sign-up step, SignUpFragment, both using the forward slide
 * animations.
 */
package app.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.priveto.priveto.R;

public class MainFragment extends Fragment {
	public View mainView;
	public FragmentManager fragmentManager;

	public Button loginButton, signupButton;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment.
		mainView = inflater.inflate(R.layout.fragment_main, container, false);
		// The activity's fragment manager is used so that the replacement happens in the same
		// container that every authentication screen uses.
		fragmentManager = getActivity().getSupportFragmentManager();
		signupButton = mainView.findViewById(R.id.signup_btn);
		loginButton = mainView.findViewById(R.id.login_btn);

		loginButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Replace main fragment with login fragment.
				fragmentManager
						.beginTransaction()
						.setCustomAnimations(R.anim.right_enter,
								R.anim.left_out)
						.replace(R.id.frameContainer, new LoginFragment(),
								"Login_Fragment").commit();
			}
		});

		// Uses the same "SignUp_Fragment1" tag as LoginFragment's create-account button, so either
		// path yields a fragment found under that tag.
		signupButton.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// Replace main fragment with sign up fragment.
				fragmentManager
						.beginTransaction()
						.setCustomAnimations(R.anim.right_enter,
								R.anim.left_out)
						.replace(R.id.frameContainer, new SignUpFragment(),
								"SignUp_Fragment1").commit();
			}
		});

		return mainView;
	}

}
