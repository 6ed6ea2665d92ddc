/*
 * Shared helpers for the app's end-to-end tests. startBackend points the app at a local backend
 * replacement and clears any signed-in user, and later helpers drive real activities: typing,
 * clicking, going back and signing in through the welcome screen. After each step they idle
 * Robolectric's main looper. The network calls run on real threads, so waitUntil combines looper
 * idling with real sleeps until a condition holds or 15 seconds pass.
 */
package com.zalviren.carbon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.view.home.HomeActivity;

import io.realm.Realm;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/**
 * What the job tests share: the backend replacement the app is pointed at, typing and tapping on
 * real views, and waiting for the app's network calls (they run on real threads) to land.
 */
public final class JobTestSupport {

    /**
     * Static helpers only.
     */
    private JobTestSupport() {
    }

    /** Starts the backend replacement on a free port and points the app's base URLs at it. */
    public static BackendServer startBackend() throws Exception {
        BackendServer backend = BackendServer.start(0);
        // Paths are appended to baseUrl() as plain strings, with no separator added, here and in
        // post.
        System.setProperty(CarbonApp.BASE_URL_PROPERTY, backend.baseUrl());
        System.setProperty(CarbonApp.BASE_URL_GRAPH_QL_PROPERTY, backend.baseUrl() + "graphql");
        // Firebase's replacement keeps its signed-in user for the whole JVM: each test starts signed out.
        FirebaseAuth.getInstance().signOut();
        return backend;
    }

    /** Signs in through the welcome screen, as a user does, and returns the activity it opens. */
    public static Intent signIn(String email, String password) {
        ActivityController<com.zalviren.carbon.view.welcome.WelcomeActivity> controller =
                Robolectric.buildActivity(com.zalviren.carbon.view.welcome.WelcomeActivity.class).setup();
        Activity welcome = controller.get();
        type(welcome.findViewById(R.id.textInputEmail), email);
        click(welcome.findViewById(R.id.btnContinue));
        // The password field appears only after the continue step, which involves the network, so
        // the helper waits for it instead of reading it at once.
        type(waitForView(welcome, R.id.textInputPassword), password);
        click(welcome.findViewById(R.id.btnNext));
        // Waits for the activity that the sign-in starts; its intent is taken out of the
        // started-activity queue.
        Intent next = waitForStartedActivity();
        // The started screen takes the welcome's place: its presenter leaves the static event bus,
        // so a later sign-in in the same test class is not run a second time by this one.
        controller.pause().stop().destroy();
        return next;
    }

    /** Signs in, then opens the home screen as the splash does for a stored session. */
    public static HomeActivity signInToHome(String email, String password) {
        // The intent from signIn is not followed; home is built directly, and 500 ms of looper
        // time lets its first posted work run.
        signIn(email, password);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleFor(500);
        return home;
    }

    /** Another user's phone: a request it sends to the backend replacement, with that user's token. */
    public static JsonObject post(BackendServer backend, String path, String json, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        // A null token sends no Authorization header. Otherwise the token is sent as the header
        // value exactly as given.
        if (token != null) {
            connection.setRequestProperty("Authorization", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // For an error status, HttpURLConnection throws an IOException here. A body that is not a
        // JSON object fails in getAsJsonObject.
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public static void type(View view, String text) {
        // Fails clearly when the id is not found, before the cast. Any view that is not an
        // EditText fails with a ClassCastException.
        assertNotNull(view);
        ((EditText) view).setText(text);
        // Lets work posted by the text change, such as listeners, run before the next step.
        idleFor(100);
    }

    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        idleFor(100);
    }

    /** Goes back once, as the back key and the screens' back arrows do; the activity stays open. */
    public static void goBack(Activity activity) {
        activity.onBackPressed();
        idleFor(300);
        // The check fails the test if the back press closed the activity instead of going back
        // within it.
        assertFalse("back closed " + activity, activity.isFinishing());
    }

    public static View waitForView(Activity activity, int id) {
        // The view must exist and also be shown, meaning it and all its ancestors are visible and
        // it is attached.
        waitUntil(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        return activity.findViewById(id);
    }

    public static Intent waitForStartedActivity() {
        // A one-element array, because the lambda cannot assign a local variable; each poll
        // removes the intent it returns.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    public static void idleFor(long millis) {
        // This moves the looper's fake clock, not real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The app's store outlives a test in this JVM: each test starts from a fresh install. */
    public static void forgetStoredData() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // deleteAll runs inside a transaction, and try-with-resources closes the Realm
            // instance afterwards.
            realm.executeTransaction(Realm::deleteAll);
        }
    }

    /** Real time passes while the main looper runs (the backend's times are in seconds). */
    public static void pause(long millis) {
        // The loop ends on real time. The fake clock gains 50 ms on each pass, however long the
        // pass really took, so the fake time that passes can differ from millis.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idleFor(50);
        }
    }

    /** The app's network calls run on real threads: the main looper is idled until they land. */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline is 15 seconds of real time. The condition is checked again before each
        // timeout check, so a condition that becomes true just at the deadline still passes.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idleFor(50);
            try {
                // Gives the background threads real time to finish. Without it, the loop would
                // only advance the fake clock.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }
}
