/*
 * Wraps LocationManager so that each getter polls the providers again before returning the stored
 * coordinate.
 */
package app.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the device's last known position from the GPS provider, or from the network provider when
 * GPS has none. Latitude and longitude stay 0.0 while there is no fix or no location permission.
 */
public class LocationTracker {
    private final LocationManager locationManager;
    // True when the GPS or the network provider is switched on.
    public boolean canGetLocation;
    private double latitude;
    private double longitude;

    public LocationTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        getLocation();
    }

    /**
     * Reads the providers again, so a permission or a setting granted after creation is taken into
     * account by the next call.
     */
    private void getLocation() {
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Set from the provider switches alone; true does not mean that a fix was found.
        canGetLocation = gpsEnabled || networkEnabled;
        Location location = null;
        try {
            if (gpsEnabled) {
                // getLastKnownLocation returns a cached fix without asking for updates, so it may
                // be null or old.
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            // Network is tried only when GPS gave nothing, for example when GPS is on but has no
            // cached fix.
            if (location == null && networkEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            // ACCESS_FINE_LOCATION not granted yet: no fix.
        }
        // With no fix, the previous values are kept rather than reset, so a later call can return
        // an older position.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    /**
     * Each getter re-reads the providers, so a latitude and longitude fetched one after the other
     * may come from different fixes.
     */
    public double getLatitude() {
        getLocation();
        return latitude;
    }

    public double getLongitude() {
        getLocation();
        return longitude;
    }
}
