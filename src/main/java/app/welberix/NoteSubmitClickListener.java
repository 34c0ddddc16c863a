/*
 * The rating bar's value is cut to an int, and only a value of at least 1 leads to an
 * AddFeedbackRequest posted to BASE_URL plus URL_ADDFEEDBACK and queued under the "req_note" tag,
 * after which the dialog closes. Otherwise a toast asks for a rating and the dialog stays open so
 * the user can try again.
 */
package app.welberix;

import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.priveto.priveto.R;
import com.priveto.priveto.service.Controller;

import common.util.AppUtils;

/**
 * Submit button of the rating dialog in the welberix sheet.
 */
public class NoteSubmitClickListener implements View.OnClickListener {
    public final WelberixBottomSheetFragment fragment;
    public final RatingBar ratingBar;
    public final TextInputLayout commentLayout;
    public final AlertDialog dialog;

    public NoteSubmitClickListener(WelberixBottomSheetFragment fragment, RatingBar ratingBar, TextInputLayout commentLayout, AlertDialog dialog) {
        this.fragment = fragment;
        this.ratingBar = ratingBar;
        this.commentLayout = commentLayout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The cast truncates: 0.5 stars becomes 0 and is rejected, while 3.5 is sent as 3.
        int rating = (int) ratingBar.getRating();
        if (rating >= 1) {
            // This is the sheet's userId, set from "uid" by WelberixDetailsResponseListener;
            // before that reply arrives the int field still holds 0.
            int welberixId = fragment.userId;
            String comment = AppUtils.getText(commentLayout);
            AddFeedbackRequest addFeedbackRequest = new AddFeedbackRequest(fragment, Request.Method.POST, fragment.getString(R.string.BASE_URL) + fragment.getString(R.string.URL_ADDFEEDBACK), new ToastResponseListener(fragment), new SendNoteErrorListener(fragment), welberixId, rating, comment);
            Controller.getInstance().addToRequestQueue(addFeedbackRequest, "req_note");
            // The dialog is closed as soon as the request is queued; the reply is handled by
            // ToastResponseListener or SendNoteErrorListener.
            dialog.dismiss();
        } else {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.ajouter_note), Toast.LENGTH_LONG).show();
        }
    }
}
