/*
 * Builds DemandeFragment.filteredDemandes from the distance-sorted demandes using three saved
 * filters: maximum distance, level id and search text. It then sets a new adapter over the result
 * on the fragment's ListView. Each filter is off when it is 0 or empty. The eight branches cover
 * every on/off combination, so exactly one loop runs, and in it a request must pass every active
 * filter. Because it appends, running the task twice would leave earlier results in
 * filteredDemandes.
 */
package app.welberix.fragment;

import java.util.regex.Pattern;

import app.adapter.DemandeWelberixAdapter;
import common.util.AppUtils;
import com.priveto.priveto.model.Demande;

public class DemandesFilterTask implements Runnable {
    private final DemandesListener listener;

    public DemandesFilterTask(DemandesListener listener) {
        this.listener = listener;
    }

    public void run() {
        // A distance of 0 means no limit. Otherwise a request passes when its computed kilometres
        // are at or below the limit: for example, a limit of 10 admits 9.99 and 10.0 but not
        // 10.01.
        int distance = this.listener.fragment.distancePrefs.getDistance();
        // The level comes straight from the "niveau" preference, with empty meaning no level
        // filter. It must equal the request's getNiveau() exactly.
        String id_niv = this.listener.fragment.distancePrefs.prefs.getString("niveau", "");
        String search = this.listener.fragment.distancePrefs.getSearch();
        // With no filter active, every request is copied in nearest-first order.
        if (distance == 0 && id_niv.equals("") && search.equals("")) {
            for (Demande d : this.listener.fragment.demandes) {
                this.listener.fragment.filteredDemandes.add(d);
            }
        } else if (distance == 0 && id_niv.equals("") && !search.equals("")) {
            for (Demande d : this.listener.fragment.demandes) {
                // The search text is the welberix's saved categories ("Plomberie, Peinture, ");
                // a request passes when that text contains its category, quoted as plain text and
                // ignoring case.
                if (search.matches(AppUtils.startMessage("(?i).*").append(Pattern.quote(d.getCategorie())).append(".*").toString())) {
                    this.listener.fragment.filteredDemandes.add(d);
                }
            }
        } else if (distance == 0 && !id_niv.equals("") && search.equals("")) {
            for (Demande d : this.listener.fragment.demandes) {
                if (d.getNiveau().equals(id_niv)) {
                    this.listener.fragment.filteredDemandes.add(d);
                }
            }
        } else if (distance != 0 && id_niv.equals("") && search.equals("")) {
            for (Demande d : this.listener.fragment.demandes) {
                if (d.getDistance() <= distance) {
                    this.listener.fragment.filteredDemandes.add(d);
                }
            }
        } else if (distance == 0 && !id_niv.equals("") && !search.equals("")) {
            for (Demande d : this.listener.fragment.demandes) {
                if (d.getNiveau().equals(id_niv) && search.matches(AppUtils.startMessage("(?i).*").append(Pattern.quote(d.getCategorie())).append(".*").toString())) {
                    this.listener.fragment.filteredDemandes.add(d);
                }
            }
        } else if (distance != 0 && id_niv.equals("") && !search.equals("")) {
            for (Demande d : this.listener.fragment.demandes) {
                if (d.getDistance() <= distance && search.matches(AppUtils.startMessage("(?i).*").append(Pattern.quote(d.getCategorie())).append(".*").toString())) {
                    this.listener.fragment.filteredDemandes.add(d);
                }
            }
        } else if (distance != 0 && !id_niv.equals("") && search.equals("")) {
            for (Demande d : this.listener.fragment.demandes) {
                if (d.getDistance() <= distance && d.getNiveau().equals(id_niv)) {
                    this.listener.fragment.filteredDemandes.add(d);
                }
            }
        } else if (distance != 0 && !id_niv.equals("") && !search.equals("")) {
            for (Demande d : this.listener.fragment.demandes) {
                if (d.getDistance() <= distance && d.getNiveau().equals(id_niv) && search.matches(AppUtils.startMessage("(?i).*").append(Pattern.quote(d.getCategorie())).append(".*").toString())) {
                    this.listener.fragment.filteredDemandes.add(d);
                }
            }
        }
        // A new adapter is built on every run from the fragment's activity and filteredDemandes.
        // The run happens on the thread whose Handler posted it in DemandesListener.
        this.listener.fragment.adapter = new DemandeWelberixAdapter(this.listener.fragment.getActivity(), this.listener.fragment.filteredDemandes);
        this.listener.fragment.listView.setAdapter(this.listener.fragment.adapter);
    }
}
