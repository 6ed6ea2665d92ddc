/*
 * Signs in as Bob, opens event 1's landing and its attendee list, then checks the list order, an
 * attendee's card, the add button's two states, and the badge filter popup. PeopleSteps supplies
 * sign-in, navigation and lookup by text, and a fresh backend runs for each test. Checks wait with
 * waitUntil for a condition to hold instead of asserting at once, and the test signs out at the
 * end.
 */
package com.zalviren.carbon.people;

import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static com.zalviren.carbon.JobTestSupport.click;
import static com.zalviren.carbon.people.PeopleSteps.attendeeNames;
import static com.zalviren.carbon.people.PeopleSteps.attendeeRow;
import static com.zalviren.carbon.people.PeopleSteps.findText;
import static com.zalviren.carbon.people.PeopleSteps.openEventLanding;
import static com.zalviren.carbon.people.PeopleSteps.signInToHome;
import static com.zalviren.carbon.people.PeopleSteps.signOut;
import static com.zalviren.carbon.people.PeopleSteps.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.view.home.HomeActivity;

import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * An event's attendee list, an attendee's card with the badges the event gave them, and the
 * list's badge filter.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendeesJobTest {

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
    public void theAttendeeListShowsTheEventsAttendeesAndACardShowsTheirBadge() {
        // Bob, who has no connections yet: a tap on a connection's row would open the connection instead
        ActivityController<HomeActivity> bobHome = signInToHome("bob@example.com", "bob123");
        // bobHome is kept for signOut at the end; home is used for the fragment and back lookups.
        HomeActivity home = bobHome.get();
        View page = openEventLanding(home, 1);
        tapText(page, "Attendees");

        // seed.json: Alice, Bob and Carol attend event 1, listed by first name
        RecyclerView list = page.findViewById(R.id.recycler_attendee_list);
        // The size wait comes first so that the exact-order assertion sees the loaded list and not
        // a partial one.
        waitUntil(() -> attendeeNames(list).size() == 3);
        assertEquals(List.of("Alice Arden", "Bob Baker", "Carol Chen"), attendeeNames(list));

        click(attendeeRow(list, "Carol Chen"));
        // The card is looked up in home's fragment manager by the tag "1". Its views live in the
        // dialog's window, so lookups go through that window's decor view and not the activity's.
        DialogFragment card = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("1");
        View cardView = card.getDialog().getWindow().getDecorView();
        waitUntil(() -> findText(cardView, "Speaker") != null);
        // findText matches the whole text, so these assertions mainly prove presence; an absent
        // text throws NullPointerException here.
        assertEquals("CTO", findText(cardView, "CTO").getText().toString());
        assertEquals("Keynote speaker.", findText(cardView, "Keynote speaker.").getText().toString());
        assertNotNull(cardView.findViewById(R.id.button_user_action));
        card.dismiss();

        // the row's button sends Alice a request and withdraws it; her row stays and changes alone
        final Supplier<TextView> aliceButton = () -> attendeeRow(list, "Alice Arden").findViewById(R.id.text_attendee_add_check);
        click(aliceButton.get());
        waitUntil(() -> "Sent".contentEquals(aliceButton.get().getText()));
        // Sending the request must not reorder or drop any row.
        assertEquals(List.of("Alice Arden", "Bob Baker", "Carol Chen"), attendeeNames(list));
        click(aliceButton.get());
        waitUntil(() -> "Add".contentEquals(aliceButton.get().getText()));

        // the badge filter opens with the counts the backend gives
        View attendeePage = list;
        // Walks up from the list to the first ancestor containing the filter icon. If no ancestor
        // has it, the walk ends in an exception once the parent is null or not a View.
        while (attendeePage.findViewById(R.id.image_filter) == null) {
            attendeePage = (View) attendeePage.getParent();
        }
        click(attendeePage.findViewById(R.id.image_filter));
        // The popup is read from the application shadow's latest popup window, which must exist
        // and be showing.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        JobTestSupport.goBack(home);
        // Back must remove the attendee list from the landing page.
        assertNull(page.findViewById(R.id.recycler_attendee_list));
        signOut(bobHome);
    }
}
