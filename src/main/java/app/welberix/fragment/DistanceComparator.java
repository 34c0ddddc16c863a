/*
 * Orders Demande objects by ascending computed distance for Collections.sort. The constructor
 * argument is ignored.
 */
package app.welberix.fragment;

import com.priveto.priveto.model.Demande;

import java.util.Comparator;

public class DistanceComparator implements Comparator {

    public DistanceComparator(DemandesListener demandesListener) {
    }

    public int compare(Object o1, Object o2) {
        double d1 = ((Demande) o1).getDistance();
        double d2 = ((Demande) o2).getDistance();
        // Equal distances return 0, so the stable sort keeps their original order.
        return d1 < d2 ? -1 : d1 > d2 ? 1 : 0;
    }
}
