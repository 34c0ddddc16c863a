/*
 * Handles the server's reply to a phone number change. On success it shows "success_msg", stores
 * the new number in the session under "userTelephone" and calls returnToMain on the sheet;
 * otherwise it shows "error_msg".
 */
package app.welberix;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.session.SessionManager;
import common.util.AppUtils;

public class PhoneUpdateListener implements Response.Listener<String>
{
    public final ProfileUpdateSheet profile;
    public final String phone;

    @Override
    public void onResponse(String response)
    {
        JSONObject obj;
        try {
            obj = new JSONObject(response);
            if (!obj.getBoolean("error"))
            {
                //get successful msg
                String successMsg = obj.getString("success_msg");
                Toast.makeText(profile.getContext(), successMsg, Toast.LENGTH_LONG).show();
                SessionManager session = profile.session;
                // Saves the number that was sent, not a value read back from the response.
                session.editor.putString("userTelephone", phone);
                // The number is committed before the sheet is left, so later reads of the session
                // see the new value.
                session.editor.commit();
                profile.returnToMain();
            } else {
                String errormsg = obj.getString("error_msg");
                Toast.makeText(profile.getContext(), errormsg, Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            // An unparsable body or a missing key lands here, and nothing is saved.
            e.printStackTrace();
            AppUtils.showError(e ,profile.getContext(), Toast.LENGTH_LONG);
        }
    }
    public PhoneUpdateListener(ProfileUpdateSheet baseSheet, String phoneNum)
    {
        profile = baseSheet;
        phone = phoneNum;
    }
}
