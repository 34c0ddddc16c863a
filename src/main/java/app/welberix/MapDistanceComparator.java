/*
 * Orders Welberix objects by getDistance, nearest first. The raw Comparator casts each argument,
 * so any other type throws ClassCastException.
 */
package app.welberix;

import com.priveto.priveto.model.Welberix;

import java.util.Comparator;

public class MapDistanceComparator implements Comparator {

    //this is used to sort the distance in ascending order
    @Override
    public int compare(Object obj1, Object obj2)
    {

        Welberix c1=(Welberix) obj1;
        Welberix c2=(Welberix) obj2;

        double usr1 = c1.getDistance();
        double usr2 = c2.getDistance();

        if(usr1<usr2) {

            return -1;
        }

        else if(usr1>usr2) {

            return 1;
        }

        else{

            return 0;
        }

    }

    /**
     * The listener argument is ignored; the comparator keeps no state.
     */
    public MapDistanceComparator(FilterBricoleursListener listener) {}
}
