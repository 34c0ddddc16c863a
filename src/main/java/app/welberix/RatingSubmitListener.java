/*
 * Submit handler of the feedback rating dialog. It refuses a rating below one star with a toast;
 * otherwise it posts the rating, the comment and the fragment's selectedId as a note update, then
 * closes the dialog. The fragment, rating bar, comment field and dialog are handed in by the
 * caller and kept for the click.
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

public class RatingSubmitListener implements View.OnClickListener {

    public final RatingBar ratingBar;
    public final TextInputLayout commentLayout;
    public final AlertDialog dialog;
    public final FeedbackFragment fragment;

    public RatingSubmitListener(FeedbackFragment fragment, RatingBar ratingBar, TextInputLayout commentLayout, AlertDialog dialog) {
        this.fragment = fragment;
        this.ratingBar = ratingBar;
        this.commentLayout = commentLayout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The star value is truncated to an int, so 0.5 stars becomes 0 and is refused as no
        // rating.
        int rating = (int) ratingBar.getRating();
        if (rating < 1) {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.ajouter_note), Toast.LENGTH_LONG).show();
        } else {
            int _demandeId = fragment.selectedId;
            String _comment = AppUtils.getText(commentLayout);
            int _rating = (int) ratingBar.getRating();
            String url = fragment.getString(R.string.BASE_URL) + fragment.getString(R.string.URL_SETFEEDBACK);
            UpdateNoteRequest updateNoteRequest = new UpdateNoteRequest(fragment, Request.Method.POST, url,
                    new NoteSaveResponseListener(fragment), new UpdateNoteErrorListener(fragment), _demandeId, _rating, _comment);
            // Adding request to request queue
            Controller.getInstance().addToRequestQueue(updateNoteRequest, "req_note");
            // The dialog closes right after the request is queued, before the server answers;
            // NoteSaveResponseListener and UpdateNoteErrorListener handle the result.
            dialog.dismiss();
        }
    }
}
