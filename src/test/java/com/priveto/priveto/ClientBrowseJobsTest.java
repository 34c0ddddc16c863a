/*
 * Drives the client side of the app end to end under Robolectric: each test signs welberix up on
 * the local API server through api(), logs a client in, builds ClientActivity and then works its
 * home list, filter screen, map and bottom-sheet card as a user would. Screens fill from server
 * answers, so the helpers settle the main looper and wait on conditions instead of asserting at
 * once. openFilter, shown and openCard return the fragment that is live at that moment, so tests
 * read its views only after the helper returns. The client always stands at 33.5731, -7.5898,
 * which is the origin for every distance checked here.
 */
package com.priveto.priveto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.priveto.priveto.activity.client.ClientActivity;
import com.priveto.priveto.service.Controller;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stub.ApiServer;

import app.prefs.DistancePrefs;
import app.session.SessionManager;
import app.welberix.BricoleursMapFragment;
import app.welberix.FavoritesFragment;
import app.welberix.FilterFragment;
import app.welberix.WelberixBottomSheetFragment;
import app.welberix.WelberixListFragment;

/** Client jobs of the home list, the filter, the map and a welberix's card (jobs.md §A2, 8 to 18). */
public class ClientBrowseJobsTest extends JobTest {

    @Test
    public void homeListsWelberixNearestFirstAndARowOpensTheCard() {
        // Both welberix share the client's longitude, so only latitude separates them. Said is
        // 0.01° from the client and Karim is 0.1° away, which puts Said first at 1.11 km even
        // though he is added second.
        welberix("Karim", "0622222222", 33.6731, "2", "1");
        welberix("Said", "0633333333", 33.5831, "3", "2");
        ClientActivity a = loggedInClient();
        // Going to the map screen and back makes sure the home list is rebuilt after drawer
        // navigation, not only on first launch.
        drawer(a, R.id.nav_proximite);
        drawer(a, R.id.nav_accueil);
        assertEquals(string(R.string.accueil), a.toolbar.getTitle().toString());
        ListView list = home(a, 2);
        assertEquals(Arrays.asList(Arrays.asList("Said Bennani", "\u00c9lectricit\u00e9", "1.11 km"),
                Arrays.asList("Karim Bennani", "Plomberie", "11.09 km")), rows(list));
        WelberixBottomSheetFragment card = openCard(a, list, 1);
        assertEquals("Karim Bennani", card.nameView.getText().toString());
    }

    @Test
    public void filterKeepsOneCategoryLevelAndDistanceAndTheListFollows() {
        // Four welberix are set up so that each filter rule drops exactly one of them. Karim fails
        // the 5 km distance, Omar fails the expert level (his is 1) and Ali fails the category
        // (his is 1). Only Said passes all three.
        welberix("Karim", "0622222222", 33.6731, "3", "2");
        welberix("Said", "0633333333", 33.5831, "3", "2");
        welberix("Omar", "0644444444", 33.5831, "1", "2");
        welberix("Ali", "0655555555", 33.5831, "3", "1");
        ClientActivity a = loggedInClient();
        home(a, 4);
        FilterFragment f = openFilter(a);
        chip(f, "\u00c9lectricit\u00e9").setChecked(true);
        f.levelGroup.check(R.id.expert);
        f.distanceBar.setProgress(5);
        assertEquals("5 km", f.distanceText.getText().toString());
        shadowOf(a).clickMenuItem(R.id.action_valider);
        assertEquals(string(R.string.parametre_filtre), ShadowToast.getTextOfLatestToast());
        DistancePrefs prefs = new DistancePrefs(app);
        // The expert radio button is saved as level id 3, and the bar's progress is saved as the
        // distance in km.
        assertEquals("\u00c9lectricit\u00e9 3 5", prefs.getCategorie() + " " + prefs.getIdNiveau() + " " + prefs.getDistance());

        back(a);
        assertEquals(string(R.string.accueil), a.toolbar.getTitle().toString());
        ListView list = home(a, 1);
        assertEquals("Said Bennani", rows(list).get(0).get(0));

        // the screen's 300 ms check runs while the server is held, before the chips come: the saved
        // one is checked as it comes
        synchronized (server) {
            // Inside the block the server can't answer, so the two settles let the screen's
            // delayed check pass with no chips present. The saved chip must then be checked once
            // the answer arrives after the block ends.
            shadowOf(a).clickMenuItem(R.id.action_filter);
            settle(10);
            settle(300);
        }
        FilterFragment again = (FilterFragment) shown(a);
        // The saved level and distance are expected already, without waiting: only the category
        // depends on the server's chip list.
        waitUntil(() -> again.categoryGroup.getChildCount() == 7 && chip(again, "\u00c9lectricit\u00e9").isChecked());
        assertEquals(R.id.expert, again.levelGroup.getCheckedRadioButtonId());
        assertEquals("5 km", again.distanceText.getText().toString());
    }

