/*
 * Filters the fragment's full welberix list into its filtered list using the level, distance and
 * category saved in DistancePrefs, then shows the result through a new WelberixAdapter on the list
 * view. A level of 0, a distance of 0 or an empty category turns that criterion off, and the eight
 * branches cover every on/off combination. Matches are appended to filteredBricoleurs, which this
 * runnable does not clear.
 */
package app.welberix;

import com.priveto.priveto.model.Welberix;

import app.adapter.WelberixAdapter;

import java.util.regex.Pattern;

public class FilterBricoleursRunnable implements Runnable {
    public final NearbyBricoleursListener holder;

    public FilterBricoleursRunnable(NearbyBricoleursListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        WelberixListFragment client = holder.client;
        int niveau = client.prefs.getIdNiveau();
        int distance = client.prefs.getDistance();
        String categorie = client.prefs.getCategorie();
        //filtrage par niveau,distance et catégorie
        if (distance == 0 && niveau == 0 && categorie.equals("")) {
            for (Welberix br : client.bricoleurs) {
                client.filteredBricoleurs.add(br);
            }
        } else if (distance == 0 && niveau == 0 && (!categorie.equals(""))) {
            for (Welberix br : client.bricoleurs) {
                // The category test is a case-insensitive substring match with the saved name
                // quoted, so "Plomberie" matches "Electricité, plomberie", and characters such as
                // "+" or "(" in the name are taken literally.
                if (br.getCategories().matches("(?i).*" + Pattern.quote(categorie) + ".*")) {
                    client.filteredBricoleurs.add(br);
                }
            }
        } else if (distance == 0 && niveau != 0 && categorie.equals("")) {
            for (Welberix br : client.bricoleurs) {
                if (br.getIdNiveau() == niveau) {
                    client.filteredBricoleurs.add(br);
                }
            }
        } else if (distance != 0 && niveau == 0 && categorie.equals("")) {
            for (Welberix br : client.bricoleurs) {
                // The limit is inclusive: a 5 km limit keeps a welberix at 5.0 km.
                if (br.getDistance() <= distance) {
                    client.filteredBricoleurs.add(br);
                }
            }
        } else if (distance == 0 && niveau != 0 && (!categorie.equals("")) ) {
            for (Welberix br : client.bricoleurs) {
                if (br.getIdNiveau() == niveau && br.getCategories().matches("(?i).*" + Pattern.quote(categorie) + ".*")) {
                    client.filteredBricoleurs.add(br);
                }
            }
        } else if (distance != 0 && niveau == 0 && (!categorie.equals(""))) {
            for (Welberix br : client.bricoleurs) {
                if (br.getDistance() <= distance && br.getCategories().matches("(?i).*" + Pattern.quote(categorie) + ".*")) {
                    client.filteredBricoleurs.add(br);
                }
            }
        } else if (distance != 0 && niveau != 0 && categorie.equals("")) {
            // For example, distance 10 and level 2 with no category keep only the entries within
            // 10 km whose level id is 2.
            for (Welberix br : client.bricoleurs) {
                if (br.getDistance() <= distance && br.getIdNiveau() == niveau) {
                    client.filteredBricoleurs.add(br);
                }
            }
        } else if (distance != 0 && niveau != 0 && !categorie.equals("")) {
            for (Welberix br : client.bricoleurs) {
                if (br.getDistance() <= distance && br.getIdNiveau() == niveau && br.getCategories().matches("(?i).*" + Pattern.quote(categorie) + ".*")) {
                    client.filteredBricoleurs.add(br);
                }
            }
        }
        // The adapter is built on filteredBricoleurs, and the list's item click handler looks up
        // positions in that same list.
        client.adapter = new WelberixAdapter(client.getActivity(), client.filteredBricoleurs);
        client.listView.setAdapter(client.adapter);
    }
}
