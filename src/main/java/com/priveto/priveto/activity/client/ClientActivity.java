/*
 * Main screen for a logged-in client: a toolbar and a navigation drawer swap fragments in one
 * container, and the drawer header shows the session's name and picture. onCreate builds the views
 * and installs the home list on first creation. It also registers with the availability checker,
 * connects a location client, submits a high-accuracy location-settings check and asks for
 * fine-location permission. Drawer choices either go through showFragment, start share or store
 * intents, or clear the session and open the login screen. Back closes an open drawer first, then
 * shows an exit dialog; onDestroy undoes the listener registration and the client connection.
 */
package com.priveto.priveto.activity.client;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import app.session.SessionManager;
import app.welberix.FavoritesFragment;
import app.welberix.FeedbackFragment;
import app.welberix.WelberixListFragment;
import app.welberix.ProfileFragment;
import app.welberix.ExitDialogCancelListener;
import app.welberix.DismissAndExitClickListener;
import app.welberix.ResolutionResultCallback;
import app.welberix.BricoleursMapFragment;
import app.welberix.DemandesFragment;
import com.availability.AvailabilityChecker;
import com.availability.AvailabilityListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.material.navigation.NavigationView;
import com.priveto.priveto.R;
import com.priveto.priveto.activity.LoginActivity;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Acts as its own drawer, availability and location-client listener, so every callback from those
 * sources lands in this instance; the location and availability callbacks are empty overrides.
 */
public class ClientActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, AvailabilityListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{

    public Toolbar toolbar;
    public SessionManager sessionManager;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;

    public NavigationView navigationView;
    public CircleImageView headerImage;
    public TextView headerName;

