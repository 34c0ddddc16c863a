/*
 * Tests drive WelberixActivity against the shared stub server. Helpers create the welberix user,
 * clients at chosen latitudes, demandes and offres through api. start then copies the user's
 * server row into SessionManager and builds the activity, which opens on the demandes list. Tests
 * move between screens with drawer, read the fragment in fragment_container through shown, and
 * check screen texts, the stub's tables and the session. The three waits differ: waitUntil
 * advances looper time, idleUntil runs only what is already due, and awaitServer only sleeps. This
 * lets a test decide whether the screens' timed checks fire.
 */
package com.priveto.priveto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputLayout;
import com.priveto.priveto.activity.LoginActivity;
import com.priveto.priveto.activity.welberix.WelberixActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.prefs.DistancePrefs;
import app.session.SessionManager;
import app.welberix.fragment.AddOfferFragment;
import app.welberix.fragment.DemandeFragment;
import app.welberix.fragment.EditProfileSheet;
import app.welberix.fragment.FeedbackFragment;
import app.welberix.fragment.OfferListFragment;
import app.welberix.fragment.ProfileFragment;
import app.welberix.fragment.ServiceFragment;
import common.util.AppUtils;

/** Jobs of the welberix side (WelberixActivity): demandes near me, services, offers, feedback, profile, quit. */
public class WelberixJobsTest extends JobTest {

    @Test
    public void demandesNearMeNearestFirstWithDistanceAndCallDialsClient() {
        String w = karim();
        // Both clients share the device's longitude, so their distance depends only on latitude:
        // the near one is 0.0069° north and the far one 0.1169° north.
        String near = client("Sara", "0622222222", 33.5800), far = client("Omar", "0633333333", 33.6900);
        demande(far, "3", "3", "Repeindre le salon");
        // The far demande was added first, so its second place below shows that the list is sorted
        // by distance and not by insertion order.
        demande(near, "1", "1", "Fuite sous l'evier");
        WelberixActivity a = start(w);
        ListView list = ((DemandeFragment) shown(a)).listView;
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
        assertTrue(texts(first).toString(), texts(first).containsAll(List.of("Sara Idrissi", "Fuite sous l'evier", "Plomberie", "D\u00e9butant", "100.0 dh - 200.0 dh")));
        // At about 110.9 km per degree of latitude here, 0.0069° gives 0.765 km, shown as 0.77 km,
        // and 0.1169° gives 12.966 km, shown as 12.97 km, with two decimals.
        assertEquals("0.77 km", ((TextView) first.findViewById(R.id.distance)).getText().toString());
        assertEquals("12.97 km", ((TextView) second.findViewById(R.id.distance)).getText().toString());
        // The call button of the second, far row must dial that row's client, not the first one.
        second.findViewById(R.id.img_appel).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0633333333", dial.getDataString());
    }

    @Test
    public void demandesWithoutPositionAskToEnableGps() {
        String w = karim();
        demande(client("Sara", "0622222222", 33.5800), "1", "1", "Fuite");
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // setUpDevice enabled both providers; turning both off means no position reaches the
        // screen, so it shows the toast and never sets an adapter.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        WelberixActivity a = start(w);
        waitToast(string(R.string.activer_gps));
        // A further second of looper time shows that no late location fix fills the list.
        settle(1000);
        assertNull(((DemandeFragment) shown(a)).listView.getAdapter());
    }

