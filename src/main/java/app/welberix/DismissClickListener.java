/*
 * Closes the given AlertDialog when the view is clicked; the FeedbackFragment argument is accepted
 * but not kept.
 */
package app.welberix;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class DismissClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public DismissClickListener(FeedbackFragment fragment, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
