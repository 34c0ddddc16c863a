/*
 * Main screen for a signed-in Welberix account: a toolbar, a navigation drawer and a container
 * whose fragment showFragment swaps. onCreate fills the drawer header from SessionManager and
 * makes the header open ProfileFragment. It also starts the location settings check and, on API 23
 * and above, requests fine location. Drawer items other than logout replace the fragment only when
 * a different item was checked, while logout clears the session and returns to LoginActivity. Back
 * closes the drawer or asks for confirmation, and only the dialog's confirm button reaches the
 * default back handling, through invokeBackPressed and superOnBackPressed.
 */
package com.priveto.priveto.activity.welberix;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.navigation.NavigationView;
import com.priveto.priveto.R;
import com.priveto.priveto.activity.LoginActivity;

import app.session.SessionManager;
import app.welberix.fragment.DemandeFragment;
import app.welberix.fragment.DismissAndExitClickListener;
import app.welberix.fragment.ExitDialogCancelListener;
import app.welberix.fragment.FeedbackFragment;
import app.welberix.fragment.OfferListFragment;
import app.welberix.fragment.ProfileFragment;
import app.welberix.fragment.ResolutionCallback;
import app.welberix.fragment.ServiceFragment;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Hosts the welberix's drawer screens in R.id.fragment_container, the twin of ClientActivity. On
 * creation it also starts a location settings check and asks for fine location permission.
 */
