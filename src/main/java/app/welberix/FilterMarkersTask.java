package app.welberix;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.priveto.priveto.model.Welberix;

import java.util.List;

public class FilterMarkersTask implements Runnable {

    public final FilterBricoleursListener owner;

    public FilterMarkersTask(FilterBricoleursListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BricoleursMapFragment presenter = owner.presenter;
        int niveau = owner.presenter.dbHelper.getNiveau();
        int distance = owner.presenter.dbHelper.getDistance();
        String categories = owner.presenter.dbHelper.getCategories();

        // Keep only the bricoleurs matching the saved distance, level and category filters
        if (distance == 0 && niveau == 0 && categories.equals("")) {
            for (Welberix welberix : presenter.bricoleurs) {
                presenter.filteredBricoleurs.add(welberix);
            }
        } else if (distance == 0 && niveau == 0 && !categories.equals("")) {
            for (Welberix welberix : presenter.bricoleurs) {
                if (welberix.getCategories().matches("(?i).*" + categories + ".*")) {
                    presenter.filteredBricoleurs.add(welberix);
                }
            }
        } else if (distance == 0 && niveau != 0 && categories.equals("")) {
            for (Welberix welberix : presenter.bricoleurs) {
                if (welberix.getIdNiveau() == niveau) {
                    presenter.filteredBricoleurs.add(welberix);
                }
            }
        } else if (distance != 0 && niveau == 0 && categories.equals("")) {
            for (Welberix welberix : presenter.bricoleurs) {
                if (welberix.getDistance() <= distance) {
                    presenter.filteredBricoleurs.add(welberix);
                }
            }
        } else if (distance == 0 && niveau != 0 && !categories.equals("")) {
            for (Welberix welberix : presenter.bricoleurs) {
                if (welberix.getIdNiveau() == niveau && welberix.getCategories().matches("(?i).*" + categories + ".*")) {
                    presenter.filteredBricoleurs.add(welberix);
                }
            }
        } else if (distance != 0 && niveau == 0 && !categories.equals("")) {
            for (Welberix welberix : presenter.bricoleurs) {
                if (welberix.getDistance() <= distance && welberix.getCategories().matches("(?i).*" + categories + ".*")) {
                    presenter.filteredBricoleurs.add(welberix);
                }
            }
        } else if (distance != 0 && niveau != 0 && categories.equals("")) {
            for (Welberix welberix : presenter.bricoleurs) {
                if (welberix.getDistance() <= distance && welberix.getIdNiveau() == niveau) {
                    presenter.filteredBricoleurs.add(welberix);
                }
            }
        } else if (distance != 0 && niveau != 0 && !categories.equals("")) {
            for (Welberix welberix : presenter.bricoleurs) {
                if (welberix.getDistance() <= distance && welberix.getIdNiveau() == niveau
                        && welberix.getCategories().matches("(?i).*" + categories + ".*")) {
                    presenter.filteredBricoleurs.add(welberix);
                }
            }
        }

        List<Welberix> mFilteredBricoleurs = presenter.filteredBricoleurs;
        try {
            for (int i = 0; i < mFilteredBricoleurs.size(); i++) {
                //Add a marker for each one
                double latitude = mFilteredBricoleurs.get(i).getLatitude();
                double longitude = mFilteredBricoleurs.get(i).getLongitude();

                LatLng point = new LatLng(latitude, longitude);

                MarkerOptions options = new MarkerOptions();
                options.b = point;
                String prenom = mFilteredBricoleurs.get(i).getPrenom();
                String nom = mFilteredBricoleurs.get(i).getNom();
                options.c_4 = prenom + " " + nom;
                options.d = mFilteredBricoleurs.get(i).getTelephone();

                BitmapDescriptor icon;
                try {
                    c.f.a.a.f.d.d_2 factory = BitmapDescriptorFactory.a;
                    Preconditions.checkNotNull(factory, "IBitmapDescriptorFactory is not initialized");
                    icon = new BitmapDescriptor(factory.M(30.0F));
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                options.e = icon;

                GoogleMap map = presenter.mapDelegate;
                try {
                    c.f.a.a.f.d.g_2 marker = map.a.W(options);
                    if (marker != null) {
                        Preconditions.checkNotNull(marker);
                    }
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

}
