/*
 * Saves service settings for ServiceFragment in three steps: the user's level via updateLevel, the
 * chosen categories via saveUserCategories, then levelName, distance and categories in
 * distancePrefs.
 */
package app.welberix.fragment;

import android.widget.Toast;

import com.priveto.priveto.R;

public class ParameterSaveRunnable implements Runnable {
    public final ServiceFragment fragment;
    public final int levelId;
    public final String levelName;
    public final int distance;
    public final String categories;

    public ParameterSaveRunnable(ServiceFragment fragment, int levelId, String levelName, int distance, String categories) {
        this.fragment = fragment;
        this.levelId = levelId;
        this.levelName = levelName;
        this.distance = distance;
        this.categories = categories;
    }

    @Override
    public void run() {
        // An exception in any step skips the later ones and is only printed, while the toast in
        // finally still shows the confirmation text, even when saving failed.
        try {
            fragment.updateLevel(fragment.session.getUserId(),String.valueOf(levelId));
            fragment.saveUserCategories(fragment.session.getUserId());
            fragment.distancePrefs.save(levelName, distance,categories);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.parametre_service), Toast.LENGTH_SHORT).show();
        }
    }
}
