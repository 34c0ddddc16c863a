/*
 * Lists the signed-in user's feedback entries fetched from the server and lets the user delete or
 * edit one through a contextual action mode. onCreateView reads the user id from SessionManager
 * and calls loadFeedbacks. That method posts the id with Volley, parses the JSON reply into
 * Feedback objects and binds a new FeedbackAdapter. A long press copies the row's id, rating and
 * comment into selectedId, rating and comment. The action callback then either queues a
 * FeedbackIdRequest to delete that id, or opens a rating dialog prefilled with those values whose
 * buttons are handled by DismissClickListener and RatingSubmitListener.
 */
package app.welberix;

import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.priveto.priveto.R;
import com.priveto.priveto.model.Feedback;
import com.priveto.priveto.service.Controller;

import app.adapter.FeedbackAdapter;
import common.util.AppUtils;
import app.session.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackFragment extends Fragment {
    public SessionManager session;
    public ListView feedbackList;
    public View rootView;
    /**
     * Filled by loadFeedbacks in the order the server returns the entries. The long-click listener
     * indexes it by list position, so it must stay in step with the adapter's items.
     */
    public ArrayList<Feedback> feedbacks;
    public FeedbackAdapter adapter;
    public ActionMode actionMode;
    /**
     * selectedId, rating and comment hold a snapshot of the long-pressed entry for the action menu
     * to read later; they are 0, 0 and null until a row is long-pressed.
     */
    public int selectedId=0;
    public int rating=0;
    public String comment;
    public ActionMode.Callback actionCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater= mode.getMenuInflater();
            inflater.inflate(R.menu.delete_update_menu,menu);
            actionMode=mode;
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch(item.getItemId()) {
                case R.id.action_delete:
                    // The delete request carries selectedId as it was captured at long-press time.
                    // Its response and error listeners receive this fragment so they can act on
                    // the result.
                    final FeedbackIdRequest deleteNoteRequest=new FeedbackIdRequest(FeedbackFragment.this,Request.Method.POST,getString(R.string.BASE_URL)+getString(R.string.URL_DELETEFEEDBACK),
                            new NoteDeleteResponseListener(FeedbackFragment.this),new DeleteNoteErrorListener(FeedbackFragment.this),selectedId);
                    Controller.getInstance().addToRequestQueue(deleteNoteRequest,"req_note");
                    // The mode is finished straight away, before the server answers.
                    mode.finish();
                    return true;
                case R.id.action_update:
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    final View dialogView = getLayoutInflater().inflate(R.layout.note_dialog, null);

                    TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
                    TextView dialogCancel = dialogView.findViewById(R.id.dialog_annuler);
                    TextView dialogValider = dialogView.findViewById(R.id.dialog_valider);
                    final TextInputLayout dialogCommentaire = dialogView.findViewById(R.id.dialog_commentaire);
                    final RatingBar dialogRating = dialogView.findViewById(R.id.dialog_rate);

                    // Prefills the dialog from the long-pressed entry, so the user edits the
                    // current rating and comment instead of starting from blank fields.
                    dialogRating.setRating(rating);
                    dialogCommentaire.getEditText().setText(comment);

                    builder.setView(dialogView);

                    final AlertDialog welberixRatingDialog = builder.create();

                    dialogCancel.setOnClickListener(new DismissClickListener(FeedbackFragment.this,welberixRatingDialog));
                    // RatingSubmitListener gets the rating bar, the comment field and the dialog,
                    // so it can read the edited values and close the dialog itself.
                    dialogValider.setOnClickListener(new RatingSubmitListener(FeedbackFragment.this,dialogRating,dialogCommentaire,welberixRatingDialog));

                    welberixRatingDialog.setCancelable(true);
                    welberixRatingDialog.show();
                    // Only the action bar closes here; the dialog shown just above stays open.
                    mode.finish();
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            actionMode=null;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_feedback, container, false);

        setHasOptionsMenu(true);

        feedbackList=rootView.findViewById(R.id.listview);

        session = new SessionManager(getContext());
        // parseInt throws NumberFormatException if the stored user id is null or not a decimal
        // integer.
        loadFeedbacks(Integer.parseInt(session.getUserId()));

        feedbackList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                if(actionMode!=null){
                    return false;
                }
                // startActionMode calls onCreateActionMode, which also stores the mode in
                // actionMode.
                actionMode=getActivity().startActionMode(actionCallback);
                view.setSelected(true);
                // position indexes the feedbacks list directly. For example, a long press at
                // position 2 copies the id, rating and comment of the third parsed entry.
                selectedId= feedbacks.get(position).getId();
                rating=feedbacks.get(position).getValeur();
                comment=feedbacks.get(position).getCommentaire();
                return true;

            }
        });

        return rootView;
    }

    public void loadFeedbacks(final int id){
        // The list is replaced before the request is sent, so a reload starts from a new list
        // instead of adding to the old one. Until the reply arrives, the long-click listener sees
        // this new list.
        feedbacks = new ArrayList<>();
        StringRequest feedbackRequest = new StringRequest(Request.Method.POST
                , getString(R.string.BASE_URL) + getString(R.string.URL_FEEDBACK_CLIENT), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // getBoolean throws JSONException when "error" is missing, and that is caught
                    // below.
                    boolean error = jsonObject.getBoolean("error");

                    if (!error) {

                        JSONArray feedbackArray=jsonObject.getJSONArray("feedback");

                        for(int i=0;i<feedbackArray.length();i++){

                            JSONObject feedbackObject=feedbackArray.getJSONObject(i);

                            // Every field is read with a strict getter, so one missing or mistyped
                            // key stops the parse at that entry and no adapter is set.
                            // dateCreation must be in yyyy-mm-dd form, as java.sql.Date.valueOf
                            // requires.
                            Feedback feedback=new Feedback(feedbackObject.getInt("id"),
                                    feedbackObject.getString("commentaire"),
                                    feedbackObject.getInt("valeur"),feedbackObject.getInt("idc"),
                                    feedbackObject.getInt("idb"),feedbackObject.getString("nom"),
                                    feedbackObject.getString("prenom"),feedbackObject.getString("img"),
                                    java.sql.Date.valueOf(feedbackObject.getString("dateCreation")));

                            feedbacks.add(feedback);

                        }

                        // A new adapter is set after every successful parse, so the list shows
                        // exactly the entries from this response.
                        adapter= new FeedbackAdapter(getActivity(),feedbacks);
                        feedbackList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    } else {

                        // When the server reports an error, its "error_msg" text is shown in a
                        // toast and the list is left as it was.
                        String errorMsg = jsonObject.getString("error_msg");
                        Toast.makeText(getContext(),errorMsg,Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                    AppUtils.showError(e, getContext(), Toast.LENGTH_LONG);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("ContentValues", "Recieve feedbacks Error: " + error.getMessage());
                Controller.showVolleyError(error, getContext());
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Sends the user id as the form parameter "id"; for example, 17 is sent as "17".
                Map<String, String> params = new HashMap<String, String>();

                params.put("id",String.valueOf(id));

                return params;
            }

        };

        Controller.getInstance().addToRequestQueue(feedbackRequest, "req_feedbacks");
    }

}
