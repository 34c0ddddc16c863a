package com.priveto.priveto.service;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.widget.Toast;

import c.a.b.a_2;
import c.a.b.j;
import c.a.b.k;
import c.a.b.m;
import c.a.b.n;
import c.a.b.o;
import c.a.b.p;
import c.a.b.s;
import c.a.b.t;
import c.a.b.u;
import c.a.b.w.b_2;
import c.a.b.w.d_2;
import c.a.b.w.g_2;
import c.c.c_2;

import com.priveto.priveto.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public class Controller extends Application{

    public static final String TAG = com.priveto.priveto.service.Controller.class.getSimpleName();

    public p requestQueue;
    public SQLiteDatabase database;

    public static com.priveto.priveto.service.Controller instance;

    /**
     * This stays null until onCreate has run.
     */
    public static synchronized com.priveto.priveto.service.Controller getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before c_2.d runs, so getInstance is non-null from there on.
        instance = this;
        c_2.d(this);
    }
    public <T> void addToRequestQueue(o<T> req, String tag) {
        TextUtils.isEmpty(tag);
        // The queue is built only on the first call and reused after that. Its cache lives in the
        // volley folder under the app cache directory.
        if (requestQueue == null) {
            Context context = getApplicationContext();
            b_2 network = new b_2(new g_2());
            File cacheDir = new File(context.getCacheDir(), "volley");
            p newQueue = new p(new d_2(cacheDir), network);
            // arrêter les dispatchers déjà lancés avant de les recréer
            c.a.b.d_2 cacheDispatcher = newQueue.i;
            if (cacheDispatcher != null) {
                cacheDispatcher.f = true;
                cacheDispatcher.interrupt();
            }
            for (j dispatcher : newQueue.h) {
                if (dispatcher != null) {
                    dispatcher.f = true;
                    dispatcher.interrupt();
                }
            }
            newQueue.i = new c.a.b.d_2(newQueue.c, newQueue.d, newQueue.e, newQueue.g);
            newQueue.i.start();
            // start is called once per slot of newQueue.h, plus once for newQueue.i.
            for (int i = 0; i < newQueue.h.length; i++) {
                j dispatcher = new j(newQueue.d, newQueue.f, newQueue.e, newQueue.g);
                newQueue.h[i] = dispatcher;
                dispatcher.start();
            }
            requestQueue = newQueue;
        }
        p queue = requestQueue;
        req.i = queue;
        // Adding under the monitor of queue.b keeps concurrent callers from changing it at the
        // same time.
        synchronized (queue.b) {
            queue.b.add(req);
        }
        // Each request gets the next value from queue.a, so later requests get larger numbers.
        req.h = queue.a.incrementAndGet();
        req.a("add-to-queue");
        (!req.j ? queue.d : queue.c).add(req);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        // libérer les références faibles conservées
        c_2 cache = c_2.c();
        List<WeakReference<c.c.b_2>> references = cache.b;
        if (references != null) {
            Iterator<WeakReference<c.c.b_2>> iterator = references.iterator();
            while (iterator.hasNext()) {
                WeakReference<c.c.b_2> reference = iterator.next();
                if (reference != null) {
                    reference.clear();
                }
                // Null and already-cleared entries are removed too, so the list always ends empty
                // before f runs.
                iterator.remove();
            }
            cache.f();
        }
    }

    public static void showVolleyError(u volleyError, Context context) {

        String message = null;

        // Several error types share the connection message. A type not listed here returns without
        // any toast.
        if (volleyError instanceof k) {
            message = context.getString(R.string.erreur_cnx_impo);
        } else if (volleyError instanceof s) {
            message = context.getString(R.string.erreur_serveur);
        } else if (volleyError instanceof a_2) {
            message = context.getString(R.string.erreur_cnx_impo);
        } else if (volleyError instanceof n) {
            message = context.getString(R.string.erreur_analyse);
        } else if (volleyError instanceof m) {
            message = context.getString(R.string.erreur_cnx_impo);
        } else if (volleyError instanceof t) {
            message = context.getString(R.string.erreur_cnx_delai);
        } else return;

        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
