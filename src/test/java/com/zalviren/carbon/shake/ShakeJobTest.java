/*
 * Drives the shake feature end to end against a local backend and the Firebase Realtime Database.
 * A second user is placed in a shake room first; then the signed-in user opens the location
 * screen, a location reading is simulated, and the test waits for the other user's details to
 * show. The same test then checks that the share action's text carries the signed-in user's linked
 * account once the Me page has loaded. A second test turns the location providers off and checks
 * that a coarse last-known location makes the location screen finish with a toast.
 */
package com.zalviren.carbon.shake;

import static com.zalviren.carbon.JobTestSupport.click;
import static com.zalviren.carbon.JobTestSupport.waitForStartedActivity;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.FirebaseDatabase;
import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.shake.location.LocationActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A user taps the shake image, the location screen takes a fix, and the backend puts them
 * in the room of someone who shook near the same place a moment before: that person is listed.
 */
@RunWith(RobolectricTestRunner.class)
public class ShakeJobTest {

    /**
     * The other user shakes 0.0001 degrees further north, about 11 m, so both shakes count as the
     * same place.
     */
    private static final double LATITUDE = 52.5200;
    private static final double LONGITUDE = 13.4050;

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = JobTestSupport.startBackend();
        // Granted before any screen starts, so the location screen does not stop to ask for the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void tappingTheShakeImageListsWhoShookNearby() throws Exception {
        // Must come first, so the room already holds the other user when the signed-in user's
        // shake is matched.
        bobShakesAt(LATITUDE + 0.0001, LONGITUDE);

        HomeActivity home = JobTestSupport.signInToHome("alice@example.com", "alice123");
        click(home.findViewById(R.id.navigation_home_shake));
        click(home.findViewById(R.id.image_shake));
        Intent started = waitForStartedActivity();
        assertEquals(LocationActivity.class.getName(), started.getComponent().getClassName());
        // The recorded intent is launched by hand, because Robolectric only records started
        // activities; the idle lets the screen start listening before a location is simulated.
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, started).setup().get();
        JobTestSupport.idleFor(500);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LATITUDE);
        fix.setLongitude(LONGITUDE);
        // A 15 m accuracy at the current time, unlike the 1500 m reading in the other test.
        fix.setAccuracy(15);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) location.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        // The row appears only after the backend answer and the database read, so this polls for
        // both.
        waitUntil(() -> hasText(location.getWindow().getDecorView(), "Bob Baker"));
        assertTrue(hasText(location.getWindow().getDecorView(), "Engineer"));
        assertTrue(hasText(location.getWindow().getDecorView(), "Globex"));

        // "Share my contact" still carries Alice's accounts once the Me page has loaded them
        click(home.findViewById(R.id.navigation_home_me));
        // Polls until the Me page's accounts text shows "1 ", which means its data has loaded.
        waitUntil(() -> hasText(home.findViewById(R.id.text_me_accounts), "1 "));
        click(home.findViewById(R.id.navigation_home_shake));
        // Each page fragment is found by the tag "homePage_" plus its page constant.
        View shakePage = home.getSupportFragmentManager().findFragmentByTag("homePage_" + HomeActivity.PAGE_SHAKE).getView();
        ((Toolbar) shakePage.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_share, 0);
        // The share is launched as a chooser, so the real share intent is the EXTRA_INTENT of the
        // started one.
        Intent shared = waitForStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is also the assertion message, so a failure prints all of it.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).endsWith(":\nFacebook: https://www.facebook.com/alice.arden"));
    }

    @Test
    public void withLocationOffACoarseLastFixEndsTheScreenWithAnError() {
        // Starts without the data earlier tests kept.
        JobTestSupport.forgetStoredData();
        // location services are off; the last fix the phone kept is a coarse one (1.5 km)
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location coarse = new Location(LocationManager.NETWORK_PROVIDER);
        coarse.setLatitude(LATITUDE);
        coarse.setLongitude(LONGITUDE);
        coarse.setAccuracy(1500);
        coarse.setTime(System.currentTimeMillis());
        // The only known location is a network reading 1.5 km wide, and both providers are off, so
        // no new reading can arrive.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, coarse);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        HomeActivity home = JobTestSupport.signInToHome("alice@example.com", "alice123");
        // the shake image's tap starts the location screen (a screen left by another test in this JVM would be reused)
        new LocationActivity.Builder().start(home);
        // Launches the recorded intent, as the first test does.
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, waitForStartedActivity()).setup().get();

        // the user is told, instead of waiting for a fix that is never taken
        waitUntil(location::isFinishing);
        assertEquals("Your location could not be found", ShadowToast.getTextOfLatestToast());
    }

    /** Bob's phone: his shake reaches the backend, and he waits in the room it names. */
    private void bobShakesAt(double latitude, double longitude) throws Exception {
        // Signs in over the backend's HTTP API and passes the returned firebase_token to the shake
        // call.
        String token = JobTestSupport.post(backend, "users/login", "{\"email\":\"bob@example.com\",\"password\":\"bob123\"}", null).get("firebase_token").getAsString();
        // The coordinates are sent as JSON strings, built by concatenation; the answer names the
        // room.
        String room = JobTestSupport.post(backend, "shake", "{\"latitude\":\"" + latitude + "\",\"longitude\":\"" + longitude + "\"}", token).get("room_id").getAsString();
        Map<String, Object> bob = new HashMap<>();
        bob.put("id", 2L);
        bob.put("first_name", "Bob");
        bob.put("last_name", "Baker");
        bob.put("title", "Engineer");
        bob.put("company", "Globex");
        bob.put("picture_url", "");
        // Writes the second user's profile under shake/<room>/2, the node the listing on the
        // location screen depends on; setValue is not awaited.
        FirebaseDatabase.getInstance().getReference().child("shake").child(room).child("2").setValue(bob);
    }


    /**
     * Depth-first search in which a TextView matches only while it is shown, so hidden pages and
     * rows do not count; for a view that is not a ViewGroup, the loop ends at once.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
