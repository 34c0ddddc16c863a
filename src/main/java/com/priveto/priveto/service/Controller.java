/*
 * Application subclass that keeps itself in a static instance, queues Volley requests on one
 * lazily built RequestQueue, and turns Volley errors into toast messages. On low memory it drops
 * every AvailabilityChecker listener. The instance is only set in onCreate, so static callers
 * reach it after the application has started.
 */
package com.priveto.priveto.service;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.availability.AvailabilityChecker;

import com.priveto.priveto.R;

public class Controller extends Application{

    public static final String TAG = Controller.class.getSimpleName();

    /**
     * Stays null until the first addToRequestQueue call builds it from the application context.
     */
    public RequestQueue requestQueue;
    public SQLiteDatabase database;

    /**
     * Null before onCreate has run.
     */
    public static Controller instance;

    public static synchronized Controller getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before AvailabilityChecker.init runs, so getInstance is non-null from there on.
        instance = this;
        AvailabilityChecker.init(this);
    }
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // Empty or null tags fall back to TAG, for example "" becomes "Controller", so every
        // queued request carries a non-empty tag.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        requestQueue.add(req);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        AvailabilityChecker.getInstance().removeAllListeners();
    }

    /**
     * Branch order matters: NoConnectionError extends NetworkError in Volley, so it takes the
     * first branch. A plain VolleyError matches none and shows no toast.
     */
    public static void showVolleyError(VolleyError volleyError, Context context) {

        String message = null;

        if (volleyError instanceof NetworkError) {
            message = context.getString(R.string.erreur_cnx_impo);
        } else if (volleyError instanceof ServerError) {
            message = context.getString(R.string.erreur_serveur);
        } else if (volleyError instanceof AuthFailureError) {
            message = context.getString(R.string.erreur_cnx_impo);
        } else if (volleyError instanceof ParseError) {
            message = context.getString(R.string.erreur_analyse);
        } else if (volleyError instanceof NoConnectionError) {
            message = context.getString(R.string.erreur_cnx_impo);
        } else if (volleyError instanceof TimeoutError) {
            message = context.getString(R.string.erreur_cnx_delai);
        } else return;

        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
