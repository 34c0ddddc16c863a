/*
 * Handles the outcome of a location settings check for the login screen. The result is cast to
 * LocationSettingsResult. When its status says the user must resolve the settings, the resolution
 * dialog is started on the login activity with request code 1000.
 */
package app.location;

import android.content.IntentSender;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.priveto.priveto.activity.LoginActivity;

public class LoginResolutionListener implements ResultCallback<Result> {
    public final LoginActivity activity;

    public LoginResolutionListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onResult(Result result) {
        // Passing any other kind of Result makes this cast throw ClassCastException.
        Status status = ((LocationSettingsResult) result).getStatus();
        // Any status code other than RESOLUTION_REQUIRED is ignored.
        if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
            try {
                // If the resolution intent cannot be sent, the exception is caught and no dialog
                // appears.
                status.startResolutionForResult(activity, 1000);
            } catch (IntentSender.SendIntentException e) {
            }
        }
    }


}
