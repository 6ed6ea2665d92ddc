/*
 * Runs two sessions against one fresh backend. Alice sends Bob a request from event 1's attendee
 * list and signs out. Bob then signs in, opens Connections, opens his requests from the
 * notification icon and accepts. A Guava subscriber on the app's event bus sets a flag on
 * UpdateConnectionListEvent, and the accept waits for that flag as well as for Alice's row. The
 * test finally checks Bob's adapter, the backend's connections read with Bob's token, and that
 * back closes the request list.
 */
package com.zalviren.carbon.people;

import static com.zalviren.carbon.JobTestSupport.click;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static com.zalviren.carbon.people.PeopleSteps.attendeeNames;
import static com.zalviren.carbon.people.PeopleSteps.attendeeRow;
import static com.zalviren.carbon.people.PeopleSteps.findText;
import static com.zalviren.carbon.people.PeopleSteps.openEventLanding;
import static com.zalviren.carbon.people.PeopleSteps.signInToHome;
import static com.zalviren.carbon.people.PeopleSteps.signOut;
import static com.zalviren.carbon.people.PeopleSteps.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.event.UpdateConnectionListEvent;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.main.adapter.ConnectionAdapter;
import com.drarerex.frame.view.base.BasePresenterImpl;
import com.google.common.eventbus.Subscribe;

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
 * Alice asks Bob, a fellow attendee, to connect; Bob sees the request and accepts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionsJobTest {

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
    public void aliceAsksBobAndBobAcceptsTheRequest() throws Exception {
        ActivityController<HomeActivity> aliceHome = signInToHome("alice@example.com", "alice123");
        View page = openEventLanding(aliceHome.get(), 1);
        tapText(page, "Attendees");
        RecyclerView attendees = page.findViewById(R.id.recycler_attendee_list);
        waitUntil(() -> attendeeNames(attendees).contains("Bob Baker"));
        // Taps the add control on Bob's row to send the request.
        click(attendeeRow(attendees, "Bob Baker").findViewById(R.id.text_attendee_add_check));
        // the row is redrawn, in whichever row view the list gives it
        waitUntil(() -> findText(attendeeRow(attendees, "Bob Baker"), "Sent") != null);

        // Alice's session is cleared here, so the token backendGet sends later is Bob's.
        signOut(aliceHome);

        // Bob answers once his home has loaded his requests and connections: a reload still under
        // way would replace his list with the one fetched before he accepted
        final boolean[] bobsListsLoaded = {false};
        // Registered before Bob's sign-in so that an event posted while his home loads is still
        // seen.
        BasePresenterImpl.getEventBusManager().register(new Object() {
            @Subscribe
            public void handle(UpdateConnectionListEvent event) {
                bobsListsLoaded[0] = true;
            }
        });
        ActivityController<HomeActivity> bobHome = signInToHome("bob@example.com", "bob123");
        HomeActivity home = bobHome.get();
        click(home.findViewById(R.id.navigation_home_connections));
        // the change the backend recorded for Bob brings Alice's request in, with no pull to refresh
        waitUntil(() -> home.findViewById(R.id.image_notification).isEnabled());
        click(home.findViewById(R.id.image_notification));
        View requests = home.findViewById(R.id.frame_request_list);
        waitUntil(() -> findText(requests, "Alice Arden") != null && bobsListsLoaded[0]);
        // Alice's row is the grandparent of her name text, and the accept control is looked up
        // inside that row.
        View aliceRow = (View) findText(requests, "Alice Arden").getParent().getParent();
        click(aliceRow.findViewById(R.id.text_attendee_add_check));

        RecyclerView connections = home.findViewById(R.id.recycler_connection_list);
        // Waits for exactly one connection; the cast to ConnectionAdapter then gives the entity
        // behind that row.
        waitUntil(() -> connections.getAdapter().getItemCount() == 1);
        Connection alice = ((ConnectionAdapter) connections.getAdapter()).getItemList().get(0);
        assertEquals("Alice Arden", alice.getUser().getFirstName() + " " + alice.getUser().getLastName());
        assertTrue(alice.isFriend());
        // The raw JSON is matched as a substring, so field order and spacing must match exactly.
        assertTrue(backendGet("v4/connections").contains("\"first_name\":\"Alice\""));
        JobTestSupport.goBack(home);
        assertNull(home.findViewById(R.id.frame_request_list));
        signOut(bobHome);
    }

    /** What the backend holds for the signed-in user, read with the user's own token. */
    private String backendGet(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        connection.setRequestProperty("Authorization", SessionManager.getInstance().getToken());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
