/*
 * Parses the server's reply to an offer deletion as JSON with a boolean error flag. On success it
 * toasts success_msg and puts a new offer list fragment in fragment_container. On failure it
 * toasts error_msg. Malformed JSON or a missing key lands in the catch, which prints the trace and
 * toasts the parse message.
 */
package app.welberix.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.priveto.priveto.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteOfferResponseListener implements Response.Listener<String> {

    public final OfferListFragment fragment;

    public DeleteOfferResponseListener(OfferListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);

            boolean isError = jObj.getBoolean("error");
            if (!isError) {
                String success_msg = jObj.getString("success_msg");
                Toast.makeText(fragment.getContext(), success_msg, Toast.LENGTH_LONG).show();
                //get to offer list
                OfferListFragment offreFragment = new OfferListFragment();
                // A fresh fragment is used instead of changing the current one, so its
                // onCreateView requests the offers again and the deleted one drops out.
                fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, offreFragment,null).commit();

            } else {
                String error_msg = jObj.getString("error_msg");
                Toast.makeText(fragment.getContext(), error_msg, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(fragment.getContext(),
                    "Json parsing error: " + e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }

    }

}
