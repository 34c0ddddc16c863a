/*
 * Shows nearby client requests (Demande). When the view is created, it checks for a usable device
 * position and, if fine-location permission is missing, requests it. Only when a position is
 * available does it fetch all requests. DemandesListener fills demandes, giving each request a
 * distance through distanceKm. DemandesFilterTask then copies the matching requests into
 * filteredDemandes and attaches the list adapter. The public fields are the state these helpers
 * share.
 */
package app.welberix.fragment;

import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.priveto.priveto.R;
import com.priveto.priveto.model.Demande;
import com.priveto.priveto.service.Controller;

import java.util.ArrayList;

import app.adapter.DemandeWelberixAdapter;
import app.location.LocationTracker;
import app.prefs.DistancePrefs;

public class DemandeFragment extends Fragment {
    public View rootView;
    public DistancePrefs distancePrefs;
    public ArrayList<Demande> filteredDemandes;
    public ArrayList<Demande> demandes;
    public LocationTracker location;
    public ListView listView;
    public DemandeWelberixAdapter adapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_demande, container, false);
        setHasOptionsMenu(true);
        boolean hasPosition;
        this.listView = (ListView) rootView.findViewById(R.id.listview);
        this.location = new LocationTracker(getContext());
        this.distancePrefs = new DistancePrefs(getContext());
        this.filteredDemandes = new ArrayList();
        // A tracker that cannot get a location, or a latitude or longitude of exactly 0.0, counts
        // as having no position.
        if (!this.location.canGetLocation || this.location.getLatitude() == 0.0d || this.location.getLongitude() == 0.0d) {
            // Permission is requested only on API 23 and above when it is not yet granted. Both
            // branches make the same request with request code 99.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 99);
                } else {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 99);
                }
            }
            // This toast shows whenever there is no position. In that case no fetch is made, so
            // demandes stays null and the list stays empty.
            Toast.makeText(getContext(), getString(R.string.activer_gps), Toast.LENGTH_LONG).show();
            hasPosition = false;
        } else {
            hasPosition = true;
        }
        if (hasPosition) {
            // demandes starts empty before each fetch, so DemandesListener appends to a fresh
            // list.
            this.demandes = new ArrayList();
            Controller.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, getString(R.string.BASE_URL) + getString(R.string.URL_DEMANDES_BRI), new DemandesListener(this), new DemandesErrorListener(this)), "req_Demandes");
        }
        return rootView;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the straight-line distance from the tracked position to (lat, lon) in kilometres,
     * rounded to two decimals. distanceTo gives metres: for example, 12345.6 m becomes 12.3456 km,
     * times 100 gives 1234.56, rounding gives 1235, and dividing by 100 gives 12.35.
     */
    public double distanceKm(double lat, double lon) {
        Location locationA = new Location("");
        locationA.setLatitude(this.location.getLatitude());
        locationA.setLongitude(this.location.getLongitude());
        Location locationB = new Location("");
        locationB.setLatitude(lat);
        locationB.setLongitude(lon);
        double distance = (double) locationA.distanceTo(locationB);
        Double.isNaN(distance);
        distance = Math.round((distance / 1000.0d) * 100.0d);
        Double.isNaN(distance);
        return distance / 100.0d;
    }

}
