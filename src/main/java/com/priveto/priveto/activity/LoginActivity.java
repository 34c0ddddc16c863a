/*
 * Entry screen that routes a returning user and otherwise hosts the sign-in flow. onCreate reads
 * the saved session. A logged-in user is sent to WelberixActivity or ClientActivity according to
 * the stored dtype, and this activity finishes without loading a layout. Otherwise it loads the
 * auth layout, registers with AvailabilityChecker to keep the static connectionAvailable flag
 * current, and shows MainFragment. It then starts the shared location settings check, whose client
 * onDestroy releases.
 */
package com.priveto.priveto.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.availability.AvailabilityChecker;
import com.availability.AvailabilityListener;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.priveto.priveto.R;
import com.priveto.priveto.activity.client.ClientActivity;
import com.priveto.priveto.activity.welberix.WelberixActivity;

import app.auth.MainFragment;
import app.location.LoginResolutionListener;
import app.session.SessionManager;

/**
 * Launcher. A signed-in user goes straight to his role's screen; anyone else gets the auth screens
 * in R.id.frameContainer, starting with MainFragment.
 */
public class LoginActivity extends AppCompatActivity implements AvailabilityListener {

    // Whether a network connection is available. The auth screens read it before each request.
    public static boolean connectionAvailable;

    /**
     * Built on the application context at the start of onCreate and read there to pick the route.
     */
    public SessionManager session;
    // The location client of the settings check, released in onDestroy
    public GoogleApiClient googleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext());

        // setLoggedIn(true) is written on login; the same routing as LoginResponseListener.
        if (session.isLoggedIn()) {
            Intent intent;
            // Any dtype other than "Welberix", including null, goes to ClientActivity. Calling
            // equals on the literal cannot throw on null.
            if ("Welberix".equals(session.getDtype())) {
                intent = new Intent(this, WelberixActivity.class);
            } else {
                intent = new Intent(this, ClientActivity.class);
            }
            startActivity(intent);
            finish();
            // finish followed by return ends onCreate here, so nothing below runs for a signed-in
            // user.
            return;
        }

        setContentView(R.layout.activity_login);

        // Tells this activity the current state at once, then every change.
        AvailabilityChecker.init(getApplicationContext()).addListener(this);

        // On recreation the fragment manager restores the auth screen that was shown, so adding
        // MainFragment again would reset the flow.
        if (savedInstanceState == null) {
            // onBackPressed looks for the tag "Main_Fragment" to tell whether the first screen is
            // showing.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameContainer, new MainFragment(), "Main_Fragment").commit();
        }

        // Same location settings check as ClientActivity; the answer goes to LoginResolutionListener,
        // which may show the system dialog under request code 1000.
        googleApiClient = checkLocationSettings(getApplicationContext(), new LoginResolutionListener(LoginActivity.this));
    }

    /**
     * Releases what onCreate registered or connected; both stay null when it went straight on.
     */
    @Override
    protected void onDestroy() {
        if (googleApiClient != null) {
            // The listener is added only on the path that also builds the client, so a non-null
            // client means removeListener is due.
            AvailabilityChecker.getInstance().removeListener(this);
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * ClientActivity's location settings check (high accuracy, 30 s / 5 s); the callback gets the
     * outcome. Also used by WelberixActivity. Returns the connected client, for the caller to
     * disconnect when it is destroyed.
     */
    public static GoogleApiClient checkLocationSettings(Context context, ResultCallback<? super LocationSettingsResult> callback) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .build();
        // connect returns before the connection is made, and the settings result reaches the
        // caller only through the callback.
        googleApiClient.connect();
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // The values are in milliseconds: 30000 ms between updates, and no faster than every 5000
        // ms.
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder settingsRequestBuilder = new LocationSettingsRequest.Builder();
        settingsRequestBuilder.addLocationRequest(locationRequest);
        // setAlwaysShow(true) makes the resolution dialog offer no "never" choice.
        settingsRequestBuilder.setAlwaysShow(true);
        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, settingsRequestBuilder.build())
                .setResultCallback(callback);
        return googleApiClient;
    }

    /**
     * The auth screens replace each other without a back stack, so back from any of them returns
     * to MainFragment, and back from MainFragment leaves.
     */
    @Override
    public void onBackPressed() {
        // findFragmentByTag finds MainFragment only while it is the screen in the container, since
        // each replace removes the previous fragment.
        if (getSupportFragmentManager().findFragmentByTag("Main_Fragment") == null) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.left_enter, R.anim.right_out)
                    .replace(R.id.frameContainer, new MainFragment(), "Main_Fragment").commit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onAvailabilityChanged(boolean isAvailable) {
        // Called once at registration and then on every connectivity broadcast. Because the field
        // is static, its value outlives this activity.
        connectionAvailable = isAvailable;
    }
}
