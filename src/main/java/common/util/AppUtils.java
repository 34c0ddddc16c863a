/*
 * Static, stateless helpers for form fields and for error reporting. getText trims a field's text,
 * and isEmpty and getPrice build on that text. startMessage, logError and showError assemble a
 * message in a StringBuilder and send it to the log or to a toast.
 */
package common.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Small static helpers shared by the screens and the Volley listeners.
 */
public class AppUtils {

    /**
     * The trimmed text of the field's EditText.
     */
    public static String getText(TextInputLayout layout) {
        // Because of the trim, a field holding only spaces counts as empty in isEmpty and parses
        // as empty text in getPrice.
        return layout.getEditText().getText().toString().trim();
    }

    public static boolean isEmpty(TextInputLayout layout) {
        return getText(layout).isEmpty();
    }

    /**
     * The field's text as a number, or null after showing error under the field when that text is
     * not a plain number, such as "." or "12,5" written with a comma.
     */
    public static Double getPrice(TextInputLayout layout, String error) {
        try {
            // Empty text also throws here, so an empty field gets the error and null too; for
            // example "12.5" gives 12.5, while "" or "." gives null.
            return Double.parseDouble(getText(layout));
        } catch (NumberFormatException e) {
            layout.setError(error);
            return null;
        }
    }

    public static StringBuilder startMessage(String start) {
        return new StringBuilder().append(start);
    }

    /**
     * Appends the error's message to the given start and logs the whole line under tag.
     */
    public static void logError(VolleyError error, StringBuilder message, String tag) {
        // This changes the caller's builder, so reusing one builder across calls keeps appending;
        // a null message is appended as the text "null".
        message.append(error.getMessage());
        Log.e(tag, message.toString());
    }

    /**
     * Toasts "Json error: " followed by the exception's message.
     */
    public static void showError(Exception e, Context context, int toastLength) {
        Toast.makeText(context, startMessage("Json error: ").append(e.getMessage()).toString(), toastLength).show();
    }
}
