package app.welberix.fragment;

import android.widget.Toast;

import com.priveto.priveto.R;

public class ParameterSaveRunnable implements Runnable {
    public final ServiceFragment fragment;
    public final int demandeId;
    public final String nom;
    public final int valeur;
    public final String commentaire;

    public ParameterSaveRunnable(ServiceFragment fragment, int demandeId, String nom, int valeur, String commentaire) {
        this.fragment = fragment;
        this.demandeId = demandeId;
        this.nom = nom;
        this.valeur = valeur;
        this.commentaire = commentaire;
    }

    @Override
    public void run() {
        try {
            fragment.updateLevel(fragment.session.getUserId(),String.valueOf(demandeId));
            fragment.saveUserCategories(fragment.session.getUserId());
            fragment.distancePrefs.save(nom, valeur,commentaire);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.parametre_service), Toast.LENGTH_SHORT).show();
        }
    }
}
