/*
 * Robolectric tests that drive LoginActivity through its auth fragments. Each test checks which
 * fragment sits in frameContainer, which activity starts next, which toasts show, what the stub
 * server stored and what SessionManager holds. Every step goes through the private helpers: on
 * finds a view inside the fragment now shown, press clicks it, fill types into a TextInputLayout,
 * and step1 and step2 fill the two sign-up forms. The sign-up steps reuse view ids, so every
 * lookup goes through the current fragment rather than the activity. One test stops the stub
 * server and restarts it, so the order of steps within a test matters.
 */
package com.priveto.priveto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.priveto.priveto.activity.LoginActivity;
import com.priveto.priveto.activity.client.ClientActivity;
import com.priveto.priveto.activity.welberix.WelberixActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.auth.LoginFragment;
import app.auth.MainFragment;
import app.auth.RegisterFragment;
import app.auth.SignUpFragment;
import app.auth.WelberixSignUpFragment;
import app.location.LoginResolutionListener;
import app.session.SessionManager;
import app.welberix.ResolutionResultCallback;
import app.welberix.fragment.ResolutionCallback;
import stub.ApiServer;

/** Jobs of the login screen: welcome, log in, sign up, stay logged in, log out, location-settings prompt. */
public class AuthJobsTest extends JobTest {

    @Test
    public void welcomeOpensLoginAndSignUpAndBackReturns() {
        // The welcome screen is MainFragment; each forward button and its back button must swap
        // frameContainer, and the last step checks that the system back press also returns from
        // LoginFragment.
        LoginActivity a = launch();
        assertTrue(screen(a) instanceof MainFragment);
        press(a, R.id.login_btn);
        assertTrue(screen(a) instanceof LoginFragment);
        press(a, R.id.login_back_button);
        assertTrue(screen(a) instanceof MainFragment);
        press(a, R.id.signup_btn);
        assertTrue(screen(a) instanceof SignUpFragment);
        press(a, R.id.signup_back_button);
        assertTrue(screen(a) instanceof MainFragment);
        press(a, R.id.login_btn);
        a.onBackPressed();
        settle(400);
        assertTrue(screen(a) instanceof MainFragment);
    }

    @Test
    public void clientLogsInAndLandsInClientActivity() {
        // The account is registered on the server beforehand, so only the login path runs through
        // the UI.
        signUp("Client", "Amine", "Alaoui", "0611111111", "secret@1", "1");
        LoginActivity login = launch();
        press(login, R.id.login_btn);
        logIn(login, "0611111111", "secret@1");
        ClientActivity client = next(login, ClientActivity.class);
        assertEquals("Amine Alaoui", client.headerName.getText().toString());
        // LoginActivity finishes itself once the role activity starts, and the session is marked
        // logged in without the password being kept.
        assertTrue(login.isFinishing());
        assertTrue(new SessionManager(app).isLoggedIn());
        assertNull(new SessionManager(app).getPassword());
    }

    /** Log in as a welberix, then start the app again: the saved session opens WelberixActivity directly. */
    @Test
    public void welberixLogsInAndNextStartOpensWelberixActivity() {
        // The id returned by signUp is what the session is expected to hold after login.
        String id = signUp("Welberix", "Karim", "Bennani", "0622222222", "secret@2", "2");
        LoginActivity login = launch();
        press(login, R.id.login_btn);
        logIn(login, "0622222222", "secret@2");
        WelberixActivity w = next(login, WelberixActivity.class);
        assertEquals("Karim Bennani", w.headerName.getText().toString());
        SessionManager s = new SessionManager(app);
        assertEquals(id, s.getUserId());
        assertEquals("Welberix", s.getDtype());

        // A second launch with the saved session finishes at once and forwards to WelberixActivity
        // without any login input.
        LoginActivity again = launch();
        assertTrue(again.isFinishing());
        assertEquals("Karim Bennani", next(again, WelberixActivity.class).headerName.getText().toString());
    }

