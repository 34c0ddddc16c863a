/*
 * Shows a map screen. When the map is delivered, it sends a GET for the bricoleur list, which
 * FilterBricoleursListener and FilterBricoleursErrorListener handle, and it builds a Google API
 * client if fine location permission is held. Once that client connects, onConnected asks the
 * fused location provider for updates; the first fix centres the camera and cancels further
 * updates. The client lives only as long as the view: onDestroyView disconnects and clears it, and
 * a later permission grant builds one only if none exists. The options menu swaps this screen for
 * FilterFragment.
 */
package app.welberix;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.priveto.priveto.R;
import com.priveto.priveto.model.Welberix;
import com.priveto.priveto.service.Controller;

import app.prefs.DistancePrefs;
import app.location.LocationTracker;

import java.util.ArrayList;

public class BricoleursMapFragment extends Fragment implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener
{
    /**
     * Assigned in onMapReady; later callbacks use it to move the camera and to turn on the
     * my-location layer.
     */
    public GoogleMap googleMap;
    public ArrayList<Welberix> bricoleurs;
    public ArrayList<Welberix> filteredBricoleurs;
    public View mapView;
    /**
     * Null until buildApiClient runs, and null again after onDestroyView; onLocationChanged and
     * the permission callback check it before use.
     */
    public GoogleApiClient apiClient;
    public LocationRequest locationRequest;
    public LocationTracker userLocation;
    public DistancePrefs prefs;

    @Override
    public void onMapReady(GoogleMap map)
    {
        googleMap = map;
        // Both lists are replaced with new empty lists each time the map becomes ready, before the
        // request is queued.
        filteredBricoleurs= new ArrayList<>();
        bricoleurs = new ArrayList<>();
        // The endpoint is the base URL resource followed by the bricoleurs path resource.
        String urlJsonObj = getString(R.string.BASE_URL) + getString(R.string.URL_BRICOLEURS);
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,urlJsonObj,
                new FilterBricoleursListener(this),
                new FilterBricoleursErrorListener(this)
                );
        // Queued on the shared Controller queue under the tag req_bricoleurs; its listeners run
        // later, after this method has returned.
        Controller.getInstance().addToRequestQueue(jsonObjReq, "req_bricoleurs");
        // Without the permission no client is built, so no location update arrives and the camera
        // stays put until onRequestPermissionsResult reports a grant.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            buildApiClient();
            // enable the my-location layer
            googleMap.setMyLocationEnabled(true);
        }
        // register this fragment as the map's listener
        // Registered whether or not permission was granted, so this fragment receives the map
        // callbacks in both cases.
        googleMap.setOnMarkerClickListener(this);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets the map apply its default marker behaviour, which centres on the
        // marker and shows its info window.
        return false;
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle)
    {
        // Updates are requested at most every 1100 ms, with balanced power accuracy, but only the
        // first delivered fix is used because onLocationChanged removes the updates.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(1100);
        locationRequest.setFastestInterval(1100);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        // The permission is checked again because it can be revoked between building the client
        // and the moment it connects.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // request location updates on the calling looper thread
            // apiClient must already be assigned here, which only happens through buildApiClient.
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        }
    }

    @Override
    public void onLocationChanged(Location location)
    {
        // Turns the fix into map coordinates; the camera jumps there without animation.
        LatLng latLng = new LatLng(location.getLatitude(),location.getLongitude());
        // camera update centred on the current position at zoom 14
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0F));
        // stop location updates after the first fix
        if(apiClient !=null) LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * The client is built again by onMapReady when the view comes back, so it is released with the
     * view.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if(apiClient !=null) apiClient.disconnect();
        // Clearing the field makes onRequestPermissionsResult build a fresh client instead of
        // skipping because a disconnected one is still stored.
        apiClient = null;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView =inflater.inflate(R.layout.fragment_map,container,false);
        setHasOptionsMenu(true);

        // The prefs and the tracker are created again for each view; distanceKm takes its origin
        // from userLocation.
        prefs = new DistancePrefs(getContext());

        userLocation = new LocationTracker(getContext());

        // The cast assumes the layout declares a SupportMapFragment with id map; onMapReady runs
        // once that map exists.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);

        // deliver the map now if it is already created, otherwise queue this callback
        mapFragment.getMapAsync(this);
        return mapView;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.filter_menu,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch(item.getItemId())
        {
            case R.id.action_filter:
                Fragment fragment = new FilterFragment();
                Bundle bundle = new Bundle();
                // FilterFragment receives the int 1 under the key "fragment".
                bundle.putInt("fragment", 1);
                fragment.setArguments(bundle);
                // The replace is not added to the back stack, so this fragment's view is destroyed
                // and onDestroyView disconnects the API client.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment,null).commit();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 99 is handled; results for any other code are ignored.
        switch (requestCode) {
            case 99:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Checks the permission itself after the first grant result, before the map is
                    // touched.
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    {
                        // Prevents a second client when onMapReady already built one for this
                        // view.
                        if (apiClient == null)
                        {
                            buildApiClient();
                        }
                        googleMap.setMyLocationEnabled(true);
                    }
                } else {
                    // An empty result array or a refusal both end here with a short toast.
                    Toast.makeText(getContext(), "Permission Denied...", Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }
    /**
     * Synchronized on the fragment, so two callers cannot interleave the build and the assignment.
     * Each call creates and connects a new client, and onConnected or onConnectionFailed reports
     * the outcome.
     */
    public synchronized void buildApiClient()
    {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(getContext());
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);
        apiClient = builder.build();
        apiClient.connect();
    }

    /**
     * Returns the straight-line distance in km from the tracker's position to the given point,
     * rounded to two decimals. For example, 12345.6 m becomes 12.3456 km, then 1234.56, which
     * rounds to 1235 and gives 12.35.
     */
    public double distanceKm(double userLatitude, double userLongitude)
    {
        Location recentLocation = new Location("");
        recentLocation.setLatitude(userLocation.getLatitude());
        recentLocation.setLongitude(userLocation.getLongitude());
        Location locationB = new Location("");
        locationB.setLatitude(userLatitude);
        locationB.setLongitude(userLongitude);
        // distanceTo yields metres as a float, widened to double here.
        double distance = recentLocation.distanceTo(locationB);
        distance = Math.round((distance/1000)*100);
        return distance/100;
    }
}
