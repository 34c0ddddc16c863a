/*
 * Dialog button listener that just cancels the dialog; the ProfileFragment given to the
 * constructor is not kept.
 */
package app.welberix;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener{
    public CancelClickListener(ProfileFragment profileFragment) {
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.cancel();
    }
}
