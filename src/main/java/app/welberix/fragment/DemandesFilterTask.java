package app.welberix.fragment;

import java.util.regex.Pattern;

import app.adapter.DemandeWelberixAdapter;
import common.util.AppUtils;
import com.priveto.priveto.model.Demande;

/**
 * Copies the requests that pass the saved filters into filteredDemandes, then rebinds the list
 * view.
 */
public class DemandesFilterTask implements Runnable {
    private final DemandesListener listener;

    public DemandesFilterTask(DemandesListener listener) {
        this.listener = listener;
    }

    /**
     * Distance 0, empty level and empty search each mean that filter is off. The eight branches
     * cover every on/off combination, so exactly one runs. Items are appended without clearing
     * filteredDemandes first.
     */
    public void run() {
        int distance = this.listener.fragment.distancePrefs.getDistance();
        String id_niv = this.listener.fragment.distancePrefs.prefs.getString("niveau", "");
        String search = this.listener.fragment.distancePrefs.getSearch();
        if (distance == 0 && id_niv.equals("") && search.equals("")) {
            for (Demande d : this.listener.fragment.demandes) {
                this.listener.fragment.filteredDemandes.add(d);
            }
        } else if (distance == 0 && id_niv.equals("") && !search.equals("")) {
            for (Demande d2 : this.listener.fragment.demandes) {
                // The search text is the welberix's saved categories ("Plomberie, Peinture, ");
                // a request passes when that text contains its category, quoted as plain text and
                // ignoring case.
                if (search.matches(AppUtils.startMessage("(?i).*").append(Pattern.quote(d2.getCategorie())).append(".*").toString())) {
                    this.listener.fragment.filteredDemandes.add(d2);
                }
            }
        } else if (distance == 0 && !id_niv.equals("") && search.equals("")) {
            for (Demande d3 : this.listener.fragment.demandes) {
                if (d3.getNiveau().equals(id_niv)) {
                    this.listener.fragment.filteredDemandes.add(d3);
                }
            }
        } else if (distance != 0 && id_niv.equals("") && search.equals("")) {
            for (Demande d4 : this.listener.fragment.demandes) {
                // The limit is inclusive: with a limit of 10, a request at 10.0 km is kept.
                if (d4.getDistance() <= ((double) distance)) {
                    this.listener.fragment.filteredDemandes.add(d4);
                }
            }
        } else if (distance == 0 && !id_niv.equals("") && !search.equals("")) {
            for (Demande d5 : this.listener.fragment.demandes) {
                if (d5.getNiveau().equals(id_niv) && search.matches(AppUtils.startMessage("(?i).*").append(Pattern.quote(d5.getCategorie())).append(".*").toString())) {
                    this.listener.fragment.filteredDemandes.add(d5);
                }
            }
        } else if (distance != 0 && id_niv.equals("") && !search.equals("")) {
            for (Demande d6 : this.listener.fragment.demandes) {
                if (d6.getDistance() <= ((double) distance) && search.matches(AppUtils.startMessage("(?i).*").append(Pattern.quote(d6.getCategorie())).append(".*").toString())) {
                    this.listener.fragment.filteredDemandes.add(d6);
                }
            }
        } else if (distance != 0 && !id_niv.equals("") && search.equals("")) {
            for (Demande d7 : this.listener.fragment.demandes) {
                if (d7.getDistance() <= ((double) distance) && d7.getNiveau().equals(id_niv)) {
                    this.listener.fragment.filteredDemandes.add(d7);
                }
            }
        } else if (distance != 0 && !id_niv.equals("") && !search.equals("")) {
            for (Demande d8 : this.listener.fragment.demandes) {
                if (d8.getDistance() <= ((double) distance) && d8.getNiveau().equals(id_niv) && search.matches(AppUtils.startMessage("(?i).*").append(Pattern.quote(d8.getCategorie())).append(".*").toString())) {
                    this.listener.fragment.filteredDemandes.add(d8);
                }
            }
        }
        // A new adapter is built on every run, so the view shows filteredDemandes as it is after
        // this pass.
        this.listener.fragment.adapter = new DemandeWelberixAdapter(this.listener.fragment.getActivity(), this.listener.fragment.filteredDemandes);
        this.listener.fragment.listView.setAdapter(this.listener.fragment.adapter);
    }
}