    @Test
    public void filterRefusesTwoCategories() {
        ClientActivity a = loggedInClient();
        FilterFragment f = openFilter(a);
        chip(f, "Plomberie").setChecked(true);
        chip(f, "Peinture").setChecked(true);
        shadowOf(a).clickMenuItem(R.id.action_valider);
        assertEquals("Please Select one categorie", ShadowToast.getTextOfLatestToast());
        // A refused filter saves nothing, so the saved category stays empty.
        assertEquals("", new DistancePrefs(app).getCategorie());
    }

    @Test
    public void cardShowsTheWelberixItsOffersAndItsFeedback() throws Exception {
        // Category ids 2 and 3 come back on the card as "Électricité, Peinture", and level 3 comes
        // back as the expert label.
        String w = welberix("Said", "0633333333", 33.5831, "3", "2", "3");
        api("set_profile", "id", w, "img", jpeg());
        api("add_offre", "idbricoleur", w, "desc", "Pose de prises", "prix_min", "100", "prix_max", "300", "img", "");
        String other = signUp("Client", "Nadia", "Idrissi", "0677777777", "secret@2", "1");
        // The feedback comes from a second client so the card's rate (4.0) and its feedback list
        // have a known author, Nadia Idrissi.
        api("add_feedback", "idb", w, "idc", other, "val", "4", "coment", "Rapide");
        ClientActivity a = loggedInClient();
        WelberixBottomSheetFragment card = openCard(a, home(a, 1), 0);
        assertEquals(Arrays.asList("Said Bennani", string(R.string.expert), "\u00c9lectricit\u00e9, Peinture", "4.0"),
                Arrays.asList(card.nameView.getText().toString(), card.levelView.getText().toString(),
                        card.categoriesView.getText().toString(), card.rateView.getText().toString()));
        // The card keeps the exact Base64 string stored in the users table, and Glide then draws
        // it.
        assertEquals(server.table("users").get(0).get("img"), card.image);
        // Glide's picture, cropped to the view; the placeholder (user_image) is 96 px wide.
        waitUntil(() -> card.userImage.getDrawable() instanceof RoundedDrawable
                && ((RoundedDrawable) card.userImage.getDrawable()).getSourceBitmap().getWidth() != 96);

        card.offreLayout.performClick();
        // dialogList waits for the offers answer before the adapter is read. Row 0's first text is
        // the offer's description.
        ListView offers = dialogList();
        assertEquals("Pose de prises", texts(offers.getAdapter().getView(0, null, offers)).get(0));
        card.feedbackLayout.performClick();
        ListView feedback = dialogList();
        assertEquals(Arrays.asList("Nadia Idrissi", "Rapide"), texts(feedback.getAdapter().getView(0, null, feedback)).subList(0, 2));
    }

    @Test
    public void homeShowsGpsHintWithoutAFixAndAnErrorWithoutTheServer() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off there is no fix, so the list never gets an adapter and the GPS
        // hint is shown instead.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ClientActivity a = loggedInClient();
        settle(500);
        assertEquals(string(R.string.activer_gps), ShadowToast.getTextOfLatestToast());
        assertNull(((WelberixListFragment) shown(a)).listView.getAdapter());