    @Test
    public void servicesPreCheckedAndSavingReplacesCategoriesLevelAndFiltersDemandes() {
        String w = karim();
        // The user starts with categories 1 and 3, which the check below expects as the Plomberie
        // and Peinture chips; category 2 is Électricité.
        api("add_user_categorie", "idUser", w, "idCat", "1");
        api("add_user_categorie", "idUser", w, "idCat", "3");
        String near = client("Sara", "0622222222", 33.5800), far = client("Omar", "0633333333", 33.6900);
        demande(near, "3", "3", "Peindre la porte");
        demande(near, "2", "3", "Changer la prise");
        demande(near, "1", "3", "Fuite");
        demande(near, "3", "1", "Repeindre le mur");
        demande(far, "3", "3", "Peindre la villa");
        WelberixActivity a = start(w);
        ListView list = ((DemandeFragment) shown(a)).listView;
        // With no categories saved and distance 0, nothing is filtered out yet, so all five
        // demandes are listed.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);

        // the screen's 400 ms check runs while the server is held, before the categories come: the
        // user's are checked as they come
        synchronized (server) {
            drawer(a, R.id.nav_services);
            settle(400);
        }
        assertEquals(string(R.string.mes_services), a.toolbar.getTitle().toString());
        ServiceFragment f = (ServiceFragment) shown(a);
        int all = server.table("categories").size();
        // idleUntil runs only due messages without moving the clock, so the screen's timed check
        // does not run again while the chips and the user's two categories arrive.
        idleUntil(() -> f.chipGroup.getChildCount() == all && f.skillCategories.size() == 2);
        assertEquals(Set.of("Plomberie", "Peinture"), new HashSet<>(checkedChips(f)));
        // The user signed up with level 2, which maps to the intermediaire button.
        assertEquals(R.id.intermediaire, f.levelGroup.getCheckedRadioButtonId());
        assertEquals("0 km", f.distanceText.getText().toString());

        chip(f, "Plomberie").performClick();
        chip(f, "\u00c9lectricit\u00e9").performClick();
        a.findViewById(R.id.expert).performClick();
        // Progress 5 is what the reopened screen shows as 5 km.
        f.seekBar.setProgress(5);
        f.onOptionsItemSelected(new RoboMenuItem(R.id.action_valider));
        // Replacing the categories leaves the table empty at some point. awaitServer does not run
        // the looper, so it can observe that moment before the main thread goes on to add the new
        // rows.
        awaitServer(() -> server.table("usercat").isEmpty());
        waitToast(string(R.string.parametre_service));
        waitUntil(() -> server.table("usercat").size() == 2);
        List<String> cats = new ArrayList<>();
        for (Map<String, String> uc : server.table("usercat")) cats.add(uc.get("idUser") + ":" + uc.get("idCat"));
        assertTrue(cats.toString(), cats.containsAll(List.of(w + ":2", w + ":3")));
        // Level 3 is the level that the expert button selects.
        assertEquals("3", user(w).get("idniveau"));
        assertEquals("3", new SessionManager(app).prefs.getString("userIdNiveau", ""));

        drawer(a, R.id.nav_demandes_bri);
        ListView filtered = ((DemandeFragment) shown(a)).listView;
        waitUntil(() -> filtered.getAdapter() != null);
        List<String> shownDemandes = new ArrayList<>();
        for (int i = 0; i < filtered.getAdapter().getCount(); i++)
            shownDemandes.add(((TextView) filtered.getAdapter().getView(i, null, filtered).findViewById(R.id.demande_description)).getText().toString());
        // With categories 2 and 3, level 3 and 5 km, "Fuite" drops out (category 1), "Repeindre le
        // mur" drops out (level 1), and "Peindre la villa" drops out (12.97 km). That leaves the
        // two near level-3 demandes, in their original order.
        assertEquals(List.of("Peindre la porte", "Changer la prise"), shownDemandes);

        drawer(a, R.id.nav_services);
        ServiceFragment again = (ServiceFragment) shown(a);
        idleUntil(() -> again.chipGroup.getChildCount() == all && again.skillCategories.size() == 2);
        // This lets the screen's 400 ms check run on the fresh load, after which the chips, level
        // and distance reflect the saved values.
        settle(400);
        assertEquals(Set.of("\u00c9lectricit\u00e9", "Peinture"), new HashSet<>(checkedChips(again)));
        assertEquals(R.id.expert, again.levelGroup.getCheckedRadioButtonId());
        assertEquals("5 km", again.distanceText.getText().toString());
    }

