/*
 * Filter screen for the client's welberix search. onCreate starts the category request, whose
 * listener later fills the chip group, and reads which screen opened this one. onCreateView takes
 * over the host activity's toolbar and drawer toggle to show a back arrow, and restores the saved
 * distance, level and category from DistancePrefs. The validate menu item writes the current
 * choices back to those prefs, and the back arrow swaps the container back to the map or the list.
 */
package app.welberix;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.navigation.NavigationView;
import com.priveto.priveto.R;
import com.priveto.priveto.activity.client.ClientActivity;
import com.priveto.priveto.model.Categorie;
import com.priveto.priveto.service.Controller;

import java.util.ArrayList;

import app.prefs.DistancePrefs;

public class FilterFragment extends Fragment {
  /**
   * Set in onCreateView and used by CategorieListener to inflate each category chip.
   */
  public LayoutInflater inflater;
  /**
   * Filled by CategorieListener; it must start empty for that listener's index lookups to line up.
   */
  public ArrayList<Categorie> categories;
  public Toolbar toolbar;
  public ActionBar actionBar;
  /**
   * Comes from the "fragment" argument: 1 sends the back arrow to the map fragment, and any other
   * value, including the default 0 when no arguments are set, sends it to the list.
   */
  public int fragmentType;
  public ChipGroup categoryGroup;
  public SeekBar distanceBar;
  public TextView distanceText;
  public RadioGroup levelGroup;
  public View rootView;
  public NavigationView navigationView;
  public DistancePrefs prefs;
  public ActionBarDrawerToggle drawer;

  /**
   * Keeps the navigation click listener from being registered again while back mode stays on; it
   * is cleared when back mode is turned off.
   */
  public boolean backListenerSet = false;