        setPosition(33.5731, -7.5898);
        // Once a position exists and the server is stopped, a fresh activity gets as far as the
        // request and must report the connection error.
        ApiServer.stop();
        Robolectric.buildActivity(ClientActivity.class).setup();
        waitToast(string(R.string.erreur_cnx_impo));
    }

    @Test
    public void nearMeOpensTheMapWithItsFilterAndMarksTheFilteredWelberix() {
        welberix("Karim", "0622222222", 33.6731, "2", "1");
        welberix("Said", "0633333333", 33.5831, "3", "2");
        ClientActivity a = loggedInClient();
        drawer(a, R.id.nav_proximite);
        assertTrue(shown(a) instanceof BricoleursMapFragment);
        assertEquals(string(R.string.a_proximit), a.toolbar.getTitle().toString());
        FilterFragment f = openFilter(a);
        // The 5 km distance is what leaves one marker: Karim at about 11 km is filtered out and
        // Said stays.
        f.distanceBar.setProgress(5);
        shadowOf(a).clickMenuItem(R.id.action_valider);
        back(a);
        assertEquals(string(R.string.a_proximit), a.toolbar.getTitle().toString());
        assertEquals(R.id.nav_proximite, a.navigationView.getCheckedItem().getItemId());

        // No map service runs here: hand the fragment a map on a stand-in delegate that keeps the markers.
        List<MarkerOptions> markers = new ArrayList<>();
        // The proxy factory returns its first argument wrapped, so a marker's icon descriptor
        // carries the raw hue. ObjectWrapper.unwrap then gives back the 30f asserted below.
        BitmapDescriptorFactory.zza((zze) Proxy.newProxyInstance(zze.class.getClassLoader(), new Class<?>[]{zze.class},
                (p, m, args) -> ObjectWrapper.wrap(args[0])));
        ((BricoleursMapFragment) shown(a)).onMapReady(new GoogleMap((IGoogleMapDelegate) Proxy.newProxyInstance(
                IGoogleMapDelegate.class.getClassLoader(), new Class<?>[]{IGoogleMapDelegate.class}, (p, m, args) -> {
                    // Only addMarker calls are kept. Every other map call returns null, so the
                    // fragment must not rely on those return values.
                    if (m.getName().equals("addMarker")) markers.add((MarkerOptions) args[0]);
                    return null;
                })));
        // Markers are added after the server answers, hence the wait.
        waitUntil(() -> markers.size() == 1);
        MarkerOptions m = markers.get(0);
        // The title is the full name, the snippet is the phone, the latitude is Said's own, and
        // 30f is the hue the fragment passed for the icon.
        assertEquals(Arrays.asList("Said Bennani", "0633333333", 33.5831, 30f), Arrays.asList(m.getTitle(), m.getSnippet(),
                m.getPosition().latitude, ObjectWrapper.unwrap(m.getIcon().zzb())));
    }

    @Test
    public void ratingFromTheCardIsSavedAndShownInItsFeedbackAndRate() {
        String w = welberix("Said", "0633333333", 33.5831, "3", "2");
        ClientActivity a = loggedInClient();
        ListView list = home(a, 1);
        WelberixBottomSheetFragment card = openCard(a, list, 0);
        card.voterLayout.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((RatingBar) d.findViewById(R.id.dialog_rate)).setRating(4);
        ((TextInputLayout) d.findViewById(R.id.dialog_commentaire)).getEditText().setText("Travail soign\u00e9");
        // A star value of 4 and a comment are both set before validating; the dialog closes only
        // after the server confirms.
        d.findViewById(R.id.dialog_valider).performClick();
        waitToast("Avis ajout\u00e9");
        assertFalse(d.isShowing());
        Map<String, String> row = server.table("feedback").get(0);
        // idc must be the logged-in client's id from the session, and idb the welberix whose card
        // was opened.
        assertEquals(Arrays.asList(w, new SessionManager(app).getUserId(), "4", "Travail soign\u00e9"),
                Arrays.asList(row.get("idb"), row.get("idc"), row.get("valeur"), row.get("commentaire")));

        card.feedbackLayout.performClick();
        ListView feedback = dialogList();
        // The author shown is the logged-in client, Amine Alaoui, as signed up in loggedInClient.
        assertEquals(Arrays.asList("Amine Alaoui", "Travail soign\u00e9"), texts(feedback.getAdapter().getView(0, null, feedback)).subList(0, 2));
        card.dismiss();
        // A new card is opened because the rate is read when a card loads. The first card's rate
        // view was filled before the vote.
        assertEquals("4.0", openCard(a, list, 0).rateView.getText().toString());
    }

    @Test
    public void cardWithoutOffersOrFeedbackShowsItsEmptyTextsAndRatingNeedsAStar() {
        // Level 1 is given with no category ids, so the varargs array is empty.
        welberix("Said", "0633333333", 33.5831, "1");
        ClientActivity a = loggedInClient();
        WelberixBottomSheetFragment card = openCard(a, home(a, 1), 0);
        // With no feedback there is no rate, and its row is hidden rather than showing a value.
        assertEquals(View.GONE, card.rateLayout.getVisibility());
        card.offreLayout.performClick();
        // Without offers the adapter stays null, and the dialog shows only its title and the empty
        // text.
        assertNull(dialogList().getAdapter());
        assertEquals(Arrays.asList(string(R.string.offres), string(R.string.aucune_offre)), texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        card.feedbackLayout.performClick();
        assertNull(dialogList().getAdapter());
        assertEquals(Arrays.asList(string(R.string.avis), string(R.string.aucun_avis)), texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));

        card.voterLayout.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_valider).performClick();
        // Validating with no stars is refused on the device: the dialog stays open and no request
        // is sent.
        assertEquals(string(R.string.ajouter_note), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        d.findViewById(R.id.dialog_annuler).performClick();
        assertFalse(d.isShowing());
        settle(300);
        // The 300 ms settle gives any stray request time to land before checking that the feedback
        // table is still empty.
        assertTrue(server.table("feedback").isEmpty());
    }

    @Test
    public void favouriteFromTheCardIsKeptOnceAndListedInFavourites() {
        welberix("Said", "0633333333", 33.5831, "3", "2");
        ClientActivity a = loggedInClient();
        WelberixBottomSheetFragment card = openCard(a, home(a, 1), 0);
        card.favorisLayout.performClick();
        assertEquals("Said Bennani " + string(R.string.et_ajouter_au_favorits), ShadowToast.getTextOfLatestToast());
        card.favorisLayout.performClick();
        // The second tap finds the welberix already saved, so the local table still holds one row.
        assertEquals("Said Bennani " + string(R.string.deja_existe_au_favorits), ShadowToast.getTextOfLatestToast());
        // Favourites live in the app's local SQLite database, not on the server, so the row is
        // read through the Controller's database.
        try (Cursor c = Controller.getInstance().database.rawQuery("SELECT nom, categorie, tel FROM tbricoleurs", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Said Bennani|\u00c9lectricit\u00e9|0633333333", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2));
        }
        card.dismiss();
        drawer(a, R.id.nav_favorite);
        ListView favourites = ((FavoritesFragment) shown(a)).listView;
        assertEquals("Said Bennani", texts(favourites.getAdapter().getView(0, null, favourites)).get(0));
    }

    @Test
    public void cardSharesTheWelberix() {
        welberix("Said", "0633333333", 33.5831, "3", "2");
        ClientActivity a = loggedInClient();
        openCard(a, home(a, 1), 0).partagerLayout.performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The shared text is name, level label and category, each on its own line. The phone is
        // followed directly by the share string and the package name, with no line break between
        // them.
        assertEquals("Said Bennani\n" + string(R.string.expert) + "\n\u00c9lectricit\u00e9\n0633333333" + string(R.string.partager_brico)
                + app.getPackageName(), sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void cardDialsTheWelberix() {
        welberix("Said", "0633333333", 33.5831, "3", "2");
        ClientActivity a = loggedInClient();
        openCard(a, home(a, 1), 0).callButton.performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Dialing only fills the dialer through ACTION_DIAL, so no call permission is needed.
        assertEquals("tel:0633333333", dial.getDataString());
    }

    // ------------------------------------------------------------------ helpers

    private ClientActivity loggedInClient() {
        // The sign-up gives the server-side id. The session below must hold that same id, since
        // feedback and favourites are keyed on it.
        String id = signUp("Client", "Amine", "Alaoui", "0611111111", "secret@1", "1");
        SessionManager s = new SessionManager(app);
        // This latitude and longitude are the client's position, which sets every distance the
        // tests check.
        s.saveUser(id, "Client", "Alaoui", "secret@1", "Amine", "0611111111", "amine@mail.ma", "33.5731", "-7.5898", "1", "", "2024-01-01");
        s.setLoggedIn(true);
        return Robolectric.buildActivity(ClientActivity.class).setup().get();
    }

    /** Signs a welberix up at (lat, the device's lon) with a level and category ids; returns its id. */
    private static String welberix(String prenom, String tel, double lat, String niveau, String... cats) {
        // The sign-up sends level 1, and set_niveau then sets the real level. Each category id is
        // added with its own call.
        String answer = api("signup", "dtype", "Welberix", "nom", "Bennani", "prenom", prenom, "pwd", "pwd@" + tel, "tel", tel,
                "email", prenom.toLowerCase() + "@mail.ma", "lat", String.valueOf(lat), "lon", "-7.5898", "idniveau", "1");
        // Takes the digits after "uid", with or without quotes. (?s) lets the match span line
        // breaks. If the answer has no uid, replaceAll returns the whole answer unchanged.
        String id = answer.replaceAll("(?s).*\"uid\":\\s*\"?(\\d+).*", "$1");
        api("set_niveau", "idb", id, "idn", niveau);
        for (String c : cats) api("add_user_categorie", "idUser", id, "idCat", c);
        return id;
    }

    private Fragment shown(ClientActivity a) {
        // Settling first lets any pending fragment transaction commit before the container is
        // read.
        settle(10);
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The home list once it holds n rows. */
    private ListView home(ClientActivity a, int n) {
        ListView list = ((WelberixListFragment) shown(a)).listView;
        // Waits for the exact count, not just a non-null adapter, since the list is first filled
        // then filtered.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        return list;
    }

    private static List<List<String>> rows(ListView list) {
        List<List<String>> out = new ArrayList<>();
        // Each row is inflated fresh with a null convertView, so the texts read do not depend on
        // the list having been laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(texts(list.getAdapter().getView(i, null, list)));
        return out;
    }

    private WelberixBottomSheetFragment openCard(ClientActivity a, ListView list, int row) {
        // The row index is passed as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        settle(10);
        WelberixBottomSheetFragment card = (WelberixBottomSheetFragment) a.getSupportFragmentManager().findFragmentByTag("exampleBottomSheet");
        // The card fills in after its own request, so it is returned only once the name is set.
        waitUntil(() -> card.nameView.getText().length() > 0);
        return card;
    }

    /** Taps a drawer item as the user does (the drawer's own view, which also checks it). */
    private void drawer(ClientActivity a, int id) {
        ArrayList<View> items = new ArrayList<>();
        // The menu title finds the text view of the item, and its parent is the clickable item
        // view. items.get(0) throws if the title is not found.
        a.navigationView.findViewsWithText(items, a.navigationView.getMenu().findItem(id).getTitle(), View.FIND_VIEWS_WITH_TEXT);
        ((View) items.get(0).getParent()).performClick();
        settle(10);
    }

    private FilterFragment openFilter(ClientActivity a) {
        assertNotNull(a.toolbar.getMenu().findItem(R.id.action_filter));
        shadowOf(a).clickMenuItem(R.id.action_filter);
        FilterFragment f = (FilterFragment) shown(a);
        assertEquals(string(R.string.qui_chercher_vous), a.toolbar.getTitle().toString());
        // The saved chip is checked 300 ms after the screen opens: let the chips come in before that time passes.
        for (int i = 0; i < 1500 && f.categoryGroup.getChildCount() < 7; i++) {
            // Idling the main looper each round lets the server's answer post its chips.
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertEquals(7, f.categoryGroup.getChildCount());
        return f;
    }

    private static Chip chip(FilterFragment f, String name) {
        // Every child is cast to Chip, so the group must hold only chips. A missing name fails the
        // test instead of returning null.
        for (int i = 0; i < f.categoryGroup.getChildCount(); i++)
            if (((Chip) f.categoryGroup.getChildAt(i)).getText().toString().equals(name)) return (Chip) f.categoryGroup.getChildAt(i);
        throw new AssertionError("no chip " + name);
    }

    /** Taps the toolbar's navigation (back arrow). */
    private void back(ClientActivity a) {
        // Every ImageButton child is clicked. The toolbar's navigation button is the one expected
        // among them.
        for (int i = 0; i < a.toolbar.getChildCount(); i++)
            if (a.toolbar.getChildAt(i) instanceof ImageButton) a.toolbar.getChildAt(i).performClick();
        settle(10);
    }

    /** The list of the dialog just opened, once its answer arrived. */
    private ListView dialogList() {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d.findViewById(R.id.listview);
        TextView empty = d.findViewById(R.id.empty);
        // Ends on either outcome, so a null adapter afterwards means the empty text is showing, as
        // the empty-card test relies on.
        waitUntil(() -> list.getAdapter() != null || empty.getVisibility() == View.VISIBLE);
        return list;
    }

    private static String jpeg() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 4×4 image gives a bitmap whose width can't be the 96 px placeholder's, so the card
        // test can tell the loaded picture from the placeholder.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
