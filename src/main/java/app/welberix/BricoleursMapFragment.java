package app.welberix;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.priveto.priveto.R;
import com.priveto.priveto.model.Welberix;
import com.priveto.priveto.service.Controller;

import app.helper.DistancePrefs;
import app.location.LocationTracker;

import java.util.ArrayList;

/**
 * Map fragment that lists bricoleurs and centres the camera on the user. The location client
 * exists only while fine-location permission is granted, so apiClient may stay null.
 */
public class BricoleursMapFragment extends Fragment implements c.f.a.a.h.b_2.a_2, c.f.a.a.h.d_2, c.f.a.a.c.l.f_2.b_2, c.f.a.a.c.l.f_2.c_2, c.f.a.a.g.a_2
{
    public c.f.a.a.h.b_2 mapDelegate;
    public ArrayList<Welberix> bricoleurs;
    public ArrayList<Welberix> filteredBricoleurs;
    public View mapView;
    public c.f.a.a.c.l.f_2 apiClient;
    public LocationRequest locationRequest;
    public LocationTracker userLocation;
    public DistancePrefs dbHelper;

    @Override
    public void a(c.f.a.a.h.b_2 map)
    {
        mapDelegate = map;
        // Both lists start empty on every map delivery, so a repeated delivery discards earlier
        // results before the new request is queued.
        filteredBricoleurs= new ArrayList<>();
        bricoleurs = new ArrayList<>();
        String urlJsonObj = getString(R.string.BASE_URL) + getString(R.string.URL_BRICOLEURS);
        c.a.b.w.i jsonObjReq = new c.a.b.w.i(0,urlJsonObj,
                new MapBricoleursListener(this),
                new MapBricoleursErrorListener(this)
                );
        Controller.getInstance().addToRequestQueue(jsonObjReq, "req_bricoleurs");
        // Without fine-location permission the bricoleurs still load and the listener is still
        // registered, but no client is built and the my-location layer stays off.
        if (b.i.e.a_2.a(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            buildApiClient();
            // enable the my-location layer
            try
            {
                mapDelegate.a.A(true);
            }
            catch (RemoteException remoteException)
            {
                throw new c.f.a.a.h.g.d_2(remoteException);
            }
        }
        // register this fragment as the map's listener
        try
        {
            // Registered whether or not permission was granted, so this fragment receives the map
            // callbacks in both cases.
            mapDelegate.a.G(new c.f.a.a.h.j(this));
        }
        catch (RemoteException remoteException)
        {
            throw new c.f.a.a.h.g.d_2(remoteException);
        }
    }

    @Override
    public void e(int i) {

    }

    @Override
    public void u(@NonNull c.f.a.a.c.a_2 result) {

    }

    @Override
    public void i(@Nullable Bundle bundle)
    {
        // A new request object is built on every call, so each call uses a fresh one.
        locationRequest = new LocationRequest();
        locationRequest.c(1100);
        locationRequest.b(1100);
        locationRequest.d(102);
        // Permission is checked again because it can be revoked after the client was built.
        if (b.i.e.a_2.a(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // request location updates on the calling looper thread
            c.f.a.a.c.m.r.f(Looper.myLooper(), "Calling thread must be a prepared Looper thread.");
            // apiClient must already be assigned here, which only happens through buildApiClient.
            apiClient.f(new c.f.a.a.f.c.j0(apiClient, locationRequest, this));
        }
    }

    @Override
    public void onLocationChanged(Location location)
    {
        location.getLatitude();
        location.getLongitude();
        LatLng latLng = new LatLng(location.getLatitude(),location.getLongitude());
        // camera update centred on the current position at zoom 14
        c.f.a.a.d.b_2 cameraUpdate;
        try
        {
            // The factory is read at call time and checked for null, so this fails with a message,
            // not later, if it was never set up.
            c.f.a.a.h.f.a_2 factoryDelegate = c.f.a.a.h.a_2.a;
            c.f.a.a.c.m.r.f(factoryDelegate, "CameraUpdateFactory is not initialized");
            cameraUpdate = factoryDelegate.F(latLng, 14.0F);
            c.f.a.a.c.m.r.e(cameraUpdate);
        }
        catch (RemoteException remoteException)
        {
            throw new c.f.a.a.h.g.d_2(remoteException);
        }
        try
        {
            mapDelegate.a.l(cameraUpdate);
        }
        catch (RemoteException remoteException)
        {
            throw new c.f.a.a.h.g.d_2(remoteException);
        }
        // stop location updates after the first fix
        if(apiClient !=null) apiClient.f(new c.f.a.a.f.c.k0(apiClient, this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView =inflater.inflate(R.layout.fragment_map,container,false);
        setHasOptionsMenu(true);

        dbHelper = new DistancePrefs(getContext());

        userLocation = new LocationTracker(getContext());

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().b(R.id.map);

        // The map fragment's delegate may only be touched on the main thread. Any other thread
        // fails fast here.
        if(Looper.getMainLooper() != Looper.myLooper())
        {
            throw new IllegalStateException("getMapAsync must be called on the main thread.");
        }
        // deliver the map now if it is already created, otherwise queue this callback
        SupportMapFragment.b_2 delegate = mapFragment.b;
        c.f.a.a.d.c_2 d = delegate.a;
        if(d != null)
        {
            SupportMapFragment.a_2 lifecycleDelegate = (SupportMapFragment.a_2) d;
            try
            {
                lifecycleDelegate.b.q(new c.f.a.a.h.i(BricoleursMapFragment.this));
            }
            catch(RemoteException remoteException)
            {
                throw new c.f.a.a.h.g.d_2(remoteException);
            }
        }
        else {

            // The map is not ready yet, so this fragment is queued and receives the map later.
            delegate.h.add(BricoleursMapFragment.this);
        }
        return mapView;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.filter_menu,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the filter item is handled. Any other item falls through to the superclass.
        switch(item.getItemId())
        {
            case R.id.action_filter:
                Fragment fragment = new FilterFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("fragment", 1);
                fragment.setArguments(bundle);
                b.m.a.j man = (b.m.a.j) getActivity().getSupportFragmentManager();
                b.m.a.q transaction = new b.m.a.a_2(man);
                transaction.h(R.id.fragment_container,fragment,null);
                transaction.c();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only request code 99 is handled. Results for other codes are ignored.
            case 99:
                // A cancelled request yields an empty array, so the length check comes before
                // reading index 0, and that case also shows the denial toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (b.i.e.a_2.a(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    {
                        // A client built earlier is reused rather than replaced.
                        if (apiClient == null)
                        {
                            buildApiClient();
                        }
                        c.f.a.a.h.b_2 delegate = mapDelegate;
                        try
                        {
                            delegate.a.A(true);
                        }
                        catch (RemoteException remoteException)
                        {
                            throw new c.f.a.a.h.g.d_2(remoteException);
                        }
                    }
                } else {
                    Toast.makeText(getContext(), "Permission Denied...", Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }
    /**
     * Registers this fragment for both client callbacks. Synchronized so two concurrent calls
     * cannot interleave while assigning apiClient.
     */
    public synchronized void buildApiClient()
    {
        c.f.a.a.c.l.f_2.a_2 builder = new c.f.a.a.c.l.f_2.a_2(getContext());
        builder.b(this);
        builder.c(this);
        builder.a(c.f.a.a.g.b_2.c_4);
        apiClient = builder.d();
        apiClient.d();
    }

    /**
     * Distance in kilometres, rounded to two decimals. distanceTo returns metres, for example
     * 12345.6 m becomes 12.3456 km, then 1234.56, rounds to 1235, and returns 12.35.
     */
    public double distanceKm(double userLatitude, double userLongitude)
    {
        Location recentLocation = new Location("");
        recentLocation.setLatitude(userLocation.getLatitude());
        recentLocation.setLongitude(userLocation.getLongitude());
        Location locationB = new Location("");
        locationB.setLatitude(userLatitude);
        locationB.setLongitude(userLongitude);
        double distance = recentLocation.distanceTo(locationB);
        double d = distance;
        distance = Math.round((d/1000)*100);
        return distance/100;
    }
}