    /** The saved categories are plain text: a category with a parenthesis keeps its requests. */
    @Test
    public void demandesFilterTakesCategoryNamesAsPlainText() {
        String w = karim();
        String near = client("Sara", "0622222222", 33.5800);
        demande(near, "7", "2", "Climatiseur en panne");
        demande(near, "1", "2", "Fuite");
        // Distance 0 keeps the distance filter off. The category list holds category 7's name in
        // its saved form, each name followed by ", ", and its parentheses must match literally for
        // the demande to stay.
        new DistancePrefs(app).save("", 0, "Climatisation (froid), ");
        WelberixActivity a = start(w);
        ListView list = ((DemandeFragment) shown(a)).listView;
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Climatiseur en panne", rowText(list, 0, R.id.demande_description));
    }

    @Test
    public void servicesRequireOneCategory() {
        String w = karim();
        WelberixActivity a = start(w);
        drawer(a, R.id.nav_services);
        ServiceFragment f = (ServiceFragment) shown(a);
        int all = server.table("categories").size();
        waitUntil(() -> f.chipGroup.getChildCount() == all);
        f.onOptionsItemSelected(new RoboMenuItem(R.id.action_valider));
        waitToast(string(R.string.select_categorie));
        settle(500);
        // Level 2 from signUp and distance 0 are unchanged, which shows that nothing was saved.
        assertEquals("2", user(w).get("idniveau"));
        assertEquals(0, new DistancePrefs(app).getDistance());
    }

