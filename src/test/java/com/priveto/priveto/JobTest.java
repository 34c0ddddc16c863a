/*
 * Base class for the app's Robolectric tests. Before every test it starts or reuses the stub
 * ApiServer, empties its data, grants location, camera and storage permissions, and places the
 * device at one fixed position on both location providers. Subclasses then act as a user through
 * type, click and next. They wait through waitUntil, settle and waitToast, which advance the main
 * looper so posted work and delayed callbacks run. Through api and signUp they reach the stub
 * server over real HTTP, the way another device would. setUpDevice must run before any helper that
 * reads app or server, because both fields are only set there.
 */
package com.priveto.priveto;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.ApiServer;

/** Base of the job tests: the stub server, the device's position, and helpers to act as a user. */
@RunWith(JobTest.Runner.class)
public abstract class JobTest {
    /**
     * Set in setUpDevice before every test and reset there, so rows and ids from an earlier test
     * never carry over.
     */
    protected ApiServer server;
    protected Application app;

    /** Loads the stub server outside Robolectric's sandboxes, so all test classes share its one instance. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        /**
         * doNotAcquirePackage matches by prefix, so every class under stub. is loaded by the
         * parent loader and not re-instrumented per sandbox; that is why static state such as the
         * running server outlives one test class.
         */
        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("stub.").build();
        }
    }

    @Before
    public void setUpDevice() {
        server = ApiServer.start();
        // reset empties the stub's tables, so the first demande or offre a test adds gets id 1;
        // tests rely on this when they expect pictures named 1.jpg.
        server.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // These are the same coordinates signUp sends for every user, so a user made by signUp
        // sits exactly at the device's position.
        setPosition(33.5731, -7.5898);
    }

    /**
     * Enables both the GPS and the network provider and feeds each the same fix, so the app gets
     * this position whichever provider it reads.
     */
    protected void setPosition(double lat, double lon) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location l = new Location(provider);
            l.setLatitude(lat);
            l.setLongitude(lon);
            l.setTime(System.currentTimeMillis());
            shadowOf(lm).setProviderEnabled(provider, true);
            shadowOf(lm).simulateLocation(l);
        }
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds or 15 s pass. */
    protected void waitUntil(BooleanSupplier condition) {
        // 1500 rounds, each advancing the looper clock by 20 ms and sleeping 10 ms of real time;
        // the real sleeps add up to about 15 s, while looper time moves 30 s. The real sleep lets
        // the server's threads answer, since they do not run on the looper.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        fail("condition not met in time");
    }

    /**
     * Moves the looper clock by exactly millis and runs whatever falls due, without polling any
     * condition; used after a click to let a fragment transaction or dialog appear.
     */
    protected void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected void waitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected String string(int id) {
        return app.getString(id);
    }

    /**
     * Assumes the id names a TextInputLayout that wraps an EditText; a plain EditText id would
     * throw ClassCastException here.
     */
    protected static void type(Activity a, int id, String text) {
        ((TextInputLayout) a.findViewById(id)).getEditText().setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Builds and resumes the activity that the given one started last. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the recorded intent, so a later call sees the activity
        // started after it, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName()))
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        // setup drives the new activity through create, start, resume and becoming visible, so its
        // first screen is laid out when it returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the visible TextViews under a view. */
    public static List<String> texts(View v) {
        // Walks depth-first; a view that is not VISIBLE is skipped together with its whole
        // subtree, and TextViews with empty text add nothing.
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Posts a form to the stub server as another device would, and returns its answer. */
    protected static String api(String path, String... keysAndValues) {
        try {
            StringBuilder body = new StringBuilder();
            // Reads the varargs as key, value, key, value; an odd count indexes past the end and
            // throws. Only values are URL-encoded, so ("desc", "a b") becomes desc=a+b.
            for (int i = 0; i < keysAndValues.length; i += 2)
                body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            // setDoOutput makes the request a POST, with the form string as its body.
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + ApiServer.PORT + "/" + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) { out.write(body.toString().getBytes(StandardCharsets.UTF_8)); }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return bytes.toString(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // An HTTP error status makes getInputStream throw IOException, so server refusals also
            // surface here as an unchecked failure of the test.
            throw new RuntimeException(e);
        }
    }

    /** Signs a user up on the server; returns its id. */
    protected static String signUp(String dtype, String prenom, String nom, String tel, String pwd, String idniveau) {
        // The email comes from the lower-cased first name, and the position is the device's, so
        // distances from this user to the device are zero.
        String answer = api("signup", "dtype", dtype, "nom", nom, "prenom", prenom, "pwd", pwd, "tel", tel,
                "email", prenom.toLowerCase() + "@mail.ma", "lat", "33.5731", "lon", "-7.5898", "idniveau", idniveau);
        // The leading .* is greedy, so this takes the digits of the last "uid" in the answer,
        // quoted or not: both "uid":"12" and "uid": 12 give 12. If no uid appears, the whole
        // answer comes back unchanged.
        return answer.replaceAll("(?s).*\"uid\":\\s*\"?(\\d+).*", "$1");
    }
}
