package app.welberix.fragment;

import android.widget.Toast;

import app.prefs.SessionManager;
import common.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the name-change response and, on success, stores the new name in the session.
 */
public class NomUpdateListener implements c.a.b.q.b_2 {
    private final String newNom;
    private final EditProfileSheet fragment;

    public NomUpdateListener(EditProfileSheet fragment, String newNom) {
        this.fragment = fragment;
        this.newNom = newNom;
    }

    @Override
    public void a(Object response) {
        try {
            JSONObject jObj = new JSONObject((String) response);
            if (!jObj.getBoolean("error")) {
                Toast.makeText(this.fragment.getContext(), jObj.getString("success_msg"), Toast.LENGTH_LONG).show();
                SessionManager session = this.fragment.session;
                session.editor.putString("userNom", this.newNom);
                // The name is saved before the header is rebuilt because the header reads the name
                // back from the session.
                session.editor.commit();
                this.fragment.headerName.setText(fragment.session.getUserPrenom() + " " + this.fragment.session.getUserNom());

                // Returns to the profile only on success; on an error flag the sheet stays open.
                this.fragment.returnToProfile();
            } else {
                Toast.makeText(this.fragment.getContext(), jObj.getString("error_msg"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.f(e, this.fragment.getContext(), 1);
        }
    }
}
