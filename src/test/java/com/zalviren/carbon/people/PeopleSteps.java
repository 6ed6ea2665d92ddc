/*
 * Holds static steps shared by the people tests. signInToHome and signOut bracket each user's
 * session: sign-in builds HomeActivity through its lifecycle, and sign-out destroys it and clears
 * both the session and Firebase auth. The other steps find attendees through the list adapter's
 * items, and find what to tap by visible text. findText prefers the last shown match, which
 * tapText and attendeeRow rely on when screens are stacked.
 */
package com.zalviren.carbon.people;

import static com.zalviren.carbon.JobTestSupport.click;
import static com.zalviren.carbon.JobTestSupport.idleFor;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerex.frame.view.base.BasePresenterImpl;
import com.google.firebase.auth.FirebaseAuth;
import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.R;
import com.zalviren.carbon.model.event.OpenEventLandingInHomeActivityEvent;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.view.home.HomeActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * What the people tests share: opening an event as the app does (the event bus message the events
 * home posts), and finding and tapping what a screen shows by its text.
 */
final class PeopleSteps {

    private PeopleSteps() {
    }

    /** Signs in and opens the home screen, as the splash does for a stored session. */
    static ActivityController<HomeActivity> signInToHome(String email, String password) {
        // JobTestSupport signs in first; setup then drives HomeActivity through create, start and
        // resume, and the idle lets its first loads run.
        JobTestSupport.signIn(email, password);
        final ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        idleFor(500);
        return home;
    }

    /** Signs out: the home screen goes, and with it the user's stored data and session. */
    static void signOut(ActivityController<HomeActivity> home) {
        // The activity is finished and taken through pause, stop and destroy. The session is
        // cleared with blockingAwait so that the next sign-in starts without it, and Firebase is
        // signed out last.
        home.get().finish();
        home.pause().stop().destroy();
        SessionManager.getInstance().clearSession().blockingAwait();
        FirebaseAuth.getInstance().signOut();
    }

    /** Opens the event's landing on the home screen and waits until its components are listed. */
    static View openEventLanding(HomeActivity home, long eventId) {
        // Posts the same bus event that opens a landing, then waits in the home content frame
        // until a component name shows.
        BasePresenterImpl.getEventBusManager().post(new OpenEventLandingInHomeActivityEvent(eventId));
        final View page = home.findViewById(R.id.frame_home_content);
        waitUntil(() -> page.findViewById(R.id.text_component_name) != null);
        return page;
    }

    /** The attendee names the list holds, in its order (the letter headers left out). */
    static java.util.List<String> attendeeNames(RecyclerView list) {
        final java.util.List<String> names = new java.util.ArrayList<>();
        for (Object item : ((com.drarerex.frame.provider.adapter.BaseRecyclerAdapter<?, ?>) list.getAdapter()).getItemList()) {
            final Attendee attendee = (Attendee) item;
            // Items of list-item type 1 are skipped; every other item must be an Attendee, or the
            // cast throws.
            if (attendee.getListItemType() != 1) {
                names.add(attendee.getUser().getFirstName() + " " + attendee.getUser().getLastName());
            }
        }
        return names;
    }

    /** Scrolls the list to the attendee's row, so it is laid out, and returns the row. */
    static View attendeeRow(RecyclerView list, String name) {
        final java.util.List<?> items = ((com.drarerex.frame.provider.adapter.BaseRecyclerAdapter<?, ?>) list.getAdapter()).getItemList();
        // The loop does not break, so when two attendees share the name, the list scrolls to the
        // last one.
        for (int i = 0; i < items.size(); i++) {
            final Attendee attendee = (Attendee) items.get(i);
            if (attendee.getListItemType() != 1 && name.equals(attendee.getUser().getFirstName() + " " + attendee.getUser().getLastName())) {
                list.scrollToPosition(i);
            }
        }
        waitUntil(() -> findText(list, name) != null);
        // After the scroll the row is laid out; the row is the grandparent of the name text.
        return (View) findText(list, name).getParent().getParent();
    }

    /** Taps what shows the text (its nearest parent that takes taps), once it is shown. */
    static void tapText(View root, String text) {
        waitUntil(() -> findText(root, text) != null);
        View view = findText(root, text);
        // Climbs to the nearest ancestor with a click listener; reaching a parent that is not a
        // View gives null, which the assertion reports.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertNotNull("nothing to tap shows " + text, view);
        click(view);
        idleFor(500);
    }

    /** The last shown TextView with the text: screens added later are drawn over earlier ones. */
    static TextView findText(View view, String text) {
        // Hidden subtrees are skipped. A match in a later child overwrites an earlier one and the
        // view's own match, so the last match in drawing order wins; contentEquals compares the
        // shown characters only.
        if (!view.isShown()) {
            return null;
        }
        TextView found = null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found = (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final TextView inChild = findText(((ViewGroup) view).getChildAt(i), text);
                found = inChild != null ? inChild : found;
            }
        }
        return found;
    }
}
