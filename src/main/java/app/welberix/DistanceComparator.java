/*
 * Orders Welberix objects by ascending distance and returns 0 for equal distances; both arguments
 * must be Welberix or the casts throw, and the constructor's listener is ignored.
 */
package app.welberix;

import com.priveto.priveto.model.Welberix;

import java.util.Comparator;

public class DistanceComparator implements Comparator {

    @Override
    public int compare(Object arg0, Object arg1) {
        double distance1 = ((Welberix) arg0).getDistance();
        double distance2 = ((Welberix) arg1).getDistance();
        if (distance1 < distance2) {
            return -1;

        } else if (distance1 > distance2) {
            return 1;
        } else {
            return 0;
        }
    }

    public DistanceComparator(NearbyBricoleursListener listener) {
    }

}
