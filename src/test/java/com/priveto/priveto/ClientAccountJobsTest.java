/*
 * Robolectric tests for a logged-in client in ClientActivity. They cover adding, editing and
 * deleting demandes, favourites in the local database, ratings, the profile sheet, sharing, rating
 * the app and quitting. Each test starts with openAsClient, which registers a client through api,
 * copies the returned user into SessionManager and builds the activity, so clientId is set before
 * any helper that sends it. Screens are fragments in fragment_container, reached through drawer
 * items or the toolbar menu. Lists are read through listOf, which waits for the adapter's row
 * count, and row, which renders one row's texts. Results are checked against the stub server's
 * tables, the toasts and the session.
 */
package com.priveto.priveto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.priveto.priveto.activity.client.ClientActivity;
import com.priveto.priveto.model.TableWelberix;
import com.priveto.priveto.model.Welberix;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.data.DatabaseHelper;
import app.session.SessionManager;
import app.welberix.AddDemandeFragment;
import app.welberix.DemandesFragment;
import app.welberix.FavoritesFragment;
import app.welberix.FeedbackFragment;
import app.welberix.ProfileUpdateSheet;

/** Client jobs of ClientActivity's own account: my demandes, favourites, my ratings, profile, share/rate app, quit. */
public class ClientAccountJobsTest extends JobTest {

    /**
     * Set by openAsClient and read by addDemande and rated; it is null until openAsClient has run.
     */
    private String clientId;

    /** Signs the client up on the server, puts its session in place and opens ClientActivity. */
    private ClientActivity openAsClient() {
        try {
            // The signup reply holds the new id under "uid" and the stored user under "user",
            // whose keys (latitude, longitude, id_niveau, img, dateCreation) differ from the
            // request's parameter names.
            JSONObject u = new JSONObject(api("signup", "dtype", "Client", "nom", "Alaoui", "prenom", "Amine", "pwd", "secret@1",
                    "tel", "0611111111", "email", "amine@mail.ma", "lat", "33.5731", "lon", "-7.5898", "idniveau", "1"));
            clientId = u.getString("uid");
            JSONObject s = u.getJSONObject("user");
            SessionManager session = new SessionManager(app);
            // saveUser receives, in this order: id, dtype, nom, password, prenom, phone, email,
            // latitude, longitude, level, image and creation date, all taken from the reply's user
            // object.
            session.saveUser(clientId, s.getString("dtype"), s.getString("nom"), s.getString("pwd"), s.getString("prenom"),
                    s.getString("tel"), s.getString("email"), s.getString("latitude"), s.getString("longitude"),
                    s.getString("id_niveau"), s.getString("img"), s.getString("dateCreation"));
            session.setLoggedIn(true);
        } catch (Exception e) {
            // JSON errors are rethrown unchecked, so test methods need no throws clause.
            throw new RuntimeException(e);
        }
        return Robolectric.buildActivity(ClientActivity.class).setup().get();
    }

    private void addDemande(String desc, String cat, String niveau) {
        // Every demande added this way gets prices 100 and 300, which the list shows as "100.0 dh
        // - 300.0 dh".
        api("add_demande", "idclient", clientId, "idcategorie", cat, "idniveau", niveau, "desc", desc,
                "prix_min", "100", "prix_max", "300", "img", "");
    }

