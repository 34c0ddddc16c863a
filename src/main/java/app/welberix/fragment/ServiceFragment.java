/*
 * Lets the user edit their service profile: the categories they work in, their level and the
 * distance they cover. onCreate starts two requests. One fetches every category, and
 * CategorieLoadListener builds a chip for each. The other fetches the user's own categories, and
 * CategorieBySkillListener fills skillCategories. CheckChipsRunnable checks the matching chips
 * when either list arrives. onCreateView wires the slider, level radios and chip group and
 * restores saved values. The validate action deletes the user's stored categories, then hands the
 * new choices to ParameterSaveRunnable.
 */
package app.welberix.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.priveto.priveto.R;
import com.priveto.priveto.model.Categorie;
import com.priveto.priveto.service.Controller;

import app.prefs.DistancePrefs;
import app.session.SessionManager;
import common.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceFragment extends Fragment {
    /**
     * Holds one chip per category, added by CategorieLoadListener before the group's last child.
     * The checked chips are the user's selection.
     */
    public ChipGroup chipGroup;
    /**
     * Set in onCreateView from the activity; CategorieLoadListener inflates the chips with it.
     */
    public LayoutInflater inflater;
    public RadioGroup levelGroup;
    public DistancePrefs distancePrefs;
    public View rootView;
    public SeekBar seekBar;
    public TextView distanceText;
    /**
     * Every category from the server, in reply order. saveUserCategories uses it to map a chip's
     * text back to a category id.
     */
    public ArrayList<Categorie> categories;
    /**
     * The user's current categories, used only to decide which chips start checked.
     */
    public ArrayList<Categorie> skillCategories;
    public SessionManager session;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session is created first because the second request needs the user id from it.
        this.session = new SessionManager(getContext());
        this.categories = new ArrayList();
        // The two requests run independently and can answer in either order. The listeners use
        // chipGroup and inflater, which exist only once onCreateView has run.
        Controller.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, getString(R.string.BASE_URL) + getString(R.string.URL_CATEGORIE), new CategorieLoadListener(this), new CategorieErrorListener(this)), "req_categorie");
        String id = this.session.getUserId();
        this.skillCategories = new ArrayList();
        // The user id goes into the POST body through CategorieBySkillRequest.getParams.
        Controller.getInstance().addToRequestQueue(new CategorieBySkillRequest(this, Request.Method.POST, getString(R.string.BASE_URL) + getString(R.string.URL_CATEGORIEBYB), new CategorieBySkillListener(this), new CategorieBySkillErrorListener(this), id), "req_categorie");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_service, container, false);
        setHasOptionsMenu(true);
        this.distancePrefs = new DistancePrefs(getContext());
        this.inflater = LayoutInflater.from(getActivity());
        this.chipGroup = (ChipGroup) this.rootView.findViewById(R.id.chipGroup);
        this.seekBar = (SeekBar) this.rootView.findViewById(R.id.seekbar);
        this.distanceText = (TextView) this.rootView.findViewById(R.id.txtMax);
        this.levelGroup = (RadioGroup) this.rootView.findViewById(R.id.radio_group);

        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progress is taken directly as kilometres: for example, progress 25 shows "25
                // km".
                ServiceFragment.this.distanceText.setText(String.valueOf(progress + " km"));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Pre-checks the user's chips after 400 ms; both category listeners check them again when
        // their response arrives, so a later response is not lost.
        new Handler().postDelayed(new CheckChipsRunnable(this), 400);

        int dist = this.distancePrefs.getDistance();
        // setProgress does not fire the change listener when the value equals the current
        // progress. The explicit setText below covers that case, such as a saved distance of 0.
        this.seekBar.setProgress(dist);
        this.distanceText.setText(String.valueOf(dist + " km"));

        // The level ids "1", "2" and "3" select the three radio buttons. Any other value,
        // including empty, leaves the group unchecked.
        String userIdNiveau = this.session.prefs.getString("userIdNiveau", "");
        if (userIdNiveau.equals("1")) {
            this.levelGroup.check(R.id.debutant);
        }
        if (userIdNiveau.equals("2")) {
            this.levelGroup.check(R.id.intermediaire);
        }
        if (userIdNiveau.equals("3")) {
            this.levelGroup.check(R.id.expert);
        }

        return this.rootView;
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.valider_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_valider :
                boolean someChecked = false;
                int checkedCount = 0;
                // At least one chip must be checked. With none, a short toast asks for a category
                // and nothing is saved.
                for (int i = 0; i < this.chipGroup.getChildCount(); i++) {
                    if (((Chip) this.chipGroup.getChildAt(i)).isChecked()) {
                        checkedCount++;
                    }
                }
                if (checkedCount == 0) {
                    Toast.makeText(getContext(), getString(R.string.select_categorie), Toast.LENGTH_SHORT).show();
                } else {
                    someChecked = true;
                }
                if (someChecked) {
                    int niveau = 0;
                    String niv = "";

                    // The chosen level id is saved in the session straight away, before any
                    // request is sent. With no radio checked, niveau stays 0 and niv stays empty.
                    if (this.levelGroup.getCheckedRadioButtonId() == R.id.debutant) {
                        this.session.saveNiveau(String.valueOf(1));
                        niv = "Débutant";
                        niveau = 1;
                    }
                    if (this.levelGroup.getCheckedRadioButtonId() == R.id.intermediaire) {
                        this.session.saveNiveau(String.valueOf(2));
                        niv = "Intermediare";
                        niveau = 2;
                    }
                    if (this.levelGroup.getCheckedRadioButtonId() == R.id.expert) {
                        this.session.saveNiveau(String.valueOf(3));
                        niv = "Expert";
                        niveau = 3;
                    }
                    // The slider position is the distance in kilometres, matching the label text.
                    final int distance = this.seekBar.getProgress();
                    String categories = "";
                    // The checked chip names are joined in chip order, each followed by ", ". For
                    // example, two checked chips give "Plomberie, Peinture, ".
                    for (int cat = 0; cat < this.chipGroup.getChildCount(); cat++) {
                        Chip chip = (Chip) this.chipGroup.getChildAt(cat);
                        if (chip.isChecked()) {
                            categories = AppUtils.startMessage(categories).append(chip.getText().toString()).append(", ").toString();
                        }
                    }
                    // Deletes the user's stored categories first. ParameterSaveRunnable is posted
                    // 300 ms after the delete is queued, not from the delete's response.
                    Controller.getInstance().addToRequestQueue(new DeleteUserCategoriesRequest(this, Request.Method.POST, getString(R.string.BASE_URL) + getString(R.string.URL_DELETEUSERCAT), new DeleteUserCategoriesListener(this), new DeleteUserCategoriesErrorListener(this), this.session.getUserId()), "req_usercat");
                    new Handler().postDelayed(new ParameterSaveRunnable(this, niveau, niv, distance, categories), 300);

                    // Both this path and the no-selection path report the menu item as handled.
                    break;
                }
                return true;
            default :
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Sends one registration request per checked chip, pairing the given user id with the id of
     * the category whose French name equals the chip text. When names repeat, the last match wins;
     * a chip with no match sends category id 0.
     */
    public void saveUserCategories(String id) {
        for (int cat = 0; cat < this.chipGroup.getChildCount(); cat++) {
            Chip chip = (Chip) this.chipGroup.getChildAt(cat);
            if (chip.isChecked()) {
                String chipName = chip.getText().toString();
                int catId = 0;
                for (int i = 0; i < this.categories.size(); i++) {
                    if (this.categories.get(i).getNom_FR().equals(chipName)) {
                        catId = this.categories.get(i).getId();
                    }
                }
                Controller.getInstance().addToRequestQueue(new CategorieRegisterRequest(this, Request.Method.POST, getString(R.string.BASE_URL) + getString(R.string.URL_USERCAT), new CategorieRegisterListener(this), new CategorieRegisterErrorListener(this), id, catId), "req_register");
            }
        }
    }

    /**
     * Posts idb and idn as form fields to the set-level endpoint. Success shows nothing, an error
     * flag shows error_msg, and JSON or network failures go through AppUtils and Controller.
     */
    public void updateLevel(final String idb, final String idn) {
        StringRequest stringReq = new StringRequest(Request.Method.POST, getString(R.string.BASE_URL) + getString(R.string.URL_SETNIVEAU), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    if (!jObj.getBoolean("error")) {
                        String success_msg = jObj.getString("success_msg");
                    } else {
                        Toast.makeText(ServiceFragment.this.getContext(), jObj.getString("error_msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.showError(e, ServiceFragment.this.getContext(), Toast.LENGTH_LONG);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.logError(error, AppUtils.startMessage("update niveau Error: "), "ContentValues");
                Controller.showVolleyError(error, ServiceFragment.this.getContext());
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Volley calls this while building the body, so the final idb and idn captured
                // from the arguments are sent.
                HashMap<String, String> params = new HashMap();
                params.put("idb", idb);
                params.put("idn", idn);
                return params;
            }
        };
        Controller.getInstance().addToRequestQueue(stringReq, "req_niveau");
    }
}
