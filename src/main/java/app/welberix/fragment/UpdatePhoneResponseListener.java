/*
 * Handles the server's JSON reply to a phone number update from the profile sheet. On success it
 * toasts success_msg, stores the new number under userTelephone through the sheet's session
 * editor, commits it, and returns to the profile. On failure it toasts error_msg. Malformed JSON
 * or a missing key is caught, printed and toasted as a parse error.
 */
package app.welberix.fragment;

import android.widget.Toast;

import com.android.volley.Response;

import app.session.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePhoneResponseListener implements Response.Listener<String> {

    public final EditProfileSheet fragment;
    public final String telephone;

    public UpdatePhoneResponseListener(EditProfileSheet fragment, String telephone) {
        this.fragment=fragment;
        this.telephone=telephone;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);

            boolean isError = jObj.getBoolean("error");
            if (!isError) {
                String success_msg = jObj.getString("success_msg");
                Toast.makeText(fragment.getContext(), success_msg, Toast.LENGTH_LONG).show();
                //update session
                SessionManager session = fragment.session;
                // The saved number is the one given at construction, not a value from the reply,
                // and it is stored only after the server reports no error.
                session.editor.putString("userTelephone", this.telephone);
                session.editor.commit();
                fragment.returnToProfile();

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
