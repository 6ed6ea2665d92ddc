/*
 * Signs in as Alice, opens her connection Carol, lists their meetings and accepts the one Carol
 * offered, then checks the backend status and the navigation back out. Opening the list a second
 * time checks that it has exactly two rows. Carol then signs in and opens the coffee meeting; the
 * test checks that its accept button is hidden. All lookups start at the window's decor view, so
 * findText sees whatever screen is layered on top.
 */
package com.zalviren.carbon.people;

import static com.zalviren.carbon.JobTestSupport.click;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static com.zalviren.carbon.people.PeopleSteps.findText;
import static com.zalviren.carbon.people.PeopleSteps.signInToHome;
import static com.zalviren.carbon.people.PeopleSteps.signOut;
import static com.zalviren.carbon.people.PeopleSteps.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.HomeActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Alice sees the meetings she has with Carol, a connection, and accepts the one Carol offered; the
 * list shows each meeting once, and an answered offer shows no answer buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingsJobTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = JobTestSupport.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void aliceListsHerMeetingsWithCarolAndAcceptsTheOfferedOne() throws Exception {
        ActivityController<HomeActivity> aliceHome = signInToHome("alice@example.com", "alice123");
        HomeActivity home = aliceHome.get();
        // the connections open with Carol, whom the backend recorded as Alice's connection
        click(home.findViewById(R.id.navigation_home_connections));
        // The decor view is used so that screens drawn over the home content are searched too,
        // with findText preferring the last shown match.
        View screen = home.getWindow().getDecorView();
        tapText(screen, "Carol Chen");
        // waitForShown covers the delay before the button appears after the connection opens.
        click(waitForShown(screen, R.id.button_connection_meetings));
        // the backend's meetings of the two, the accepted one and the one Carol offered
        waitUntil(() -> findText(screen, "Coffee") != null);
        tapText(screen, "Demo walk-through");
        waitUntil(() -> findText(screen, "Booth 4") != null);
        click(waitForShown(screen, R.id.button_meeting_accept));

        // Polls the backend until meeting 2 reads as accepted; backendGet throws no checked
        // exception, so it can sit inside the condition.
        waitUntil(() -> backendGet("v4/meetings/2").contains("\"status\":\"accepted\""));
        // the answered meeting closes itself, back closes the meeting list, then the connection
        waitUntil(() -> screen.findViewById(R.id.button_meeting_accept) == null);
        // The first back closes the meeting list, shown by the offered meeting's name being gone;
        // the second closes the connection, shown by its meetings button being gone.
        JobTestSupport.goBack(home);
        assertNull(findText(screen, "Demo walk-through"));
        JobTestSupport.goBack(home);
        assertNull(screen.findViewById(R.id.button_connection_meetings));
        // opened again, the meetings with Carol list each meeting once
        tapText(screen, "Carol Chen");
        click(waitForShown(screen, R.id.button_connection_meetings));
        waitUntil(() -> findText(screen, "Coffee") != null);
        // Two rows for two meetings; listing a meeting twice would raise the count.
        assertEquals(2, ((RecyclerView) waitForShown(screen, R.id.rv_items_list)).getAdapter().getItemCount());
        signOut(aliceHome);

        // Carol, to whom Alice offered the coffee she accepted, can't answer it again
        ActivityController<HomeActivity> carolHome = signInToHome("carol@example.com", "carol123");
        View carolScreen = carolHome.get().getWindow().getDecorView();
        click(carolHome.get().findViewById(R.id.navigation_home_connections));
        tapText(carolScreen, "Alice Arden");
        click(waitForShown(carolScreen, R.id.button_connection_meetings));
        tapText(carolScreen, "Coffee");
        TextView location = (TextView) waitForShown(carolScreen, R.id.text_meeting_detail_location);
        // The location is awaited first so that the detail has loaded; otherwise a hidden accept
        // button could only mean the screen was not filled yet.
        waitUntil(() -> "Lobby".contentEquals(location.getText()));
        assertFalse(carolScreen.findViewById(R.id.button_meeting_accept).isShown());
        signOut(carolHome);
    }

    /** The last shown view with the id, once there is one. */
    private static View waitForShown(View root, int id) {
        // Waits until a view with the id exists and is shown, then returns what findViewById gives
        // for it.
        waitUntil(() -> root.findViewById(id) != null && root.findViewById(id).isShown());
        return root.findViewById(id);
    }

    /** What the backend holds for the signed-in user, read with the user's own token. */
    private String backendGet(String path) {
        // Any failure, including an error status, becomes an AssertionError, so callers need no
        // throws clause.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
            connection.setRequestProperty("Authorization", SessionManager.getInstance().getToken());
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
