/*
 * Handles the server's answer to a demande deletion. The server returns a JSON object whose
 * "error" flag selects between showing "success_msg" and reloading the list, or showing
 * "error_msg".
 */
package app.welberix;

import android.widget.Toast;

import com.android.volley.Response;
import com.priveto.priveto.R;

import org.json.JSONException;
import org.json.JSONObject;

import common.util.AppUtils;

public class DeleteDemandeListener implements Response.Listener<String>
{
    public final DemandesFragment fragment;

    @Override
    public void onResponse(String response) {
        JSONObject obj;
        try {
            obj = new JSONObject(response);
            if(!obj.getBoolean("error"))
            {
                String successMsg = obj.getString("success_msg");
                Toast.makeText(fragment.getContext(), successMsg, Toast.LENGTH_LONG).show();

                // Replaces the screen with a new DemandesFragment, whose onCreateView sends the
                // list request again, so the deleted item disappears.
                fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new DemandesFragment(), null).commit();

            } else {
                String errormsg = obj.getString("error_msg");
                Toast.makeText(fragment.getContext(), errormsg, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing "error" or message key lands here.
            e.printStackTrace();
            AppUtils.showError(e ,fragment.getContext(), Toast.LENGTH_LONG);
        }
    }
    public DeleteDemandeListener(DemandesFragment demandesFragment)
    {
        fragment = demandesFragment;
    }
}
