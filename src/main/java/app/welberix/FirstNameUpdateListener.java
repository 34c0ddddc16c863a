/*
 * Handles the reply to a first-name update from ProfileUpdateSheet. On success it saves the new
 * name locally, refreshes the header and returns to the main view; otherwise it toasts the
 * server's message.
 */
package app.welberix;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import common.util.AppUtils;

public class FirstNameUpdateListener implements Response.Listener<String> {
    public final ProfileUpdateSheet sheet;
    public final String value;

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean error = jsonObject.getBoolean("error");

            if (!error) {

                String successMsg= jsonObject.getString("success_msg");
                Toast.makeText(sheet.getContext(),successMsg,Toast.LENGTH_LONG).show();

                // The session is written only after the server confirms, so a rejected update
                // leaves the stored name unchanged.
                sheet.session.editor.putString("userPrenom", value);
                sheet.session.editor.commit();
                // Reads both names back from the session, so the header shows the committed values
                // joined by one space.
                sheet.headerName.setText(sheet.session.getFirstName()+" "+sheet.session.getName());
                sheet.returnToMain();

            } else {

                String errorMsg = jsonObject.getString("error_msg");
                Toast.makeText(sheet.getContext(),errorMsg,Toast.LENGTH_LONG).show();
            }
        } catch(JSONException e){
            // A malformed body leaves the session untouched, and the parse error is shown through
            // AppUtils.showError.
            e.printStackTrace();

            AppUtils.showError(e, sheet.getContext(), Toast.LENGTH_LONG);
        }
    }

    public FirstNameUpdateListener(ProfileUpdateSheet profileUpdateSheet, String userPrenom) {
        sheet=profileUpdateSheet;
        value=userPrenom;
    }

}
