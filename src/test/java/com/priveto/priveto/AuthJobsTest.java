package com.priveto.priveto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priveto.priveto.activity.LoginActivity;
import com.priveto.priveto.activity.client.ClientActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.session.SessionManager;

/** Jobs of the login screen: log in, sign up, stay logged in, log out. */
public class AuthJobsTest extends JobTest {

    @Test
    public void clientLogsInAndLandsInClientActivity() {
        signUp("Client", "Amine", "Alaoui", "0611111111", "secret@1", "1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_btn);
        settle(50);
        type(login, R.id.login_phone_number, "0611111111");
        type(login, R.id.login_password, "secret@1");
        click(login, R.id.letTheUserLogIn);
        waitUntil(() -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        ClientActivity client = next(login, ClientActivity.class);
        assertEquals("Amine Alaoui", client.headerName.getText().toString());
        assertTrue(new SessionManager(app).isLoggedIn());
    }
}
