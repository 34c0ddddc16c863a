/*
 * Parses a JSON server reply for WelberixBottomSheetFragment and shows its message as a long
 * toast: success_msg when "error" is false, error_msg otherwise. A reply that is not JSON or lacks
 * these keys raises JSONException, which is printed and shown through AppUtils.showError instead.
 */
package app.welberix;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import common.util.AppUtils;

public class ToastResponseListener implements Response.Listener<String> {
    public final WelberixBottomSheetFragment fragment;

    public ToastResponseListener(WelberixBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            boolean mError = jObj.getBoolean("error");
            String errorMsg;
            if (!mError)
                errorMsg = jObj.getString("success_msg");
            else
                errorMsg = jObj.getString("error_msg");
            Toast.makeText(fragment.getContext(), errorMsg, Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showError(e, fragment.getContext(), Toast.LENGTH_LONG);
        }
    }
}
