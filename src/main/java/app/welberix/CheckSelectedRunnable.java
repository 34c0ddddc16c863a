/*
 * Checks every chip in the filter's category group whose label equals the category saved in
 * DistancePrefs. It only checks chips and never unchecks them, and each child must be a Chip or
 * the cast throws.
 */
package app.welberix;

import com.google.android.material.chip.Chip;

public class CheckSelectedRunnable implements Runnable {
    public final FilterFragment fragment;

    public CheckSelectedRunnable(FilterFragment f) {
        this.fragment = f;
    }

    @Override
    public void run() {
        String previousCategory = fragment.prefs.getCategorie();
        for (int i = 0; i < fragment.categoryGroup.getChildCount(); i++) {
            Chip chip = (Chip) fragment.categoryGroup.getChildAt(i);
            if (chip.getText().equals(previousCategory)) {
                chip.setChecked(true);
            }
        }
    }
}
