/*
 * Handles the result of a location-settings check for WelberixActivity. When the user can fix the
 * settings, it starts the system resolution dialog, and the activity receives the outcome.
 */
package app.welberix.fragment;

import android.content.IntentSender;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.priveto.priveto.activity.welberix.WelberixActivity;

public class ResolutionCallback implements ResultCallback<Result> {
    private final WelberixActivity activity;

    public ResolutionCallback(WelberixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result locationResult) {
        // The cast requires a LocationSettingsResult; any other Result type would throw
        // ClassCastException here.
        Status status = ((LocationSettingsResult) locationResult).getStatus();
        // Only RESOLUTION_REQUIRED is acted on; the activity and 1000 are passed along.
        if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
            try {
                status.startResolutionForResult(this.activity, 1000);
            } catch (IntentSender.SendIntentException e) {
            }
        }
    }
}
