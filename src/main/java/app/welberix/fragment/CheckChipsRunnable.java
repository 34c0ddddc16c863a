/*
 * Checks each chip in ServiceFragment's chip group whose text equals the French name of one of the
 * user's skill categories. It never unchecks a chip, so running it again only re-checks the same
 * chips.
 */
package app.welberix.fragment;

import com.google.android.material.chip.Chip;

public class CheckChipsRunnable implements Runnable {
    private final ServiceFragment fragment;

    public CheckChipsRunnable(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        for (int i = 0; i < this.fragment.skillCategories.size(); i++) {
            String catName = this.fragment.skillCategories.get(i).getNom_FR();
            for (int j = 0; j < this.fragment.chipGroup.getChildCount(); j++) {
                Chip chip = (Chip) this.fragment.chipGroup.getChildAt(j);
                // The match is exact and case-sensitive, and every skill is compared against every
                // chip.
                if (chip.getText().equals(catName)) {
                    chip.setChecked(true);
                }
            }
        }
    }
}