    /**
     * Kept as a field so onDestroy can remove this activity from the same checker it was added to.
     */
    public AvailabilityChecker availabilityChecker;
    /**
     * Kept so onDestroy can disconnect the client that onCreate connected.
     */
    public GoogleApiClient mGoogleApiClient;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client);
        sessionManager = new SessionManager(getApplicationContext());

        // init receives the application context rather than the activity; the next line overwrites
        // the field with getInstance's result, and that object is the one the listener is added to
        // and later removed from.
        availabilityChecker = AvailabilityChecker.init(getApplicationContext());
        availabilityChecker = AvailabilityChecker.getInstance();
        // Registers this activity with the shared checker until onDestroy. Its callbacks arrive in
        // onAvailabilityChanged, which does nothing with them.
        availabilityChecker.addListener(this);


        toolbar = findViewById(R.id.main_toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);

        // Index 0 is the first header view of the navigation view; the name and image views are
        // looked up inside it, not in the activity layout.
        View header = navigationView.getHeaderView(0);
        headerName = header.findViewById(R.id.header_name);
        headerImage = header.findViewById(R.id.header_img);

        toolbar.setTitle(getString(R.string.accueil));
        setSupportActionBar(toolbar);
        navigationView.setNavigationItemSelectedListener(this);

        // The toggle ties the toolbar's navigation button to the drawer; syncState sets its icon
        // to match the drawer's current open or closed state.
        drawerToggle = new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.openNavDrawer, R.string.closeNavDrawer);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // Only on first creation: after a recreation the fragment manager restores the previous
        // fragment, and replacing it here would throw that restored screen away.
        if ( savedInstanceState == null ) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new WelberixListFragment()).commit();
            navigationView.setCheckedItem(R.id.nav_accueil);
        }

        // Built by plain concatenation, so a missing first name or name appears as the word null
        // on its side of the space.
        headerName.setText(sessionManager.getFirstName() + " " + sessionManager.getName());
        String url = sessionManager.getImage();
        // Glide loads the session's image URL into the header: the default user drawable shows
        // while loading and on failure, the memory cache is skipped, and the disk cache keeps both
        // source and transformed data (ALL).
        RequestBuilder<Drawable> requestBuilder = Glide.with(getApplicationContext()).load(url);
        requestBuilder.apply(RequestOptions.placeholderOf(R.drawable.user_image));
        requestBuilder.apply(RequestOptions.errorOf(R.drawable.user_image));
        requestBuilder.apply(RequestOptions.skipMemoryCacheOf(true));
        requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
        requestBuilder.into(headerImage);
        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(getString(R.string.profil), new ProfileFragment());
                // menu_none is checked so no drawer entry stays highlighted; because
                // onNavigationItemSelected compares against the checked item, any entry tapped
                // afterwards, home included, builds a fresh fragment.
                navigationView.setCheckedItem(R.id.menu_none);
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        });

        // Delegates to the image's listener so tapping the name and tapping the picture behave the
        // same.
        headerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                headerImage.callOnClick();
            }
        });


        GoogleApiClient.Builder mGoogleApiClientBuilder;
        //detect the mobile location
        mGoogleApiClientBuilder = new GoogleApiClient.Builder(getApplicationContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this);
        mGoogleApiClient = mGoogleApiClientBuilder.build();
        mGoogleApiClient.connect();
        LocationRequest mLocationRequest = new LocationRequest();

        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Intervals are in milliseconds: 30 * 1000 = 30 s preferred, 5 * 1000 = 5 s at the
        // fastest.
        mLocationRequest.setInterval(30 * 1000);
        mLocationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder mLocationSettingsRequestBuilder = new LocationSettingsRequest.Builder();
        mLocationSettingsRequestBuilder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequestBuilder.setAlwaysShow(true);
        // The settings check runs through the client built above; its result goes to a
        // ResolutionResultCallback constructed with this activity.
        LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mLocationSettingsRequestBuilder.build())
                .setResultCallback(new ResolutionResultCallback(ClientActivity.this));
        // Runtime permission requests start at API 23 (M). On earlier versions the permission is
        // granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //If we do not have the permission ACCESS_FINE_LOCATION
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Both branches send the same request with code 99, so no rationale is shown
                    // either way; the outcome comes back to onRequestPermissionsResult tagged with
                    // 99.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            99);
                } else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            99);
                }

            }

        }
    }

    /**
     * Returning true tells the NavigationView to show the tapped entry as selected, and that
     * checked item is what the guards below compare against to avoid rebuilding the screen already
     * shown.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_accueil:
                // Re-tapping the entry already checked keeps the current fragment and its state
                // instead of replacing it with a new instance; the same guard repeats for the next
                // four entries.
                if ( navigationView.getCheckedItem().getItemId() != R.id.nav_accueil ) {
                    showFragment(getString(R.string.accueil), new WelberixListFragment());
                }
                break;

            case R.id.nav_proximite:
                if ( navigationView.getCheckedItem().getItemId() != R.id.nav_proximite ) {
                    showFragment(getString(R.string.a_proximit), new BricoleursMapFragment());
                }
                break;

            case R.id.nav_demande:
                if ( navigationView.getCheckedItem().getItemId() != R.id.nav_demande ) {
                    showFragment(getString(R.string.mes_demandes), new DemandesFragment());
                }
                break;

            case R.id.nav_favorite:
                if ( navigationView.getCheckedItem().getItemId() != R.id.nav_favorite ) {
                    showFragment(getString(R.string.mes_favorits), new FavoritesFragment());
                }
                break;

            case R.id.nav_feedback:
                if ( navigationView.getCheckedItem().getItemId() != R.id.nav_feedback ) {
                    showFragment(getString(R.string.mes_feedback), new FeedbackFragment());
                }
                break;

            // The shared text is the partager_intent string followed directly by the package name,
            // with no separator added between them.
            case R.id.nav_partager:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.partager_intent) + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;

            case R.id.nav_noter:
                // Tries the market: scheme first; NO_HISTORY keeps the store out of the history,
                // and NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // When no app handles market: URIs, startActivity throws ActivityNotFoundException
                // and the same details page is opened as a web URL instead.
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;

            // Marks the session logged out, clears the stored session data, opens the login screen
            // and finishes this activity so back does not return to it.
            case R.id.nav_logout:
                sessionManager.setLoggedIn(false);
                sessionManager.editor.clear();
                sessionManager.editor.commit();
                startActivity(new Intent(getApplicationContext(),LoginActivity.class));
                finish();
                break;

        }

        // Runs after every branch, including logout and the external intents.
        drawerLayout.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Uses replace without addToBackStack, so each change discards the previous fragment and back
     * never steps through earlier screens; the title is set at once, although the commit itself
     * runs later.
     */
    public void showFragment(String toolbarTitle, Fragment f) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, f).commit();
        toolbar.setTitle(toolbarTitle);
    }

    /**
     * The first back press closes an open drawer; only a back press with the drawer closed builds
     * the exit dialog.
     */
    @Override
    public void onBackPressed() {
        if(drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
        else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(ClientActivity.this, R.style.myDialog));
            View mView = getLayoutInflater().inflate(R.layout.quiter_dialog, null);
            TextView title = mView.findViewById(R.id.dialog_title);
            TextView annuler = mView.findViewById(R.id.dialog_annuler);
            TextView valider = mView.findViewById(R.id.dialog_valider);
            dialog.setView(mView);
            AlertDialog alertDialog = dialog.create();

            annuler.setOnClickListener(new ExitDialogCancelListener(ClientActivity.this, alertDialog));

            valider.setOnClickListener(new DismissAndExitClickListener(ClientActivity.this, alertDialog));
            // Cancelable, so back or a tap outside closes the dialog without either button's
            // listener running.
            alertDialog.setCancelable(true);
            alertDialog.show();
        }
    }

    // Runs the default back handling, bypassing the exit confirmation dialog.
    public static void callSuperOnBackPressed(ClientActivity activity) {
        // superOnBackPressed is private, so this public static method is how other classes reach
        // the default back handling.
        activity.superOnBackPressed();
    }

    /**
     * The location client's callbacks are left empty: nothing in this class reacts to connecting,
     * suspension or failure.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onAvailabilityChanged(boolean isAvailable) {

    }

    /**
     * Releases what onCreate registered or connected, so the shared checker and the location client
     * keep no destroyed activity.
     */
    @Override
    protected void onDestroy() {
        availabilityChecker.removeListener(this);
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    /**
     * No fragment transaction in this class joins the back stack, so the default handling here
     * finishes the activity.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
