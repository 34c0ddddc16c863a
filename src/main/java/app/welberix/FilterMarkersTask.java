/*
 * Filters the map fragment's bricoleurs by the saved preferences and adds a map marker for each
 * one that passes. It reads level, distance and category from presenter.prefs; a value of 0 or an
 * empty string turns that filter off. Matching entries are copied into
 * presenter.filteredBricoleurs, and then one marker per entry is added to presenter.googleMap.
 * FilterBricoleursListener posts this task after filling and sorting presenter.bricoleurs, so
 * entries are kept and drawn in that sorted order.
 */
package app.welberix;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.priveto.priveto.model.Welberix;

import java.util.List;
import java.util.regex.Pattern;

public class FilterMarkersTask implements Runnable {

    public final FilterBricoleursListener owner;

    public FilterMarkersTask(FilterBricoleursListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BricoleursMapFragment presenter = owner.presenter;
        int niveau = owner.presenter.prefs.getIdNiveau();
        int distance = owner.presenter.prefs.getDistance();
        String categories = owner.presenter.prefs.getCategorie();

        // Keep only the bricoleurs matching the saved distance, level and category filters
        if (distance == 0 && niveau == 0 && categories.equals("")) {
            // The eight branches cover every on/off combination of the three filters; with none
            // active, every entry is copied unchanged.
            for (Welberix welberix : presenter.bricoleurs) {
                presenter.filteredBricoleurs.add(welberix);
            }
        } else if (distance == 0 && niveau == 0 && !categories.equals("")) {
            for (Welberix welberix : presenter.bricoleurs) {
                // Category matching is a case-insensitive substring test. Pattern.quote makes
                // characters such as "+" or "." in the saved category literal, so the filter
                // "paint" keeps an entry whose categories read "Plumbing, Painting".
                if (welberix.getCategories().matches("(?i).*" + Pattern.quote(categories) + ".*")) {
                    presenter.filteredBricoleurs.add(welberix);
                }
            }
        } else if (distance == 0 && niveau != 0 && categories.equals("")) {
            for (Welberix welberix : presenter.bricoleurs) {
                // The level must equal the entry's getIdNiveau exactly.
                if (welberix.getIdNiveau() == niveau) {
                    presenter.filteredBricoleurs.add(welberix);
                }
            }
        } else if (distance != 0 && niveau == 0 && categories.equals("")) {
            for (Welberix welberix : presenter.bricoleurs) {
                // The int limit is compared with the double distance from distanceKm, so with a
                // limit of 5 an entry at 4.7 passes and one at 5.2 does not.
                if (welberix.getDistance() <= distance) {
                    presenter.filteredBricoleurs.add(welberix);
                }
            }
        } else if (distance == 0 && niveau != 0 && !categories.equals("")) {
            for (Welberix welberix : presenter.bricoleurs) {
                if (welberix.getIdNiveau() == niveau && welberix.getCategories().matches("(?i).*" + Pattern.quote(categories) + ".*")) {
                    presenter.filteredBricoleurs.add(welberix);
                }
            }
        } else if (distance != 0 && niveau == 0 && !categories.equals("")) {
            for (Welberix welberix : presenter.bricoleurs) {
                if (welberix.getDistance() <= distance && welberix.getCategories().matches("(?i).*" + Pattern.quote(categories) + ".*")) {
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
                // All three conditions must hold here; && short-circuits, so the regex runs only
                // for entries that already pass the distance and level checks.
                if (welberix.getDistance() <= distance && welberix.getIdNiveau() == niveau
                        && welberix.getCategories().matches("(?i).*" + Pattern.quote(categories) + ".*")) {
                    presenter.filteredBricoleurs.add(welberix);
                }
            }
        }

        List<Welberix> mFilteredBricoleurs = presenter.filteredBricoleurs;
        try {
            // Each marker is titled "prenom nom" and shows the phone number as its snippet; for
            // example, prenom "Ana" and nom "Roy" give the title "Ana Roy".
            for (int i = 0; i < mFilteredBricoleurs.size(); i++) {
                //Add a marker for each one
                double latitude = mFilteredBricoleurs.get(i).getLatitude();
                double longitude = mFilteredBricoleurs.get(i).getLongitude();

                LatLng point = new LatLng(latitude, longitude);

                MarkerOptions options = new MarkerOptions();
                options.position(point);
                String prenom = mFilteredBricoleurs.get(i).getPrenom();
                String nom = mFilteredBricoleurs.get(i).getNom();
                options.title(prenom + " " + nom);
                options.snippet(mFilteredBricoleurs.get(i).getTelephone());

                // defaultMarker takes a hue in degrees, and 30 gives every bricoleur marker the
                // same tint.
                options.icon(BitmapDescriptorFactory.defaultMarker(30.0F));

                presenter.googleMap.addMarker(options);
            }
        }
        catch (Exception e){
            // An exception in any iteration ends the loop; markers already added stay on the map,
            // and the error is only printed.
            e.printStackTrace();
        }
    }

}
