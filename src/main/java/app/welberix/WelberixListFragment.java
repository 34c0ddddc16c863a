/*
 * List screen of nearby welberix. onCreate sets up the location tracker and DistancePrefs, and
 * onCreateView asks for the welberix list only when a location fix is available.
 * FilterBricoleursRunnable fills filteredBricoleurs from bricoleurs and installs the adapter. A
 * tap opens the details bottom sheet for that entry, and the filter menu item replaces this screen
 * with FilterFragment.
 */
package app.welberix;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.priveto.priveto.R;
import com.priveto.priveto.model.Welberix;
import com.priveto.priveto.service.Controller;

import java.util.ArrayList;

import app.adapter.WelberixAdapter;
import app.location.LocationTracker;
import app.prefs.DistancePrefs;

public class WelberixListFragment extends Fragment {
    public ListView listView;
    /**
     * Holds what the list shows; it is reset to empty on each onCreateView and indexed by list
     * position on item click.
     */
    public ArrayList<Welberix> filteredBricoleurs;
    public DistancePrefs prefs;
    public LocationTracker gpsTracker;
    /**
     * Only created when a location fix is available; otherwise it keeps its previous value, which
     * is null on first creation.
     */
    public ArrayList<Welberix> bricoleurs;
    public WelberixAdapter adapter;
    /**
     * The view inflated by this instance.
     */
    public View rootView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gpsTracker = new LocationTracker(getContext());
        prefs = new DistancePrefs(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_list, container, false);
        this.setHasOptionsMenu(true);
        listView = rootView.findViewById(R.id.listview);
        filteredBricoleurs = new ArrayList<>();
        boolean locationKnown = true;
        // A reading of exactly 0.0 in either coordinate counts as no fix, just like a tracker that
        // cannot locate.
        if (!gpsTracker.canGetLocation || gpsTracker.getLatitude() == 0.0 || gpsTracker.getLongitude() == 0.0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and later, the fine location permission is requested at runtime with
                // request code 99 if it is not yet granted; both branches make the same request.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.
                                ACCESS_FINE_LOCATION}, 99);
                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.
                                ACCESS_FINE_LOCATION}, 99);
                    }
                }
            }
            // Without a fix, the user is told to turn on GPS and no list request is sent, so the
            // list stays empty.
            Toast.makeText(getContext(), getString(R.string.activer_gps), Toast.LENGTH_LONG).show();
            locationKnown = false;
        }
        if (locationKnown) {
            bricoleurs = new ArrayList<>();
            StringRequest WelberixRequest = new StringRequest(Request.Method.GET,
                    getString(R.string.BASE_URL) + getString(R.string.URL_BRICOLEURS),
                    new NearbyBricoleursListener(this),
                    new WelberixErrorListener(this));
            Controller.getInstance().addToRequestQueue(WelberixRequest, "req_bricoleurs");
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle args = new Bundle();
                WelberixBottomSheetFragment bsd = new WelberixBottomSheetFragment();
                // Positions index filteredBricoleurs, the list the adapter is built on, and the
                // welberix id goes to the sheet under "idb".
                args.putInt("idb", filteredBricoleurs.get(position).getId());
                bsd.setArguments(args);
                bsd.show(getFragmentManager(), "exampleBottomSheet");

            }
        });
        return rootView;
    }

    /**
     * Returns the distance in km from the tracker's current position to the given point, rounded
     * to two decimals: 12345.6 m gives 12.3456, times 100 rounds to 1235, and dividing by 100
     * gives 12.35.
     */
    public double distanceKm(double latitude, double longitude) {
        Location currentLocation = new Location("");
        currentLocation.setLatitude(gpsTracker.getLatitude());
        currentLocation.setLongitude(gpsTracker.getLongitude());
        Location destination = new Location("");
        destination.setLatitude(latitude);
        destination.setLongitude(longitude);
        // distanceTo returns metres as a float, hence the division by 1000.
        double distance = (double) (currentLocation.distanceTo(destination)) / 1000;
        distance = Math.round(distance * 100);
        return distance / 100;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment f = null;
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_filter:
                f = new FilterFragment();
                Bundle args = new Bundle();
                // Type 0 tells FilterFragment to return to this list, not the map, when its back
                // arrow is pressed.
                args.putInt("fragment", 0);
                f.setArguments(args);
                FragmentManager fragmentManager = getActivity(). getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.fragment_container,
                        f).commit();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // filter_menu supplies the action_filter item handled above.
        inflater.inflate(R.menu.filter_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

}
