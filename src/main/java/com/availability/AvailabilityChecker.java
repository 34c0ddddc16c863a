/*
 * Holds one process-wide checker that asks ConnectivityManager whether the active network is
 * connected and passes that yes or no to registered listeners. init must run before getInstance,
 * which returns null until then. The receiver registered in the constructor calls notifyListeners
 * on every connectivity broadcast, and addListener also sends the current value straight away.
 * Listeners sit in a plain list, so a listener added twice is called twice.
 */
package com.availability;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Application-wide watcher of the network connection. init registers a receiver for
 * CONNECTIVITY_ACTION once; each broadcast is passed on to the listeners.
 */
public class AvailabilityChecker {
    /**
     * Set once by init and never cleared.
     */
    private static AvailabilityChecker instance;

    private final ConnectivityManager connectivityManager;
    private final List<AvailabilityListener> listeners = new ArrayList<>();

    private AvailabilityChecker(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The receiver is registered on the context passed in, which init makes the application
        // context. No reference to it is kept, so it stays registered for the life of the process.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notifyListeners(isAvailable());
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Creates the shared checker on the application context; later calls return the same one.
     */
    public static AvailabilityChecker init(Context context) {
        if (instance == null) {
            instance = new AvailabilityChecker(context.getApplicationContext());
        }
        return instance;
    }

    public static AvailabilityChecker getInstance() {
        return instance;
    }

    /**
     * Adds the listener and tells it the current state at once.
     */
    public void addListener(AvailabilityListener listener) {
        listeners.add(listener);
        listener.onAvailabilityChanged(isAvailable());
    }

    public void removeListener(AvailabilityListener listener) {
        listeners.remove(listener);
    }

    public void removeAllListeners() {
        listeners.clear();
    }

    private boolean isAvailable() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not connected, both count as unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }

    private void notifyListeners(boolean isAvailable) {
        for (AvailabilityListener listener : listeners) {
            listener.onAvailabilityChanged(isAvailable);
        }
    }
}
