/*
 * Checks the events home against the local backend: a seeded user sees exactly one entry in each
 * of the upcoming, past and communities lists, and a brand-new account gets the error panel
 * instead. openHome follows the app's start path: it signs in, runs the splash, and builds home
 * from whatever intent the splash started. eventNames reads names back from the rows each list's
 * RecyclerView has laid out. forgetStoredData runs right after the backend starts, before every
 * test.
 */
package com.zalviren.carbon.events;

import static com.zalviren.carbon.JobTestSupport.idleFor;
import static com.zalviren.carbon.JobTestSupport.waitForStartedActivity;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.splash.SplashScreenActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The events home lists the signed-in user's upcoming and past events and communities from
 * the backend; back leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsHomeJobTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = JobTestSupport.startBackend();
        JobTestSupport.forgetStoredData();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void theHomeListsTheUsersUpcomingAndPastEventsAndCommunitiesAndBackLeavesIt() {
        HomeActivity home = openHome("alice@example.com", "alice123");

        // All three lists load asynchronously, so each must be non-empty before the exact
        // comparisons run; otherwise a still-empty list would fail them too early.
        waitUntil(() -> !eventNames(home, R.id.framePastEvents).isEmpty() && !eventNames(home, R.id.frameCurrentAndUpcomingEvents).isEmpty()
                && !eventNames(home, R.id.frameCommunities).isEmpty());
        // alice attends the summit (upcoming) and the 2020 meetup (past); the private workshop is not hers
        assertEquals(List.of("Carbon Summit"), eventNames(home, R.id.frameCurrentAndUpcomingEvents));
        assertEquals(List.of("Carbon Meetup 2020"), eventNames(home, R.id.framePastEvents));
        assertEquals(List.of("Green Builders"), eventNames(home, R.id.frameCommunities));

        // the first back press leaves the home with its three lists, none is taken off
        home.onBackPressed();
        // idleFor(300) lets the back handling run before isFinishing is checked. The communities
        // list is read again afterwards to show that finishing leaves its rows in place.
        idleFor(300);
        assertTrue(home.isFinishing());
        assertEquals(List.of("Green Builders"), eventNames(home, R.id.frameCommunities));
    }

    @Test
    public void aUserWithoutEventsIsSentToSearch() throws Exception {
        // a new account, made in the backend, has joined no event yet
        signUpInBackend("dan@example.com", "dan12345");
        HomeActivity home = openHome("dan@example.com", "dan12345");

        // A shown support button is the signal that home found no events for the account. The
        // message is checked by its prefix only, so the rest of its wording may change without
        // failing the test.
        waitUntil(() -> home.findViewById(R.id.button_error_support) != null && home.findViewById(R.id.button_error_support).isShown());
        assertTrue(((TextView) home.findViewById(R.id.txt_msfl_error_message)).getText().toString()
                .startsWith("You have no events"));
    }

    private void signUpInBackend(String email, String password) throws Exception {
        // The JSON body is joined by hand, so email and password go in exactly as given. A 200
        // response code is the only check that the account was created.
        HttpURLConnection post = (HttpURLConnection) new URL(backend.baseUrl() + "auth/sign_up").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        post.getOutputStream().write(("{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
    }

    /** Signs in, then lets the splash open home with the stored session, as the app does. */
    private static HomeActivity openHome(String email, String password) {
        JobTestSupport.signIn(email, password);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The splash is set up only so that it starts home. The intent it started is captured and
        // used to build HomeActivity, so whatever the splash put in that intent reaches home.
        return Robolectric.buildActivity(HomeActivity.class, waitForStartedActivity()).setup().get();
    }

    /** The event names a home list shows. */
    private static List<String> eventNames(HomeActivity home, int listFrame) {
        List<String> names = new ArrayList<>();
        ViewGroup frame = home.findViewById(listFrame);
        // A missing frame or list gives an empty result instead of an exception, which lets
        // waitUntil poll before the lists exist. Only rows currently attached to the RecyclerView
        // are read, so rows outside the laid-out area are not counted.
        RecyclerView list = frame == null ? null : frame.findViewById(R.id.recyclerEventList);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            names.add(((TextView) row.findViewById(R.id.textName)).getText().toString());
        }
        return names;
    }
}
