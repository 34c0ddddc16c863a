/*
 * Handles the result of a location-settings check for ClientActivity. When the status says the
 * user can resolve the problem, it starts the system resolution dialog with request code 1000, and
 * the outcome returns to the activity's onActivityResult. Every other status code is ignored.
 */
package app.welberix;

import android.content.IntentSender;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.priveto.priveto.activity.client.ClientActivity;

public class ResolutionResultCallback implements ResultCallback {
    public final ClientActivity activity;

    public ResolutionResultCallback(ClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result result) {
        // The cast assumes this callback is only attached to a location-settings request; any
        // other Result type throws ClassCastException.
        final Status status = ((LocationSettingsResult) result).getStatus();

        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    // Show the dialog by calling startResolutionForResult()
                    status.startResolutionForResult(activity, 1000);
                } catch (IntentSender.SendIntentException e) {
                }
                break;
        }
    }
}