public class WelberixActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public Toolbar toolbar;
    public SessionManager sessionManager;
    public DrawerLayout drawerLayout;
    /**
     * Links the drawer to the toolbar's navigation button. syncState in onCreate draws the icon to
     * match the drawer's current state.
     */
    public ActionBarDrawerToggle drawerToggle;

    public NavigationView navigationView;
    /**
     * Both header views open the profile screen; the name only forwards its click to the image.
     */
    public CircleImageView headerImage;
    public TextView headerName;
    // The location client of the settings check, released in onDestroy
    public GoogleApiClient googleApiClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welberix);
        sessionManager = new SessionManager(getApplicationContext());

        toolbar = findViewById(R.id.main_toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);

        View header = navigationView.getHeaderView(0);
        headerName = header.findViewById(R.id.header_name);
        headerImage = header.findViewById(R.id.header_img);

        // The title matches the first screen, DemandeFragment, and showFragment updates it on
        // every later switch.
        toolbar.setTitle(getString(R.string.demandes_proches));
        setSupportActionBar(toolbar);
        navigationView.setNavigationItemSelectedListener(this);

        // The two string resources are the accessibility descriptions for opening and closing the
        // drawer.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.openNavDrawer, R.string.closeNavDrawer);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // Only on a fresh start; after recreation the fragment manager restores the shown screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new DemandeFragment()).commit();
            // Marks the default screen's item as checked, which the guards in
            // onNavigationItemSelected compare against.
            navigationView.setCheckedItem(R.id.nav_demandes_bri);
        }

        headerName.setText(sessionManager.getFirstName() + " " + sessionManager.getName());
        String url = sessionManager.getImage();
        // Glide loads the stored image URL into the header, showing user_image while loading and
        // if the load fails.
        RequestBuilder<Drawable> requestBuilder = Glide.with(getApplicationContext()).load(url);
        requestBuilder.apply(RequestOptions.placeholderOf(R.drawable.user_image));
        requestBuilder.apply(RequestOptions.errorOf(R.drawable.user_image));
        // Skipping the memory cache while keeping every disk cache entry means each creation reads
        // the picture from disk or the network again, never from memory.
        requestBuilder.apply(RequestOptions.skipMemoryCacheOf(true));
        requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
        requestBuilder.into(headerImage);
        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showFragment also sets the toolbar title to the profile string.
                showFragment(getString(R.string.profil), new ProfileFragment());
                // Checks the hidden item so that every drawer entry can open its screen again.
                navigationView.setCheckedItem(R.id.menu_none);
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        });

        headerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // callOnClick runs the image's listener directly, so both views share one
                // behaviour.
                headerImage.callOnClick();
            }
        });

        // The outcome of the location settings check goes to ResolutionCallback, which may show
        // the system dialog under request code 1000.
        googleApiClient = LoginActivity.checkLocationSettings(getApplicationContext(), new ResolutionCallback(WelberixActivity.this));

        // Runtime permission requests start at API 23 (M); the result comes back under request code 99.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asked only while the permission is not yet granted, so a user who has already
            // allowed it sees no prompt.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        99);
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The checked item read here is still the previous selection, so each guard skips
        // rebuilding the screen already shown.
        switch (item.getItemId()) {
            case R.id.nav_demandes_bri:
                if (navigationView.getCheckedItem().getItemId() != R.id.nav_demandes_bri) {
                    showFragment(getString(R.string.demandes_proches), new DemandeFragment());
                }
                break;

            case R.id.nav_services:
                if (navigationView.getCheckedItem().getItemId() != R.id.nav_services) {
                    showFragment(getString(R.string.mes_services), new ServiceFragment());
                }
                break;

            case R.id.nav_offres:
                if (navigationView.getCheckedItem().getItemId() != R.id.nav_offres) {
                    showFragment(getString(R.string.mes_offres), new OfferListFragment());
                }
                break;

            case R.id.nav_mes_feedback:
                if (navigationView.getCheckedItem().getItemId() != R.id.nav_mes_feedback) {
                    showFragment(getString(R.string.mes_feedback), new FeedbackFragment());
                }
                break;

            case R.id.nav_logout:
                sessionManager.setLoggedIn(false);
                // Clearing and committing the session's editor wipes the saved account before
                // LoginActivity starts, so its isLoggedIn check no longer routes back here.
                sessionManager.editor.clear();
                sessionManager.editor.commit();
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                // finish removes this screen, so back from the login screen cannot return to it.
                finish();
                break;
        }

        // Every selection, including a repeated one, closes the drawer.
        drawerLayout.closeDrawer(GravityCompat.START);

        // Returning true lets the NavigationView mark the tapped item as checked.
        return true;
    }

    /**
     * Replaces without adding to the back stack, so back goes to onBackPressed.
     */
    public void showFragment(String toolbarTitle, Fragment f) {
        // commit runs the replacement later, while the title changes at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, f).commit();
        toolbar.setTitle(toolbarTitle);
    }

    @Override
    protected void onDestroy() {
        // onCreate always sets the client, so it is disconnected here without a null check.
        googleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A first back press only closes an open drawer. Otherwise the exit dialog is shown.
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
        else {
            // ContextThemeWrapper applies the myDialog style to the dialog built from it.
            AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(WelberixActivity.this, R.style.myDialog));
            View mView = getLayoutInflater().inflate(R.layout.quiter_dialog, null);
            TextView annuler = mView.findViewById(R.id.dialog_annuler);
            TextView valider = mView.findViewById(R.id.dialog_valider);
            dialog.setView(mView);
            AlertDialog alertDialog = dialog.create();

            // Cancel only dismisses. Confirm dismisses and then runs the default back handling,
            // which finishes the activity because showFragment never adds to the back stack.
            annuler.setOnClickListener(new ExitDialogCancelListener(WelberixActivity.this, alertDialog));

            valider.setOnClickListener(new DismissAndExitClickListener(WelberixActivity.this, alertDialog));
            // Pressing back again, or tapping outside, closes the dialog just like cancel.
            alertDialog.setCancelable(true);
            alertDialog.show();
        }
    }

    // Runs the default back handling, bypassing the exit confirmation dialog.
    public static void invokeBackPressed(WelberixActivity activity) {
        activity.superOnBackPressed();
    }

    /**
     * super.onBackPressed cannot be invoked on another instance, so this private wrapper is what
     * invokeBackPressed reaches.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