    private static Fragment screen(ClientActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void drawer(ClientActivity a, int item) {
        // Triggers the menu item as a tap would, without opening the drawer.
        a.navigationView.getMenu().performIdentifierAction(item, 0);
        settle(100);
    }

    /** Waits until the screen's list has that many rows. */
    private ListView listOf(ClientActivity a, int rows) {
        // The list fills after a server reply, so the check repeats until the fragment has a view,
        // the list has an adapter and the count matches; asking for 0 rows waits for a loaded but
        // empty list.
        waitUntil(() -> {
            ListView l = screen(a).getView() == null ? null : screen(a).getView().findViewById(R.id.listview);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() == rows;
        });
        return screen(a).getView().findViewById(R.id.listview);
    }

    /** The texts of row pos of the list on screen (none while it has no such row). */
    private static List<String> row(ClientActivity a, int pos) {
        ListView l = screen(a).getView().findViewById(R.id.listview);
        // Renders the row through the adapter's getView instead of reading the ListView's
        // children; a row that does not exist yet gives an empty list instead of failing.
        return l.getAdapter() == null || l.getAdapter().getCount() <= pos ? List.of() : texts(l.getAdapter().getView(pos, null, l));
    }

    /** Long-presses a row as the user does. */
    private static void longPress(ListView list, int pos) {
        // Calls the long-click listener directly, passing the row position as both position and
        // id.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(pos, null, list), pos, pos);
    }

    private static Chip chip(ChipGroup g, String text) {
        for (int i = 0; i < g.getChildCount(); i++)
            if (((Chip) g.getChildAt(i)).getText().toString().equals(text)) return (Chip) g.getChildAt(i);
        // A missing chip fails the test at once instead of returning null.
        throw new AssertionError("no chip " + text);
    }

    private static String error(TextInputLayout field) {
        return field.getError() == null ? null : field.getError().toString();
    }

    // ---------------------------------------------------------------- 5. my demandes

    private AddDemandeFragment openAddForm(ClientActivity a) {
        // The add form opens from the toolbar menu; its chips load asynchronously, so the method
        // waits for at least one chip before returning.
        shadowOf(a).clickMenuItem(R.id.action_ajouter);
        settle(100);
        AddDemandeFragment add = (AddDemandeFragment) screen(a);
        assertEquals(string(R.string.creer_demande), a.toolbar.getTitle().toString());
        waitUntil(() -> add.chipGroup.getChildCount() > 0);
        return add;
    }

    @Test
    public void clientAddsDemandeFromMenu() {
        ClientActivity a = openAsClient();
        // The demande is added on the server before the list opens, so the first load shows it;
        // category 1 and level 2 appear as Plomberie and Intermediare.
        addDemande("Fuite sous l'evier", "1", "2");
        drawer(a, R.id.nav_demande);
        assertEquals(string(R.string.mes_demandes), a.toolbar.getTitle().toString());
        listOf(a, 1);
        assertTrue(row(a, 0).containsAll(List.of("Fuite sous l'evier", "Intermediare", "Plomberie", "100.0 dh - 300.0 dh")));

        AddDemandeFragment add = openAddForm(a);
        chip(add.chipGroup, "Peinture").performClick();
        // click and type act on views found by id in the activity.
        click(a, R.id.expert);
        type(a, R.id.description, "Repeindre le salon");
        type(a, R.id.prix_min, "500");
        type(a, R.id.prix_max, "900");
        click(a, R.id.ajoutDemande);
        waitToast("Demande ajout\u00e9e");
        listOf(a, 2);
        assertTrue(row(a, 1).containsAll(List.of("Repeindre le salon", "Expert", "Peinture", "500.0 dh - 900.0 dh")));
        assertEquals(string(R.string.mes_demandes), a.toolbar.getTitle().toString());
        // The new demande is the second row; the Peinture chip and the expert level are both
        // stored as "3", and the prices as "500.0" and "900.0".
        Map<String, String> d = server.table("demandes").get(1);
        assertEquals(List.of(clientId, "3", "3", "Repeindre le salon", "500.0", "900.0"), List.of(d.get("idclient"),
                d.get("idcategorie"), d.get("idniveau"), d.get("description"), d.get("prix_min"), d.get("prix_max")));
    }

    @Test
    public void addDemandeChecksEachField() {
        ClientActivity a = openAsClient();
        drawer(a, R.id.nav_demande);
        listOf(a, 0);
        AddDemandeFragment add = openAddForm(a);
        // With every field empty the form reports all its problems at once: toasts for level and
        // category, and errors under the description and both prices.
        click(a, R.id.ajoutDemande);
        assertTrue(ShadowToast.showedToast(string(R.string.select_niveau)));
        assertEquals(string(R.string.select_categorie), ShadowToast.getTextOfLatestToast());
        assertEquals(string(R.string.description_erreur), error(add.descriptionLayout));
        assertEquals(string(R.string.prix_erreur), error(add.minPriceLayout));
        assertEquals(string(R.string.prix_erreur), error(add.maxPriceLayout));

        // all filled in but two categories: refused too
        ShadowToast.reset();
        click(a, R.id.debutant);
        chip(add.chipGroup, "Plomberie").performClick();
        chip(add.chipGroup, "Peinture").performClick();
        type(a, R.id.description, "Repeindre");
        type(a, R.id.prix_min, "10");
        type(a, R.id.prix_max, "20");
        click(a, R.id.ajoutDemande);
        // The count covers only toasts since the reset above: two selected categories give exactly
        // one toast and send no request, as the still-empty demandes table shows after settling.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(string(R.string.select_categorie), ShadowToast.getTextOfLatestToast());
        settle(500);
        assertTrue(server.table("demandes").isEmpty());
        assertTrue(screen(a) instanceof AddDemandeFragment);

        // one category, but a price that is not a plain number: refused under that price
        chip(add.chipGroup, "Peinture").performClick();
        // Clicking Peinture again unselects it and leaves one category; the old error is cleared
        // so the next check sees a fresh one.
        add.minPriceLayout.setError(null);
        // A lone "." is refused under the minimum price, and nothing reaches the server.
        type(a, R.id.prix_min, ".");
        click(a, R.id.ajoutDemande);
        assertEquals(string(R.string.prix_erreur), error(add.minPriceLayout));
        settle(500);
        assertTrue(server.table("demandes").isEmpty());
    }

    @Test
    public void clientEditsDemandeByLongPress() {
        ClientActivity a = openAsClient();
        addDemande("Fuite sous l'evier", "1", "2");
        drawer(a, R.id.nav_demande);
        DemandesFragment demandes = (DemandesFragment) screen(a);
        longPress(listOf(a, 1), 0);
        // A long-press starts the action mode; its update item opens the same AddDemandeFragment
        // in edit mode, with a changed title and button text.
        demandes.actionMode.getMenu().performIdentifierAction(R.id.action_update, 0);
        settle(100);
        AddDemandeFragment edit = (AddDemandeFragment) screen(a);
        assertEquals(string(R.string.modifier_demande), a.toolbar.getTitle().toString());
        assertEquals(string(R.string.modifier), ((Button) a.findViewById(R.id.ajoutDemande)).getText().toString());
        // The form is filled from a server fetch, so the test waits for the single checked chip
        // before reading the fields.
        waitUntil(() -> edit.countCheckedChips() == 1);
        assertEquals("Plomberie", edit.getSelectedChipText());
        assertEquals(R.id.intermediaire, edit.levelGroup.getCheckedRadioButtonId());
        assertEquals(List.of("Fuite sous l'evier", "100.0", "300.0"), List.of(edit.descriptionLayout.getEditText().getText().toString(),
                edit.minPriceLayout.getEditText().getText().toString(), edit.maxPriceLayout.getEditText().getText().toString()));

        type(a, R.id.description, "Fuite sous la baignoire");
        type(a, R.id.prix_max, "350");
        click(a, R.id.ajoutDemande);
        waitToast("Demande modifi\u00e9e");
        listOf(a, 1);
        assertTrue(row(a, 0).containsAll(List.of("Fuite sous la baignoire", "100.0 dh - 350.0 dh")));
        Map<String, String> d = server.table("demandes").get(0);
        // Untouched fields keep their values: category 1 and level 2 survive while the description
        // and the maximum price change.
        assertEquals(List.of("1", "2", "Fuite sous la baignoire", "350.0"),
                List.of(d.get("idcategorie"), d.get("idniveau"), d.get("description"), d.get("prix_max")));
    }

    @Test
    public void clientDeletesDemandeByLongPress() {
        ClientActivity a = openAsClient();
        addDemande("Fuite sous l'evier", "1", "2");
        addDemande("Prise grillee", "2", "1");
        drawer(a, R.id.nav_demande);
        DemandesFragment demandes = (DemandesFragment) screen(a);
        // Deletes the second of two rows; the first must remain both on screen and on the server.
        longPress(listOf(a, 2), 1);
        demandes.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        waitToast("Demande supprim\u00e9e");
        listOf(a, 1);
        assertTrue(row(a, 0).contains("Fuite sous l'evier"));
        assertEquals(1, server.table("demandes").size());
        assertEquals("Fuite sous l'evier", server.table("demandes").get(0).get("description"));
    }

    @Test
    public void demandeGoneFromServerShowsItsMessage() {
        ClientActivity a = openAsClient();
        addDemande("Fuite sous l'evier", "1", "2");
        drawer(a, R.id.nav_demande);
        DemandesFragment demandes = (DemandesFragment) screen(a);
        listOf(a, 1);
        // Removing the demande on the server while the list still shows it makes the delete fail
        // with the server's message naming the id; the stale row stays.
        api("delete_demande", "idd", "1");
        longPress(listOf(a, 1), 0);
        demandes.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        waitToast("Demande introuvable (idd = 1)");
        assertTrue(screen(a) == demandes && row(a, 0).contains("Fuite sous l'evier"));

        // its edit form is neither filled nor saved: the message shows and the form stays
        longPress(listOf(a, 1), 0);
        // Opening the edit form for the missing demande shows the same message while loading;
        // saving shows it again, keeps the form and adds nothing.
        demandes.actionMode.getMenu().performIdentifierAction(R.id.action_update, 0);
        ShadowToast.reset();
        waitToast("Demande introuvable (idd = 1)");
        AddDemandeFragment edit = (AddDemandeFragment) screen(a);
        click(a, R.id.debutant);
        chip(edit.chipGroup, "Plomberie").performClick();
        for (TextInputLayout f : List.of(edit.descriptionLayout, edit.minPriceLayout, edit.maxPriceLayout)) f.getEditText().setText("10");
        // Cleared again so that the message waited for comes from this save.
        ShadowToast.reset();
        click(a, R.id.ajoutDemande);
        waitToast("Demande introuvable (idd = 1)");
        settle(300);
        assertTrue(screen(a) == edit && server.table("demandes").isEmpty());
    }

    // ---------------------------------------------------------------- 6. favourites

    private void favourite(String nom, String cats, String tel) {
        // Favourites live in the local database, not on the server, so they are inserted directly
        // through TableWelberix.
        Welberix w = new Welberix();
        w.setNom(nom);
        w.setCategories(cats);
        w.setTelephone(tel);
        TableWelberix.insert(new DatabaseHelper(app).getWritableDatabase(), w);
    }

    @Test
    public void favouritesTapDialsLongPressRemoves() {
        ClientActivity a = openAsClient();
        favourite("Karim Bennani", "Plomberie", "0622222222");
        favourite("Said Tazi", "Peinture", "0633333333");
        drawer(a, R.id.nav_favorite);
        assertEquals(string(R.string.mes_favorits), a.toolbar.getTitle().toString());
        ListView list = listOf(a, 2);
        assertTrue(row(a, 1).containsAll(List.of("Said Tazi", "Peinture", "0633333333")));
        // Tapping a row starts an ACTION_DIAL intent carrying that row's phone as a tel: URI.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getAdapter().getItemId(1));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0633333333", dial.getDataString());

        longPress(list, 0);
        ((FavoritesFragment) screen(a)).actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        listOf(a, 1);
        assertTrue(row(a, 0).contains("Said Tazi"));
        // The delete must also remove the row from tbricoleurs, leaving only the second
        // favourite's phone; try-with-resources closes the cursor.
        try (Cursor c = new DatabaseHelper(app).getReadableDatabase().rawQuery("SELECT tel FROM tbricoleurs", null)) {
            assertTrue(c.getCount() == 1 && c.moveToFirst());
            assertEquals("0633333333", c.getString(0));
        }
    }

    // ---------------------------------------------------------------- 7. my ratings

    private String rated(String valeur, String coment) {
        // Registers a welberix and adds one rating from clientId to it; the welberix id is
        // returned so more ratings can be added.
        String idb = signUp("Welberix", "Karim", "Bennani", "0622222222", "secret@1", "2");
        api("add_feedback", "idb", idb, "idc", clientId, "val", valeur, "coment", coment);
        return idb;
    }

    /** Opens my ratings, long-presses the first row and taps "modifier": the note dialog that opens. */
    private Dialog editFirstRating(ClientActivity a, int rows) {
        drawer(a, R.id.nav_feedback);
        FeedbackFragment ratings = (FeedbackFragment) screen(a);
        longPress(listOf(a, rows), 0);
        ratings.actionMode.getMenu().performIdentifierAction(R.id.action_update, 0);
        // The update item opens a dialog rather than a fragment, so the latest dialog is taken and
        // must be showing.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        return d;
    }

    @Test
    public void clientEditsRatingByLongPress() {
        ClientActivity a = openAsClient();
        rated("2", "Lent");
        Dialog d = editFirstRating(a, 1);
        assertEquals(string(R.string.mes_feedback), a.toolbar.getTitle().toString());
        assertTrue(row(a, 0).containsAll(List.of("Karim Bennani", "Lent")));
        RatingBar stars = d.findViewById(R.id.dialog_rate);
        TextInputLayout comment = d.findViewById(R.id.dialog_commentaire);
        // The dialog opens prefilled with the stored value 2 and the stored comment.
        assertEquals(2f, stars.getRating(), 0f);
        assertEquals("Lent", comment.getEditText().getText().toString());
        stars.setRating(5);
        comment.getEditText().setText("Rapide et propre");
        d.findViewById(R.id.dialog_valider).performClick();
        waitToast("Avis modifi\u00e9");
        // The list reloads after the update, so the test waits for the new comment instead of
        // reading the row at once.
        waitUntil(() -> row(a, 0).contains("Rapide et propre"));
        assertEquals(List.of("5", "Rapide et propre"), List.of(server.table("feedback").get(0).get("valeur"),
                server.table("feedback").get(0).get("commentaire")));
        assertFalse(d.isShowing());
    }

    @Test
    public void ratingEditErrors() {
        ClientActivity a = openAsClient();
        rated("2", "Lent");
        Dialog d = editFirstRating(a, 1);
        ((RatingBar) d.findViewById(R.id.dialog_rate)).setRating(0);
        // A zero rating is refused inside the dialog, which stays open; cancel then closes it and
        // the stored value stays "2".
        d.findViewById(R.id.dialog_valider).performClick();
        assertEquals(string(R.string.ajouter_note), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        d.findViewById(R.id.dialog_annuler).performClick();
        settle(300);
        assertFalse(d.isShowing());
        assertEquals("2", server.table("feedback").get(0).get("valeur"));

        // a rating deleted meanwhile on the server: its message shows
        d = editFirstRating(a, 1);
        // Deleting the rating on the server after the dialog opened makes validation fail with the
        // server's message, and the table stays empty.
        api("delete_feedback", "idf", "1");
        ((RatingBar) d.findViewById(R.id.dialog_rate)).setRating(4);
        d.findViewById(R.id.dialog_valider).performClick();
        waitToast("Avis introuvable (idf = 1)");
        assertTrue(server.table("feedback").isEmpty());
    }

    @Test
    public void clientDeletesRatingByLongPress() {
        ClientActivity a = openAsClient();
        String idb = rated("2", "Lent");
        // Adds a second rating with an empty comment; once the first is deleted, the list shows it
        // as "Pas de commentaire".
        api("add_feedback", "idb", idb, "idc", clientId, "val", "4", "coment", "");
        drawer(a, R.id.nav_feedback);
        FeedbackFragment ratings = (FeedbackFragment) screen(a);
        longPress(listOf(a, 2), 0);
        ratings.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        waitToast("Avis supprim\u00e9");
        listOf(a, 1);
        assertTrue(row(a, 0).contains("Pas de commentaire"));
        assertEquals(1, server.table("feedback").size());
        assertEquals("4", server.table("feedback").get(0).get("valeur"));
    }

    // ---------------------------------------------------------------- 8. profile

    private void openProfile(ClientActivity a) {
        // Tapping the drawer header name opens the profile.
        a.headerName.performClick();
        settle(100);
        assertEquals(string(R.string.profil), a.toolbar.getTitle().toString());
    }

    /** The texts the profile shows for prenom, nom, email, password and phone. */
    private static List<String> profile(ClientActivity a) {
        List<String> out = new ArrayList<>();
        // The order follows the ids: prenom, nom, email, password, phone.
        for (int id : new int[]{R.id.txt_prenom, R.id.txt_name, R.id.txt_email, R.id.txt_mdp, R.id.txt_num})
            out.add(((TextView) screen(a).getView().findViewById(id)).getText().toString());
        return out;
    }

    /** Taps a pencil of the profile; checks that the sheet it opens shows only that field, and returns the sheet. */
    private ProfileUpdateSheet pencil(ClientActivity a, int pencil, int field) {
        screen(a).getView().findViewById(pencil).performClick();
        settle(100);
        // The sheet is found by its fragment tag; only the field for the tapped pencil may be
        // visible.
        ProfileUpdateSheet sheet = (ProfileUpdateSheet) a.getSupportFragmentManager().findFragmentByTag("exampleBottomSheet");
        for (int id : new int[]{R.id.nom, R.id.prenom, R.id.email, R.id.num, R.id.password})
            assertEquals(id == field, sheet.rootView.findViewById(id).getVisibility() == View.VISIBLE);
        return sheet;
    }

    /** Types the value into the sheet's field and saves; returns the error shown under the field. */
    private String save(ProfileUpdateSheet sheet, int field, String value) {
        TextInputLayout f = sheet.rootView.findViewById(field);
        f.getEditText().setText(value);
        sheet.rootView.findViewById(R.id.btn_sauvegarder).performClick();
        // Reads the error right after the click, so it shows only refusals made before any request
        // is sent.
        return error(f);
    }

    private String saveAndWait(ClientActivity a, int pencil, int field, String value) {
        ProfileUpdateSheet sheet = pencil(a, pencil, field);
        save(sheet, field, value);
        // Waits until the sheet is dismissed and the profile view is back, then returns the latest
        // toast.
        waitUntil(() -> !sheet.isAdded() && screen(a).getView() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void profileShowsSessionAndSavesFirstName() {
        ClientActivity a = openAsClient();
        openProfile(a);
        // The password is not kept on the device, so the profile shows none
        assertEquals(List.of("Amine", "Alaoui", "amine@mail.ma", "", "0611111111"), profile(a));
        ProfileUpdateSheet sheet = pencil(a, R.id.modifier_prenom, R.id.prenom);
        assertEquals("Amine", ((TextInputLayout) sheet.rootView.findViewById(R.id.prenom)).getEditText().getText().toString());
        // Saving updates the server, the session, the drawer header and the profile text together.
        save(sheet, R.id.prenom, "Amir");
        waitToast("Pr\u00e9nom modifi\u00e9");
        assertFalse(sheet.isAdded());
        assertEquals("Amir", server.table("users").get(0).get("prenom"));
        assertEquals("Amir", new SessionManager(app).getFirstName());
        assertEquals("Amir Alaoui", a.headerName.getText().toString());
        assertEquals("Amir", profile(a).get(0));
    }

    @Test
    public void profilePencilsSaveTheirField() {
        ClientActivity a = openAsClient();
        openProfile(a);
        assertEquals("Nom modifi\u00e9", saveAndWait(a, R.id.modifier_name, R.id.nom, "Idrissi"));
        assertEquals("Amine Idrissi", a.headerName.getText().toString());
        assertEquals("Email modifi\u00e9", saveAndWait(a, R.id.modifier_email, R.id.email, "amine.i@mail.ma"));
        assertEquals("Num\u00e9ro de t\u00e9l\u00e9phone modifi\u00e9", saveAndWait(a, R.id.modifier_num, R.id.num, "0699999999"));
        // The password is saved last; the server row holds it, but the session still returns null.
        assertEquals("Mot de passe modifi\u00e9", saveAndWait(a, R.id.modifier_mdp, R.id.password, "neuf#pass"));

        assertEquals(List.of("Amine", "Idrissi", "amine.i@mail.ma", "", "0699999999"), profile(a));
        Map<String, String> u = server.table("users").get(0);
        assertEquals(List.of("Idrissi", "amine.i@mail.ma", "neuf#pass", "0699999999"), List.of(u.get("nom"), u.get("email"), u.get("pwd"), u.get("tel")));
        SessionManager s = new SessionManager(app);
        assertEquals(List.of("Idrissi", "amine.i@mail.ma", "0699999999"), List.of(s.getName(), s.getEmail(), s.getPhone()));
        assertNull(s.getPassword());
    }

    @Test
    public void profileSheetChecksEachField() {
        ClientActivity a = openAsClient();
        // A second client owns the phone used at the end to trigger the server's duplicate check.
        signUp("Client", "Sara", "Tazi", "0644444444", "secret@1", "1");
        openProfile(a);
        int[][] pencils = {{R.id.modifier_name, R.id.nom}, {R.id.modifier_prenom, R.id.prenom}, {R.id.modifier_email, R.id.email},
                {R.id.modifier_num, R.id.num}, {R.id.modifier_mdp, R.id.password}};
        // Each row lists pairs of refused input and expected error; for example, the email row
        // tries "" and then a value without @, and a single space for nom counts as empty.
        String[][] refused = {{" ", string(R.string.nom_erreur)}, {"", string(R.string.prenom_erreur)},
                {"", string(R.string.email_erreur_empty), "amine.mail.ma", string(R.string.email_erreur_invalid)},
                {"", string(R.string.telephone_erreur_empty), "06 11", string(R.string.telephone_erreur_invalid)},
                {"", string(R.string.password_erreur_empty), "secret1", string(R.string.password_erreur_invalid)}};
        // Every pair is tried on the same open sheet, which is then cancelled; afterwards the
        // first user's server row must be unchanged.
        for (int i = 0; i < pencils.length; i++) {
            ProfileUpdateSheet sheet = pencil(a, pencils[i][0], pencils[i][1]);
            for (int j = 0; j < refused[i].length; j += 2)
                assertEquals(refused[i][j + 1], save(sheet, pencils[i][1], refused[i][j]));
            sheet.rootView.findViewById(R.id.btn_annuler).performClick();
            settle(300);
            assertFalse(sheet.isAdded());
        }
        Map<String, String> u = server.table("users").get(0);
        assertEquals(List.of("Alaoui", "Amine", "amine@mail.ma", "0611111111", "secret@1"),
                List.of(u.get("nom"), u.get("prenom"), u.get("email"), u.get("tel"), u.get("pwd")));

        // the server refuses a number that another account has: its message shows, the session keeps the old one
        ProfileUpdateSheet sheet = pencil(a, R.id.modifier_num, R.id.num);
        save(sheet, R.id.num, "0644444444");
        waitToast("Ce num\u00e9ro de t\u00e9l\u00e9phone est d\u00e9j\u00e0 inscrit");
        // On a server refusal the sheet stays open, and the old phone remains both in the session
        // and on screen.
        assertTrue(sheet.isAdded());
        assertEquals(List.of("0611111111", "0611111111"), List.of(new SessionManager(app).getPhone(), profile(a).get(4)));
    }

    // ---------------------------------------------------------------- 9. share, rate, quit

    @Test
    public void shareAppFromDrawer() {
        ClientActivity a = openAsClient();
        drawer(a, R.id.nav_partager);
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is the resource string directly followed by the package name.
        assertEquals(string(R.string.partager_intent) + "com.priveto.priveto", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private void installAppFor(Intent intent, String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void rateAppOpensStoreOrElseItsWebPage() {
        ClientActivity a = openAsClient();
        // With checkActivities on, starting an intent that no app resolves throws, so the store
        // and web intents are made resolvable through installAppFor.
        shadowOf(app).checkActivities(true);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.priveto.priveto"));
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.priveto.priveto"));
        installAppFor(store, "com.android.vending");
        installAppFor(web, "com.android.chrome");
        drawer(a, R.id.nav_noter);
        assertEquals(store.getData(), shadowOf(a).getNextStartedActivity().getData());

        // without a store app the store's web page opens
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(store, "com.android.vending");
        // Once the store intent no longer resolves, rating the app starts the web page intent
        // instead.
        drawer(a, R.id.nav_noter);
        assertEquals(web.getData(), shadowOf(a).getNextStartedActivity().getData());
    }

    private Dialog pressBack(ClientActivity a) {
        // Sends both down and up, as a real key press does, so the activity's back handling sees a
        // complete press.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(100);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        return d;
    }

    @Test
    public void backAsksBeforeQuitting() {
        ClientActivity a = openAsClient();
        Dialog d = pressBack(a);
        // Cancel closes the quit dialog and keeps the activity; valider below closes it and
        // finishes the activity.
        d.findViewById(R.id.dialog_annuler).performClick();
        settle(100);
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());

        d = pressBack(a);
        d.findViewById(R.id.dialog_valider).performClick();
        settle(100);
        assertFalse(d.isShowing());
        assertTrue(a.isFinishing());
    }
}