  /**
   * Switches the toolbar between a back arrow that leaves this screen and the normal drawer
   * toggle; it needs drawer, toolbar and actionBar, which onCreateView sets first.
   */
  public void setBackMode(boolean enabled) {
    if (enabled) {
      drawer.setDrawerIndicatorEnabled(false);
      toolbar.setTitle(this.getString(R.string.qui_chercher_vous));
      actionBar.setDisplayHomeAsUpEnabled(true);
      if (!backListenerSet) {
        drawer.setToolbarNavigationClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Back mode is turned off first, so the drawer indicator and default navigation are
            // restored before the next fragment takes over.
            setBackMode(false);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            if (fragmentType == 1) {
              fragmentManager.beginTransaction().replace(R.id.fragment_container,
                      new BricoleursMapFragment()).commit();
              toolbar.setTitle(getString(R.string.a_proximit));
              navigationView.setCheckedItem(R.id.nav_proximite);
            } else {
              fragmentManager.beginTransaction().replace(R.id.fragment_container,
                              new WelberixListFragment()).commit();
              toolbar.setTitle(getString(R.string.accueil));
              navigationView.setCheckedItem(R.id.nav_accueil);
            }
          }
        });
        backListenerSet = true;
      }
    } else {
      actionBar.setDisplayHomeAsUpEnabled(false);
      drawer.setDrawerIndicatorEnabled(true);
      drawer.setToolbarNavigationClickListener(null); // restore the default behavior
      backListenerSet = false;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    categories = new ArrayList<>();
    // The response arrives asynchronously, and CategorieListener writes into categoryGroup with
    // inflater, both of which are assigned in onCreateView.
    StringRequest CategorieRequest = new StringRequest(Request.Method.GET,
            getString(R.string.BASE_URL)+getString(R.string.URL_CATEGORIE),
            new CategorieListener(this),
            new CategorieErrorListener(this));
    Controller.getInstance().addToRequestQueue(CategorieRequest, "req_categorie");
    Bundle bundle = this.getArguments();
    if (bundle != null) {
      fragmentType = bundle.getInt("fragment");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    rootView = inflater.inflate(R.layout.fragment_filtre, container, false);
    this.setHasOptionsMenu(true);
    // The host must be ClientActivity, whose toolbar, drawer toggle and navigation view this
    // screen drives.
    actionBar = ((ClientActivity) getActivity()).getSupportActionBar();
    toolbar = ((ClientActivity) getActivity()).findViewById(R.id.main_toolbar);
    DrawerLayout drawerLayout = ((ClientActivity) getActivity()).findViewById(R.id.drawer_layout);
    drawer = ((ClientActivity) getActivity()).drawerToggle;
    // The NavigationView
    navigationView = ((ClientActivity) getActivity()).findViewById(R.id.nav_view);
    prefs = new DistancePrefs(getContext());
    this.inflater = LayoutInflater.from(getActivity());
    categoryGroup = rootView.findViewById(R.id.chipGroup);
    distanceBar = rootView.findViewById(R.id.seekbar);
    distanceText = rootView.findViewById(R.id.txtMax);
    levelGroup = rootView.findViewById(R.id.radio_group);
    setBackMode(true);
    distanceBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Mirrors the bar's value as whole kilometres, so progress 25 shows "25 km"; the same
        // value is what gets saved.
        distanceText.setText(progress + " km");
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });
    // Chips arrive from the network. After 300 ms the saved category is checked against whatever
    // chips exist by then; CategorieListener checks it again once the chips are added.
    new Handler().postDelayed(new CheckSelectedRunnable(this), 300);

    // A saved distance of 0 means no distance limit when the list is filtered.
    int locationDistance = prefs.getDistance();
    distanceBar.setProgress(locationDistance);
    distanceText.setText(locationDistance + " km");
    int niveau = prefs.getIdNiveau();
    // Levels 1 to 3 map to the three radio buttons; any other saved value, such as 0 for no level
    // filter, leaves none checked.
    if (niveau == 1) { //débutant
      levelGroup.check(R.id.debutant);
    }
    if (niveau == 2) { //Intermédiaire
      levelGroup.check(R.id.intermediaire);
    }
    if (niveau == 3) {  //Expert
      levelGroup.check(R.id.expert);
    }
    return rootView;
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean valid = true;
    int niveau = 0;
    int locationDistance = 0;
    int checkedCount = 0;
    String categorie = "";
    // Handle item selection
    switch (item.getItemId()) {
      case R.id.action_valider:
        // More than one checked chip is refused, since only a single category name can be saved.
        for (int i = 0; i < categoryGroup.getChildCount(); i++) {
          Chip chip = (Chip) categoryGroup.getChildAt(i);
          if (chip.isChecked()) {
            checkedCount++;
          }
        }
        if (checkedCount >= 2) {
          Toast.makeText(this.getContext(), "Please Select one categorie", Toast.LENGTH_SHORT).show();
          valid = false;
        }
        if (valid) {
          // If no radio button is checked, niveau stays at 0, which turns the level filter off.
          if (levelGroup.getCheckedRadioButtonId() == R.id.debutant) { //débutant
            niveau = 1;
          }
          if (levelGroup.getCheckedRadioButtonId() == R.id.intermediaire) { //Intermédiaire
            niveau = 2;
          }
          if (levelGroup.getCheckedRadioButtonId() == R.id.expert) {  //Expert
            niveau = 3;
          }
          locationDistance = distanceBar.getProgress();
          // At most one chip is checked here; with none checked, categorie stays empty, which
          // turns the category filter off.
          for (int i = 0; i < categoryGroup.getChildCount(); i++) {
            Chip chip = (Chip) categoryGroup.getChildAt(i);
            if (chip.isChecked()) {
              categorie = chip.getText().toString();
            }
          }
          prefs.editor.putInt("idNiveau", niveau);
          prefs.editor.putInt("distance", locationDistance);
          prefs.editor.putString("categorie", categorie);
          // commit writes synchronously, so the values are in place before the list filters with
          // them again.
          prefs.editor.commit();
          Toast.makeText(this.getContext(), getString(R.string.parametre_filtre), Toast.LENGTH_SHORT).show();
        }
        break;
      default:
        return super.onOptionsItemSelected(item);
    }
    // The validate item is reported as handled even when the choice was refused.
    return true;
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    // valider_menu supplies the action_valider item handled above.
    inflater.inflate(R.menu.valider_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

}
