/*
 * Last sign-up screen, where the user picks a level and at least one category chip before the
 * account is created. When the view is built, the widgets are looked up and a GET for the category
 * list is queued. The next button runs every check, then posts the registration with a level code.
 * registerCategories, given the new user id, posts one link request per checked chip, using the
 * categories list to turn chip text into an id.
 */
package app.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.priveto.priveto.R;
import com.priveto.priveto.activity.LoginActivity;
import com.priveto.priveto.model.Categorie;
import com.priveto.priveto.service.Controller;

import app.session.SessionManager;

import java.util.ArrayList;

public class WelberixSignUpFragment extends Fragment {
    public View rootView;
    public FragmentManager fragmentManager;
    public ImageView backButton;
    public Button loginButton;
    public Button nextButton;
    public RadioGroup levelGroup;
    public RelativeLayout progressBar;
    /**
     * Searched by French name in registerCategories; if it is still empty at that point, every
     * category id sent is 0.
     */
    public ArrayList<Categorie> categories;
    public SessionManager session;
    public LayoutInflater inflater;
    public Bundle arguments;
    public ChipGroup categoryGroup;

    public WelberixSignUpFragment() {
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_signup3, container, false);
        // Taken from the host activity; both navigation buttons replace R.id.frameContainer
        // through it.
        fragmentManager = getActivity().getSupportFragmentManager();
        // Kept so the back button can hand the same arguments on to RegisterFragment.
        arguments = getArguments();

        session = new SessionManager(getContext());

        this.inflater = LayoutInflater.from(getActivity());
        backButton = (ImageView) rootView.findViewById(R.id.signup_back_button);
        nextButton = (Button) rootView.findViewById(R.id.signup_next_button);
        loginButton = (Button) rootView.findViewById(R.id.signup_login_button);
        levelGroup = (RadioGroup) rootView.findViewById(R.id.radio_group);
        categoryGroup = (ChipGroup) rootView.findViewById(R.id.chipGroup);
        progressBar = (RelativeLayout) rootView.findViewById(R.id.register_progress_bar);


        // Already have an account.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Swaps in LoginFragment without adding a back-stack entry, so back does not
                // return here.
                fragmentManager
                        .beginTransaction()
                        .setCustomAnimations(R.anim.left_enter, R.anim.right_out)
                        .replace(R.id.frameContainer, new LoginFragment(),
                                "Login_Fragment").commit();
            }
        });

        // back Button
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh RegisterFragment gets this screen's own arguments, so the earlier step
                // receives what it passed forward.
                Fragment fragment = new RegisterFragment();
                fragment.setArguments(arguments);
                fragmentManager
                        .beginTransaction()
                        .setCustomAnimations(R.anim.left_enter, R.anim.right_out)
                        .replace(R.id.frameContainer, fragment, "SignUp_Fragment2").commit();
            }
        });

        // evenment next button
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every check runs even after one fails, so the user can see several toasts in a
                // row.
                boolean valid = true;

                if (levelGroup.getCheckedRadioButtonId() == View.NO_ID) {
                    Toast.makeText(getContext(), getString(R.string.choisir_un_niveau), Toast.LENGTH_SHORT).show();
                    valid = false;
                }

                // Counts checked chips; only whether the count is zero is used.
                int count = 0;
                for (int i = 0; i < categoryGroup.getChildCount(); i++) {
                    Chip chip = (Chip) categoryGroup.getChildAt(i);
                    if (chip.isChecked()) {
                        count++;
                    }
                }

                if (count == 0) {
                    Toast.makeText(getContext(), getString(R.string.select_categorie), Toast.LENGTH_SHORT).show();
                    valid = false;
                }

                // Connectivity comes from a static flag on LoginActivity, not from a check made
                // here.
                if (!LoginActivity.connectionAvailable) {
                    Toast.makeText(getContext(), getString(R.string.activer_cnx), Toast.LENGTH_LONG).show();
                    valid = false;
                }

                if (valid) {
                    // Maps the checked radio to the level code sent to the server, for example
                    // R.id.intermediaire gives "2"; any other checked id leaves the code empty.
                    String niveau = "";
                    if (levelGroup.getCheckedRadioButtonId() == R.id.debutant) {
                        niveau = "1";
                    }
                    if (levelGroup.getCheckedRadioButtonId() == R.id.intermediaire) {
                        niveau = "2";
                    }
                    if (levelGroup.getCheckedRadioButtonId() == R.id.expert) {
                        niveau = "3";
                    }

                    // Nothing in this method hides the progress view again once it is shown.
                    progressBar.setVisibility(View.VISIBLE);
                    // The fragment is passed to the request and to both listeners; the level code
                    // is the only form value handed over directly.
                    WelberixSignUpRequest strReq = new WelberixSignUpRequest(WelberixSignUpFragment.this, Request.Method.POST,
                            getString(R.string.BASE_URL) + getString(R.string.URL_SINGUP),
                            new WelberixSignUpSuccessListener(WelberixSignUpFragment.this),
                            new WelberixSignUpErrorListener(WelberixSignUpFragment.this), niveau);

                    // Queued under "req_register", the same tag that registerCategories uses for
                    // its link requests.
                    Controller.getInstance().addToRequestQueue(strReq, "req_register");

                }
            }
        });
        // Created empty just before the category GET is queued; registerCategories searches it.
        categories = new ArrayList<>();
        StringRequest categorieRequest = new StringRequest(Request.Method.GET, getString(R.string.BASE_URL) + getString(R.string.URL_CATEGORIE), new CategoriesResponseListener(WelberixSignUpFragment.this),
                new CategoriesErrorListener(WelberixSignUpFragment.this));


        Controller.getInstance().addToRequestQueue(categorieRequest, "req_categorie");

        return rootView;
    }

    /**
     * For each checked chip, its text is compared with getNom_FR of every category, and a link
     * request with userId and the matched id is queued. For example, with chips A checked and B
     * unchecked and categories A=4 and B=9, one request carrying 4 is sent. A chip with no
     * matching name sends 0.
     */
    public void registerCategories(String userId) {
        for (int i = 0; i < categoryGroup.getChildCount(); i++) {
            Chip child = (Chip) categoryGroup.getChildAt(i);
            if (child.isChecked()) {
                String categorie = child.getText().toString();
                int categorieId = 0;
                // There is no break, so when two categories share a name, the later one's id is
                // used.
                for (int j = 0; j < categories.size(); j++) {
                    if (categories.get(j).getNom_FR().equals(categorie)) {
                        categorieId = categories.get(j).getId();
                    }
                }
                UserCategoryRequest userCategoryRequest = new UserCategoryRequest(WelberixSignUpFragment.this, Request.Method.POST, getString(R.string.BASE_URL) + getString(R.string.URL_USERCAT), new UserCategoryResponseListener(WelberixSignUpFragment.this), new UserCategoryErrorListener(WelberixSignUpFragment.this), userId, categorieId);
                Controller.getInstance().addToRequestQueue(userCategoryRequest, "req_register");
            }
        }
    }
}