    @Test
    public void offersAddFromMenuThenListFollows() {
        String w = karim();
        offre(w, "Peinture de facade");
        WelberixActivity a = start(w);
        OfferListFragment list = openOffers(a, 1);
        assertEquals("Peinture de facade", rowText(list.listView, 0, R.id.demande_description));
        // offre sends the prices as 300 and 900, and the row shows them as doubles followed by dh.
        assertEquals("300.0 dh - 900.0 dh", rowText(list.listView, 0, R.id.demande_price));

        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_ajouter));
        settle(50);
        assertEquals(string(R.string.creer_offre), a.toolbar.getTitle().toString());
        type(a, R.id.description, "Pose de carrelage");
        type(a, R.id.prix_min, "150");
        type(a, R.id.prix_max, "400");
        click(a, R.id.ajoutDemande);
        waitToast("Offre ajout\u00e9e");
        // The list must hold both the earlier offre and the new one before the new row is read.
        waitUntil(() -> shown(a) instanceof OfferListFragment && ((OfferListFragment) shown(a)).offers.size() == 2);
        assertEquals(string(R.string.mes_offres), a.toolbar.getTitle().toString());
        // Row 1 of the offres table is the offer added through the form; row 0 came from offre().
        Map<String, String> added = server.table("offres").get(1);
        assertEquals(List.of(w, "Pose de carrelage", "150.0", "400.0"),
                List.of(added.get("idb"), added.get("description"), added.get("prix_min"), added.get("prix_max")));
    }

    @Test
    public void offerEditFromLongPressIsFilledAndSavedBack() {
        String w = karim();
        offre(w, "Peinture de facade");
        offre(w, "Jardinage");
        WelberixActivity a = start(w);
        OfferListFragment list = openOffers(a, 2);
        // Row 1 is the second offre, so the form opens filled with Jardinage and the default
        // prices 300 and 900.
        longPress(list, 1).onActionItemClicked(list.actionMode, new RoboMenuItem(R.id.action_update));
        settle(50);
        AddOfferFragment form = (AddOfferFragment) shown(a);
        // The form is filled after it opens, so this waits until the description arrives.
        waitUntil(() -> AppUtils.getText(form.descriptionLayout).equals("Jardinage"));
        assertEquals(List.of("300.0", "900.0"), List.of(AppUtils.getText(form.minPriceLayout), AppUtils.getText(form.maxPriceLayout)));
        assertEquals(string(R.string.modiffier_offre), a.toolbar.getTitle().toString());
        assertEquals(string(R.string.modifier), form.submitButton.getText().toString());
        type(a, R.id.description, "Jardinage et taille");
        // Only the description and the maximum price change; the minimum must stay 300.0 on the
        // server.
        type(a, R.id.prix_max, "950");
        click(a, R.id.ajoutDemande);
        waitToast("Offre modifi\u00e9e");
        waitUntil(() -> shown(a) instanceof OfferListFragment && ((OfferListFragment) shown(a)).adapter != null);
        Map<String, String> edited = server.table("offres").get(1);
        assertEquals(List.of("Jardinage et taille", "300.0", "950.0"), List.of(edited.get("description"), edited.get("prix_min"), edited.get("prix_max")));
        assertEquals("Jardinage et taille", rowText(((OfferListFragment) shown(a)).listView, 1, R.id.demande_description));
    }

    @Test
    public void offerDeleteFromLongPressThenListFollows() {
        String w = karim();
        offre(w, "Peinture de facade");
        offre(w, "Jardinage");
        WelberixActivity a = start(w);
        OfferListFragment list = openOffers(a, 2);
        longPress(list, 0).onActionItemClicked(list.actionMode, new RoboMenuItem(R.id.action_delete));
        waitToast("Offre supprim\u00e9e");
        // The list fragment is replaced after a delete, so a different instance in the container
        // shows that the reload has happened.
        waitUntil(() -> shown(a) != list && ((OfferListFragment) shown(a)).adapter != null);
        assertEquals(1, ((OfferListFragment) shown(a)).listView.getAdapter().getCount());
        assertEquals("Jardinage", rowText(((OfferListFragment) shown(a)).listView, 0, R.id.demande_description));
        assertEquals(1, server.table("offres").size());
    }

    @Test
    public void offerFormChecksDescriptionAndBothPricesAndArrowGoesBack() {
        String w = karim();
        WelberixActivity a = start(w);
        OfferListFragment list = openOffers(a, 0);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_ajouter));
        settle(50);
        AddOfferFragment form = (AddOfferFragment) shown(a);
        click(a, R.id.ajoutDemande);
        assertEquals(string(R.string.description_erreur), form.descriptionLayout.getError().toString());
        assertEquals(string(R.string.prix_erreur), form.minPriceLayout.getError().toString());
        assertEquals(string(R.string.prix_erreur), form.maxPriceLayout.getError().toString());
        settle(500);
        assertTrue(server.table("offres").isEmpty());

        // a price that is not a plain number is refused under that price
        type(a, R.id.description, "Peinture");
        type(a, R.id.prix_min, "100");
        // A comma as the decimal mark makes the value no plain number.
        type(a, R.id.prix_max, "12,5");
        // This clears the error left by the first attempt, so the assertion below proves that the
        // second click set it again.
        form.maxPriceLayout.setError(null);
        click(a, R.id.ajoutDemande);
        assertEquals(string(R.string.prix_erreur), form.maxPriceLayout.getError().toString());
        settle(500);
        assertTrue(server.table("offres").isEmpty());

        // The toolbar's back arrow is its ImageButton child, so clicking each ImageButton found
        // there goes back.
        for (int i = 0; i < a.toolbar.getChildCount(); i++)
            if (a.toolbar.getChildAt(i) instanceof ImageButton) a.toolbar.getChildAt(i).performClick();
        settle(50);
        assertTrue(shown(a) instanceof OfferListFragment);
        assertEquals(string(R.string.mes_offres), a.toolbar.getTitle().toString());
    }

    @Test
    public void feedbackShowsRateAndClientsComments() {
        String w = karim();
        String sara = client("Sara", "0622222222", 33.5800), omar = client("Omar", "0633333333", 33.6900);
        api("add_feedback", "idb", w, "idc", sara, "val", "4", "coment", "Travail propre");
        api("add_feedback", "idb", w, "idc", omar, "val", "5", "coment", "");
        WelberixActivity a = start(w);
        drawer(a, R.id.nav_mes_feedback);
        assertEquals(string(R.string.mes_feedback), a.toolbar.getTitle().toString());
        FeedbackFragment f = (FeedbackFragment) shown(a);
        waitUntil(() -> f.listView.getAdapter() != null);
        // 4.5 is the mean of the two ratings, 4 and 5.
        assertEquals("4.5", f.rateText.getText().toString());
        assertEquals(2, f.listView.getAdapter().getCount());
        View first = f.listView.getAdapter().getView(0, null, f.listView), second = f.listView.getAdapter().getView(1, null, f.listView);
        assertTrue(texts(first).containsAll(List.of("Sara Idrissi", "Travail propre")));
        assertEquals(4f, ((RatingBar) first.findViewById(R.id.ratingbar)).getRating(), 0f);
        // A feedback with an empty comment is shown with the text "Pas de commentaire".
        assertTrue(texts(second).containsAll(List.of("Omar Idrissi", "Pas de commentaire")));
    }

    @Test
    public void profileEachPencilEditsItsFieldOnServerSessionAndHeader() {
        String w = karim();
        WelberixActivity a = start(w);
        a.headerName.performClick();
        settle(50);
        assertEquals(string(R.string.profil), a.toolbar.getTitle().toString());
        // The password is not kept on the device, so the profile shows none
        assertEquals(List.of("Karim", "Bennani", "karim@mail.ma", "", "0600000001"), profileTexts(a));

        // Each row gives the pencil's id name, the sheet field's id name, the new value, and the
        // users column that must then hold that value.
        String[][] edits = {{"modifier_prenom", "prenom", "Karima", "prenom"}, {"modifier_name", "nom", "Benjelloun", "nom"},
                {"modifier_email", "email", "karima@mail.ma", "email"}, {"modifier_mdp", "password", "nouveau@2", "pwd"},
                {"modifier_num", "num", "0699999999", "tel"}};
        for (String[] e : edits) {
            EditProfileSheet sheet = openSheet(a, id(e[0]));
            TextInputLayout field = sheet.rootView.findViewById(id(e[1]));
            // A sheet opened by one pencil shows only the field for that pencil.
            assertEquals(List.of(field), visibleFields(sheet));
            field.getEditText().setText(e[2]);
            sheet.saveButton.performClick();
            // The sheet closes itself only after the server accepts the change.
            waitUntil(() -> !sheet.isAdded());
            assertEquals(e[2], user(w).get(e[3]));
        }
        assertEquals(List.of("Karima", "Benjelloun", "karima@mail.ma", "", "0699999999"), profileTexts(a));
        SessionManager s = new SessionManager(app);
        assertEquals(List.of("Karima", "Benjelloun", "karima@mail.ma", "0699999999"),
                List.of(s.getFirstName(), s.getName(), s.getEmail(), s.getPhone()));
        // The password is not kept in the session, even after it has been changed.
        assertNull(s.getPassword());
        assertEquals("Karima Benjelloun", a.headerName.getText().toString());
    }

    @Test
    public void profileSheetChecksEachFieldAndShowsServerRefusal() {
        String w = karim();
        // A second user whose phone number the last step tries to take.
        signUp("Client", "Sara", "Idrissi", "0622222222", "secret@1", "1");
        WelberixActivity a = start(w);
        a.headerImage.performClick();
        settle(50);
        // Each row gives the pencil, the field, a rejected value, and the name of the string
        // resource expected as that field's error.
        String[][] checks = {{"modifier_prenom", "prenom", "", "prenom_erreur"}, {"modifier_name", "nom", " ", "nom_erreur"},
                {"modifier_email", "email", "", "email_erreur_empty"}, {"modifier_email", "email", "karim.mail.ma", "email_erreur_invalid"},
                {"modifier_num", "num", "", "telephone_erreur_empty"}, {"modifier_num", "num", "06 12", "telephone_erreur_invalid"},
                {"modifier_mdp", "password", "", "password_erreur_empty"}, {"modifier_mdp", "password", "secret1", "password_erreur_invalid"}};
        for (String[] c : checks) {
            EditProfileSheet sheet = openSheet(a, id(c[0]));
            TextInputLayout field = sheet.rootView.findViewById(id(c[1]));
            field.getEditText().setText(c[2]);
            sheet.saveButton.performClick();
            // The resource name is used as the failure message, so a failing row says which check
            // broke; getIdentifier looks the string up by that name.
            assertEquals(c[3], app.getString(app.getResources().getIdentifier(c[3], "string", app.getPackageName())), String.valueOf(field.getError()));
            sheet.cancelButton.performClick();
            settle(50);
        }
        EditProfileSheet sheet = openSheet(a, R.id.modifier_num);
        sheet.phoneLayout.getEditText().setText("0622222222");
        sheet.saveButton.performClick();
        waitToast("Ce num\u00e9ro de t\u00e9l\u00e9phone est d\u00e9j\u00e0 inscrit");
        // When the server refuses, the sheet stays open and the phone number is unchanged on the
        // server, in the session and on the screen.
        assertTrue(sheet.isAdded());
        assertEquals("0600000001", new SessionManager(app).getPhone());
        assertEquals("0600000001", user(w).get("tel"));
        assertEquals(List.of("Karim", "Bennani", "karim@mail.ma", "", "0600000001"), profileTexts(a));
    }

    @Test
    public void backClosesDrawerThenAsksBeforeQuittingAndLogoutClearsSession() {
        String w = karim();
        WelberixActivity a = start(w);
        a.drawerLayout.openDrawer(GravityCompat.START, false);
        // The first back press only closes the open drawer and shows no quit dialog.
        a.onBackPressed();
        settle(1000);
        a.drawerLayout.computeScroll(); // the frame that ends the closing slide
        settle(10);
        assertFalse(a.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowDialog.getLatestDialog());

        // With the drawer closed, back asks before quitting, and cancel leaves the activity
        // running.
        a.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(string(R.string.quitter_question)));
        dialog.findViewById(R.id.dialog_annuler).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_valider).performClick();
        settle(50);
        assertTrue(a.isFinishing());

        // A fresh activity for the logout part, since a is already finishing.
        WelberixActivity b = start(w);
        drawer(b, R.id.nav_logout);
        assertFalse(new SessionManager(app).isLoggedIn());
        assertNull(new SessionManager(app).getUserId());
        assertEquals(LoginActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        assertTrue(b.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** A welberix of level 2 (Intermediare) with no category, at the device's position. */
    private static String karim() {
        // This phone number differs from every client number in these tests, so the signups do not
        // clash.
        return signUp("Welberix", "Karim", "Bennani", "0600000001", "secret@1", "2");
    }

    private static int id(String name) {
        try {
            // Reads the R.id constant by its field name through reflection; an unknown name fails
            // the test as an AssertionError.
            return R.id.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a pencil of the profile screen and returns the sheet it opened. */
    private EditProfileSheet openSheet(WelberixActivity a, int pencil) {
        a.findViewById(pencil).performClick();
        settle(50);
        // The sheet is found by the tag under which the profile screen adds it.
        return (EditProfileSheet) a.getSupportFragmentManager().findFragmentByTag("exampleBottomSheet");
    }

    private static List<TextInputLayout> visibleFields(EditProfileSheet sheet) {
        List<TextInputLayout> out = new ArrayList<>();
        for (TextInputLayout l : List.of(sheet.firstNameLayout, sheet.nameLayout, sheet.emailLayout, sheet.phoneLayout, sheet.passwordLayout))
            if (l.getVisibility() == View.VISIBLE) out.add(l);
        return out;
    }

    private static List<String> profileTexts(WelberixActivity a) {
        ProfileFragment p = (ProfileFragment) shown(a);
        return List.of(p.firstNameText.getText().toString(), p.nameText.getText().toString(), p.emailText.getText().toString(),
                p.passwordText.getText().toString(), p.phoneText.getText().toString());
    }

    private void offre(String idb, String desc) {
        api("add_offre", "idbricoleur", idb, "desc", desc, "prix_min", "300", "prix_max", "900", "img", "");
    }

    private OfferListFragment openOffers(WelberixActivity a, int rows) {
        drawer(a, R.id.nav_offres);
        assertEquals(string(R.string.mes_offres), a.toolbar.getTitle().toString());
        OfferListFragment f = (OfferListFragment) shown(a);
        // The server answers an empty list with its "Aucune offre" message.
        if (rows == 0) waitToast("Aucune offre");
        else waitUntil(() -> f.listView.getAdapter() != null);
        // A nonzero row count is checked only after the adapter has arrived.
        if (rows > 0) assertEquals(rows, f.listView.getAdapter().getCount());
        return f;
    }

    /** Long-presses a row of the offer list and returns the contextual menu's callback. */
    private static android.view.ActionMode.Callback longPress(OfferListFragment f, int row) {
        View v = f.listView.getAdapter().getView(row, null, f.listView);
        // The listener must return true, meaning it took the long press and started the action
        // mode whose callback is returned.
        assertTrue(f.listView.getOnItemLongClickListener().onItemLongClick(f.listView, v, row, row));
        return f.actionModeCallback;
    }

    private static String rowText(ListView list, int row, int id) {
        // The row view is built fresh from the adapter, so it does not depend on which rows the
        // ListView has laid out.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** Picks a drawer entry as a tap does: the listener runs first, then the entry is checked. */
    private static void drawer(WelberixActivity a, int id) {
        a.onNavigationItemSelected(a.navigationView.getMenu().findItem(id));
        a.navigationView.setCheckedItem(id);
        // idle runs what is due now, such as the fragment transaction the listener committed,
        // without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Delivers what has arrived on the main looper without moving its clock, until the condition holds. */
    private static void idleUntil(BooleanSupplier condition) {
        // Up to 1500 rounds with a 10 ms real sleep, about 15 s, so server answers can arrive
        // between rounds.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Waits for the server's data without running the main looper. */
    private static void awaitServer(BooleanSupplier condition) {
        // Only sleeps, so nothing posted to the main looper runs while it waits.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) sleep();
        assertTrue("server condition not met in time", condition.getAsBoolean());
    }

    private static void sleep() {
        try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }

    private static Chip chip(ServiceFragment f, String name) {
        for (int i = 0; i < f.chipGroup.getChildCount(); i++)
            if (((Chip) f.chipGroup.getChildAt(i)).getText().toString().equals(name)) return (Chip) f.chipGroup.getChildAt(i);
        throw new AssertionError("no chip " + name);
    }

    private static List<String> checkedChips(ServiceFragment f) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < f.chipGroup.getChildCount(); i++)
            if (((Chip) f.chipGroup.getChildAt(i)).isChecked()) names.add(((Chip) f.chipGroup.getChildAt(i)).getText().toString());
        return names;
    }

    private Map<String, String> user(String id) {
        // Linear scan of the stub's users table, comparing ids as strings.
        for (Map<String, String> r : server.table("users")) if (r.get("id").equals(id)) return r;
        throw new AssertionError("no user " + id);
    }

    private String client(String prenom, String tel, double lat) {
        // Like signUp, but with a chosen latitude and a fixed last name, so rows show the first
        // name followed by that last name.
        String answer = api("signup", "dtype", "Client", "nom", "Idrissi", "prenom", prenom, "pwd", "secret@1", "tel", tel,
                "email", prenom.toLowerCase() + "@mail.ma", "lat", String.valueOf(lat), "lon", "-7.5898", "idniveau", "1");
        return answer.replaceAll("(?s).*\"uid\":\\s*\"?(\\d+).*", "$1");
    }

    private void demande(String idclient, String idcategorie, String idniveau, String desc) {
        // Every demande costs 100 to 200, which rows show as "100.0 dh - 200.0 dh".
        api("add_demande", "idclient", idclient, "idcategorie", idcategorie, "idniveau", idniveau, "desc", desc,
                "prix_min", "100", "prix_max", "200", "img", "");
    }

    /** Puts the welberix's server row into the session and starts WelberixActivity. */
    private WelberixActivity start(String id) {
        Map<String, String> u = user(id);
        SessionManager s = new SessionManager(app);
        // The session takes the server's own values, so a level or phone set on the server before
        // start is what the screen sees.
        s.saveUser(id, u.get("dtype"), u.get("nom"), u.get("pwd"), u.get("prenom"), u.get("tel"), u.get("email"),
                u.get("lat"), u.get("lon"), u.get("idniveau"), u.get("img"), u.get("dateCreation"));
        s.setLoggedIn(true);
        // setup runs the screen's first load, which opens the demandes list that the tests read
        // through shown.
        return Robolectric.buildActivity(WelberixActivity.class).setup().get();
    }

    private static Fragment shown(WelberixActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