    @Test
    public void loginRejectsEmptyFieldsAndWrongPassword() {
        signUp("Client", "Amine", "Alaoui", "0611111111", "secret@1", "1");
        LoginActivity a = launch();
        press(a, R.id.login_btn);
        fill(a, R.id.login_phone_number, "0611111111");
        // Only the phone is filled, so the empty-field check refuses before any request is sent,
        // and the toast is the local string resource.
        press(a, R.id.letTheUserLogIn);
        assertEquals(string(R.string.entrer_tel_pass), ShadowToast.getTextOfLatestToast());

        fill(a, R.id.login_password, "wrong@1");
        press(a, R.id.letTheUserLogIn);
        // The wrong-password message comes back from the server, so the test waits for it;
        // afterwards the progress bar must be hidden again and no session saved.
        waitToast("Mot de passe incorrect");
        assertTrue(screen(a) instanceof LoginFragment);
        assertEquals(View.GONE, on(a, R.id.login_progress_bar).getVisibility());
        assertFalse(new SessionManager(app).isLoggedIn());
    }

    /** No location fix, no network, then a server that does not answer. */
    @Test
    public void loginReportsNoFixNoNetworkAndSilentServer() {
        signUp("Client", "Amine", "Alaoui", "0611111111", "secret@1", "1");
        // Three failures are layered one after another: no location, then no network, then no
        // server reply. Each later step clears the previous failure so that only the next check
        // can trip.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        LoginActivity a = launch();
        press(a, R.id.login_btn);
        fill(a, R.id.login_phone_number, "0611111111");
        fill(a, R.id.login_password, "secret@1");
        press(a, R.id.letTheUserLogIn);
        // With the permission denied and no last known fix, the press shows the GPS prompt and
        // asks for fine location with request code 99.
        assertEquals(string(R.string.activer_gps), ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(99, asked.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);

        // Granting the permission and giving a position lets the location check pass, so the next
        // refusal comes from the connectivity flag.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setPosition(33.5731, -7.5898);
        LoginActivity.connectionAvailable = false; // what the connectivity listener sets when the network drops
        press(a, R.id.letTheUserLogIn);
        assertEquals(string(R.string.activer_cnx), ShadowToast.getTextOfLatestToast());

        LoginActivity.connectionAvailable = true;
        // Stopping the stub server makes the request fail; the finally block restarts it, so the
        // server is up again even if the wait fails.
        ApiServer.stop();
        try {
            press(a, R.id.letTheUserLogIn);
            waitToast(string(R.string.erreur_cnx_impo));
        } finally {
            ApiServer.start();
        }
        // After the failed request the screen must be usable again: the spinner hidden, still on
        // LoginFragment, and no session saved.
        assertEquals(View.GONE, on(a, R.id.login_progress_bar).getVisibility());
        assertTrue(screen(a) instanceof LoginFragment);
        assertFalse(new SessionManager(app).isLoggedIn());
    }

    @Test
    public void clientSignsUpAndLandsInClientActivity() {
        LoginActivity a = launch();
        press(a, R.id.signup_btn);
        // step1 fills first name, last name, email and password, then moves to RegisterFragment;
        // step2 gives the phone and picks the client role.
        step1(a, "Sara", "Idrissi", "sara@mail.ma", "secret@3");
        step2(a, "0633333333", R.id.client);
        // The next activity starts only after a server reply, so the test waits for it before
        // reading it with next.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        ClientActivity c = next(a, ClientActivity.class);
        assertEquals("Sara Idrissi", c.headerName.getText().toString());

        // Only one user exists, so row 0 is the one just registered; the expected values show that
        // the coordinates are stored as strings.
        Map<String, String> u = server.table("users").get(0);
        assertEquals(Arrays.asList("Client", "Idrissi", "Sara", "sara@mail.ma", "secret@3", "0633333333", "33.5731", "-7.5898"),
                Arrays.asList(u.get("dtype"), u.get("nom"), u.get("prenom"), u.get("email"), u.get("pwd"), u.get("tel"), u.get("lat"), u.get("lon")));
        assertEquals(u.get("id"), new SessionManager(app).getUserId());
    }

    /** The field errors of steps 1 and 2, then a phone already registered. */
    @Test
    public void signUpShowsFieldErrorsAndTakenPhone() {
        signUp("Client", "Amine", "Alaoui", "0611111111", "secret@1", "1");
        LoginActivity a = launch();
        press(a, R.id.signup_btn);
        // Pressing next with all four fields empty must set an error on every field, not just the
        // first.
        press(a, R.id.signup_next_button);
        assertEquals(Arrays.asList(string(R.string.prenom_erreur), string(R.string.nom_erreur),
                        string(R.string.email_erreur_empty), string(R.string.password_erreur_empty)),
                Arrays.asList(error(a, R.id.signup_firstname), error(a, R.id.signup_lastname),
                        error(a, R.id.signup_email), error(a, R.id.signup_password)));

        // An email without @, and a password lacking the @ that the accepted one has, are refused,
        // while the filled names clear their errors.
        step1(a, "Sara", "Idrissi", "sara.mail.ma", "secret3");
        assertTrue(screen(a) instanceof SignUpFragment);
        assertNull(error(a, R.id.signup_firstname));
        assertEquals(string(R.string.email_erreur_invalid), error(a, R.id.signup_email));
        assertEquals(string(R.string.password_erreur_invalid), error(a, R.id.signup_password));

        step1(a, "Sara", "Idrissi", "sara@mail.ma", "secret@3");
        assertTrue(screen(a) instanceof RegisterFragment);
        // With no role chosen, next shows the type toast and the empty-phone error together.
        press(a, R.id.signup_next_button);
        assertEquals(string(R.string.choisir_un_type), ShadowToast.getTextOfLatestToast());
        assertEquals(string(R.string.telephone_erreur_empty), error(a, R.id.signup_phone_number));
        press(a, R.id.client);
        // "06 11" is short and holds a space, so it gets the invalid-phone error rather than the
        // empty-phone one.
        fill(a, R.id.signup_phone_number, "06 11");
        press(a, R.id.signup_next_button);
        assertEquals(string(R.string.telephone_erreur_invalid), error(a, R.id.signup_phone_number));

        // A well-formed phone that is already registered passes the local checks, but the server
        // refuses it; the screen stays and the users table still holds one row.
        fill(a, R.id.signup_phone_number, "0611111111");
        press(a, R.id.signup_next_button);
        waitToast("Ce num\u00e9ro de t\u00e9l\u00e9phone est d\u00e9j\u00e0 inscrit");
        assertTrue(screen(a) instanceof RegisterFragment);
        assertEquals(1, server.table("users").size());
    }

    @Test
    public void welberixSignsUpWithLevelAndCategories() {
        LoginActivity a = launch();
        press(a, R.id.signup_btn);
        step1(a, "Youssef", "Tazi", "youssef@mail.ma", "secret@4");
        // Choosing welberix leads to a third step, WelberixSignUpFragment, whose chips come from
        // the server's categories table.
        step2(a, "0644444444", R.id.welberix);
        assertTrue(screen(a) instanceof WelberixSignUpFragment);
        List<Map<String, String>> cats = server.table("categories");
        ChipGroup chips = (ChipGroup) on(a, R.id.chipGroup);
        // The chips arrive asynchronously, so the test waits for one chip per category row, then
        // compares the names sorted because their order is not relied on.
        waitUntil(() -> chips.getChildCount() == cats.size());
        List<String> names = new ArrayList<>();
        for (Map<String, String> c : cats) names.add(c.get("nom_fr"));
        assertEquals(names.stream().sorted().toList(), texts(chips).stream().sorted().toList());

        // Next with neither level nor category shows both toasts and stays on the step;
        // showedToast is used because getTextOfLatestToast only gives the last toast.
        press(a, R.id.signup_next_button);
        assertTrue(ShadowToast.showedToast(string(R.string.choisir_un_niveau)));
        assertTrue(ShadowToast.showedToast(string(R.string.select_categorie)));
        assertTrue(screen(a) instanceof WelberixSignUpFragment);

        // Clicks the chips whose text equals the first and the third category names, so two
        // categories are selected.
        for (int i = 0; i < chips.getChildCount(); i++) {
            String name = ((TextView) chips.getChildAt(i)).getText().toString();
            if (name.equals(names.get(0)) || name.equals(names.get(2))) chips.getChildAt(i).performClick();
        }
        // The expert level is expected on the server as idniveau "3".
        press(a, R.id.expert);
        press(a, R.id.signup_next_button);
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        WelberixActivity w = next(a, WelberixActivity.class);
        assertEquals("Youssef Tazi", w.headerName.getText().toString());

        Map<String, String> u = server.table("users").get(0);
        assertEquals(Arrays.asList("Welberix", "Tazi", "0644444444", "3", "33.5731"),
                Arrays.asList(u.get("dtype"), u.get("nom"), u.get("tel"), u.get("idniveau"), u.get("lat")));
        // The category links land in usercat a little later, so the test waits for two rows, each
        // tied to the new user id, and sorts their category ids before comparing.
        waitUntil(() -> server.table("usercat").size() == 2);
        List<String> saved = new ArrayList<>();
        for (Map<String, String> uc : server.table("usercat")) {
            assertEquals(u.get("id"), uc.get("idUser"));
            saved.add(uc.get("idCat"));
        }
        assertEquals(Arrays.asList(cats.get(0).get("id"), cats.get(2).get("id")), saved.stream().sorted().toList());
    }

    /** Back from step 3 to step 2 keeps step 1's data and position, then sign up as a client. */
    @Test
    public void backFromStep3KeepsStep1ForClientSignUp() {
        LoginActivity a = launch();
        press(a, R.id.signup_btn);
        step1(a, "Leila", "Berrada", "leila@mail.ma", "secret@6");
        step2(a, "0677777777", R.id.welberix);
        // Back from step 3 returns to RegisterFragment; switching to client must still send step
        // 1's names, email and password plus the position, as the expected row shows.
        press(a, R.id.signup_back_button);
        assertTrue(screen(a) instanceof RegisterFragment);
        step2(a, "0677777777", R.id.client);
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("Leila Berrada", next(a, ClientActivity.class).headerName.getText().toString());
        Map<String, String> u = server.table("users").get(0);
        assertEquals(Arrays.asList("Client", "Berrada", "Leila", "leila@mail.ma", "secret@6", "33.5731", "-7.5898"),
                Arrays.asList(u.get("dtype"), u.get("nom"), u.get("prenom"), u.get("email"), u.get("pwd"), u.get("lat"), u.get("lon")));
    }

    @Test
    public void logoutFromEitherDrawerClearsSessionAndShowsLogin() {
        // Runs once per role: each pass signs up a fresh account with its own phone, saves its
        // session, and lets launch forward to the role activity.
        for (String dtype : new String[]{"Client", "Welberix"}) {
            saveSession(signUp(dtype, "Nadia", "Fassi", dtype.equals("Client") ? "0655555555" : "0666666666", "secret@5", "1"), dtype);
            LoginActivity start = launch();
            Class<? extends Activity> type = dtype.equals("Client") ? ClientActivity.class : WelberixActivity.class;
            Activity role = next(start, type);
            NavigationView nav = role.findViewById(R.id.nav_view);
            // Logging out through the drawer item must clear the session, finish the role activity
            // and start a LoginActivity that shows its welcome screen.
            nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
            SessionManager s = new SessionManager(app);
            assertFalse(s.isLoggedIn());
            assertNull(s.getUserId());
            assertTrue(role.isFinishing());
            LoginActivity login = next(role, LoginActivity.class);
            assertFalse(login.isFinishing());
            assertTrue(screen(login) instanceof MainFragment);
        }
    }

    /** Each location-settings callback starts the system dialog (request code 1000) only for status 6. */
    @Test
    public void locationSettingsPromptStartsResolutionOnCode6() {
        // Two settings results share one PendingIntent and differ only in status code (6 or 0), so
        // each listener can be checked against both.
        PendingIntent pi = PendingIntent.getActivity(app, 0, new Intent(app, LoginActivity.class), PendingIntent.FLAG_IMMUTABLE);
        LocationSettingsResult needsDialog = new LocationSettingsResult(new Status(6, null, pi), null);
        LocationSettingsResult fine = new LocationSettingsResult(new Status(0, null, pi), null);

        LoginActivity login = launch();
        // The three listeners are checked the same way: status 0 starts nothing, and status 6
        // starts the status's IntentSender.
        new LoginResolutionListener(login).onResult(fine);
        assertNull(shadowOf(login).getLastIntentSenderRequest());
        new LoginResolutionListener(login).onResult(needsDialog);
        assertResolutionStarted(login, pi);

        ClientActivity client = Robolectric.buildActivity(ClientActivity.class).setup().get();
        new ResolutionResultCallback(client).onResult(fine);
        assertNull(shadowOf(client).getLastIntentSenderRequest());
        new ResolutionResultCallback(client).onResult(needsDialog);
        assertResolutionStarted(client, pi);

        WelberixActivity welberix = Robolectric.buildActivity(WelberixActivity.class).setup().get();
        new ResolutionCallback(welberix).onResult(fine);
        assertNull(shadowOf(welberix).getLastIntentSenderRequest());
        new ResolutionCallback(welberix).onResult(needsDialog);
        assertResolutionStarted(welberix, pi);
    }

    // ---------------------------------------------------------------- helpers

    private static void assertResolutionStarted(Activity a, PendingIntent pi) {
        // Reads the last IntentSender start that Robolectric recorded; it must carry request code
        // 1000 and the sender taken from the status.
        ShadowActivity.IntentSenderRequest r = shadowOf(a).getLastIntentSenderRequest();
        assertEquals(1000, r.requestCode);
        assertEquals(pi.getIntentSender(), r.intentSender);
    }

    private LoginActivity launch() {
        // setup runs create, start and resume, so the first fragment is already in place when the
        // activity is returned.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static Fragment screen(LoginActivity a) {
        // The auth fragments are swapped into frameContainer, so the fragment found there is the
        // screen now shown.
        return a.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    /** The view with this id on the auth screen now shown (the sign-up steps share ids). */
    private View on(LoginActivity a, int id) {
        // Settling first lets a replace triggered by the previous action finish, so requireView
        // finds the new fragment's view and not the old one's.
        settle(400);
        return screen(a).requireView().findViewById(id);
    }

    private void press(LoginActivity a, int id) {
        on(a, id).performClick();
        settle(400);
    }

    private void fill(LoginActivity a, int id, String text) {
        ((TextInputLayout) on(a, id)).getEditText().setText(text);
    }

    /**
     * Gives null when the field has no error, so tests can assert a cleared error with assertNull.
     */
    private String error(LoginActivity a, int id) {
        CharSequence e = ((TextInputLayout) on(a, id)).getError();
        return e == null ? null : e.toString();
    }

    private void logIn(LoginActivity a, String tel, String pwd) {
        fill(a, R.id.login_phone_number, tel);
        fill(a, R.id.login_password, pwd);
        press(a, R.id.letTheUserLogIn);
        // Returns only once some activity has been started, so the caller can read that activity
        // with next.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
    }

    private void step1(LoginActivity a, String prenom, String nom, String email, String pwd) {
        fill(a, R.id.signup_firstname, prenom);
        fill(a, R.id.signup_lastname, nom);
        fill(a, R.id.signup_email, email);
        fill(a, R.id.signup_password, pwd);
        // Presses next right after filling, so one call both fills and submits step 1.
        press(a, R.id.signup_next_button);
    }

    private void step2(LoginActivity a, String tel, int role) {
        fill(a, R.id.signup_phone_number, tel);
        press(a, role);
        press(a, R.id.signup_next_button);
    }

    /** The session a previous login left on the device. */
    private void saveSession(String id, String dtype) {
        // Stores the same kinds of fields a login stores, then marks the session logged in, so the
        // next launch skips the login screen.
        SessionManager s = new SessionManager(app);
        s.saveUser(id, dtype, "Fassi", "secret@5", "Nadia", "0655555555", "nadia@mail.ma", "33.5731", "-7.5898", "1", "", "2024-01-01");
        s.setLoggedIn(true);
    }
}
