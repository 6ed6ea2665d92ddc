/*
 * End-to-end tests of an event's agenda. A test signs in, opens event 1's landing by posting the
 * bus event, and opens the Agenda component, whose pager holds the full agenda at position 0 and
 * "My agenda" at position 1. The static helpers find text in the view tree, scroll lists, tap the
 * nearest clickable ancestor and pick dialog options, and other test classes reuse them. Each test
 * gets a new backend and an empty store.
 */
package com.zalviren.carbon.agenda;

import static com.zalviren.carbon.JobTestSupport.signInToHome;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerex.frame.view.base.BasePresenterImpl;
import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.model.event.OpenEventLandingInHomeActivityEvent;
import com.zalviren.carbon.view.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * An event's agenda component, its sessions by day, month and year, and "My agenda".
 * The event's landing opens from home as the events home opens one of the user's events (through
 * the bus event it posts); the agenda opens from the landing's component grid. The day list
 * filters by track.
 */
@RunWith(RobolectricTestRunner.class)
public class AgendaJobTest {

    private BackendServer backend;
    /**
     * Set by openAgenda at the start of each test and read by page(int).
     */
    private HomeActivity home;

    @Before
    public void startBackend() throws Exception {
        backend = JobTestSupport.startBackend();
        // Removes stored data left by earlier tests in this JVM before the app starts.
        JobTestSupport.forgetStoredData();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void theAgendaShowsTheSessionsByDayMonthAndYearAndMyAgendaOnlyTheUsersMeeting() {
        openAgenda("alice@example.com", "alice123");
        View agenda = page(0);
        View myAgenda = page(1);

        // the day the backend's first session falls on, in the event's time zone
        String day = ((TextView) agenda.findViewById(R.id.text_horizontal_date_day)).getText().toString();
        // The keynote is in the full agenda but not in the user's own agenda.
        assertNull(find(myAgenda, "Opening Keynote"));
        waitUntil(() -> find(myAgenda, "Coffee") != null);

        tap(find(agenda, "Month"));
        waitUntil(() -> agenda.findViewById(R.id.calendarView) != null);
        // The month calendar marks the same day as the day list, so the same first session is
        // counted.
        assertEquals(day, dayWithDot(agenda.findViewById(R.id.calendarView)));

        tap(find(agenda, "Year"));
        waitUntil(() -> agenda.findViewById(R.id.recyclerAgendaYear) != null);
        // The year view marks that same day too.
        assertEquals(day, dayWithDot(agenda.findViewById(R.id.recyclerAgendaYear)));

        JobTestSupport.goBack(home);
        // One back press leaves the agenda, and its pager is gone from home.
        assertNull(home.findViewById(R.id.viewPagerAgenda));
    }

    @Test
    public void theTrackFilterLeavesTheSessionsOfTheChosenTracks() {
        openAgenda("alice@example.com", "alice123");
        View list = page(0).findViewById(R.id.frame_agenda_day_list_nest).findViewById(R.id.list_item);
        // The panel may be below the visible rows, so the list is scrolled until it shows.
        assertNotNull(scrollTo(list, "Open Data Panel"));
        addFromList(home, "Open Data Panel");
        // Adding it from the list puts it in My agenda once the save comes back.
        waitUntil(() -> find(page(1), "Open Data Panel") != null);

        waitUntil(() -> page(0).findViewById(R.id.image_filter).isShown());
        tap(page(0).findViewById(R.id.image_filter));
        // The filter opens as a popup, and its content view is searched for the track options.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(find(popup, "Workshops (2)"));
        tap(find(popup, "Done"));

        // After the track choice, the panel is gone from the day list while the keynote stays.
        assertNull(scrollTo(list, "Open Data Panel"));
        assertNotNull(find(list, "Opening Keynote"));
        // the choice is the component's: My agenda leaves out its joined workshop too
        assertNull(find(page(1), "Open Data Panel"));
    }

    /** Opens the session's detail from the agenda's day list and waits for its details. */
    static View openSession(HomeActivity home, String name) {
        tap(find(page(home, 0), name));
        // The detail frame appears before its content loads, so the wait also requires the
        // description text.
        waitUntil(() -> home.findViewById(R.id.frame_agenda_detail_outer) != null
                && find(home.findViewById(R.id.frame_agenda_detail_outer), "Where carbon goes next.") != null);
        return home.findViewById(R.id.frame_agenda_detail_outer);
    }

    /** Taps the add button of the agenda row with the session, without a reminder. */
    static void addFromList(HomeActivity home, String name) {
        View row = scrollTo(page(home, 0).findViewById(R.id.frame_agenda_day_list_nest).findViewById(R.id.list_item), name);
        // The text view itself holds no button, so the walk climbs ancestors until one holds
        // imageSessionAdd.
        while (row.findViewById(R.id.imageSessionAdd) == null) {
            row = (View) row.getParent();
        }
        JobTestSupport.click(row.findViewById(R.id.imageSessionAdd));
        // Adding a session asks about a reminder in a dialog, and the dialog has to be answered.
        chooseInDialog("No reminder");
    }

    /** The shown dialog's option with the text, tapped. */
    static void chooseInDialog(String option) {
        // Waits for a dialog that is both open and showing the option, because the dialog and its
        // content can arrive separately.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option) != null);
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option));
    }

    /** Signs in, opens event 1's landing, then its "Agenda" component, and waits for its first session. */
    static HomeActivity openAgendaOf(String email, String password) {
        HomeActivity home = signInToHome(email, password);
        // The bus is static, so this post reaches the home screen that is open now, just as when
        // the events home opens an event.
        BasePresenterImpl.getEventBusManager().post(new OpenEventLandingInHomeActivityEvent(1));
        View content = home.findViewById(R.id.frame_home_content);
        waitUntil(() -> find(content, "Agenda") != null);
        tap(find(content, "Agenda"));
        // Waits for the pager and for the first session, so the agenda's data has loaded.
        waitUntil(() -> home.findViewById(R.id.viewPagerAgenda) != null
                && find(home.findViewById(R.id.viewPagerAgenda), "Opening Keynote") != null);
        return home;
    }

    private void openAgenda(String email, String password) {
        home = openAgendaOf(email, password);
    }

    private View page(int position) {
        return page(home, position);
    }

    /** The agenda's page at the position ("Agenda", "My agenda"). */
    static View page(HomeActivity home, int position) {
        ViewGroup pager = home.findViewById(R.id.viewPagerAgenda);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages are matched by their left offset rather than by child order. With a width of
            // 1080, page 1 is the child whose left edge is at 1080.
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        // No child at that offset means the page has not been laid out yet.
        throw new AssertionError("no page " + position);
    }

    /** The day number of the calendar's first day cell that shows a dot. */
    private static String dayWithDot(View calendar) {
        View dot = findDot(calendar);
        assertNotNull(dot);
        // The dot's parent is the day cell, and the cell holds the day number in textDay.
        return ((TextView) ((View) dot.getParent()).findViewById(R.id.textDay)).getText().toString();
    }

    private static View findDot(View v) {
        if (v.getId() == R.id.viewDayDot) {
            // A hidden dot returns null, and the search goes on with the following cells.
            return v.getVisibility() == View.VISIBLE ? v : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findDot(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown text view with exactly the text, or null. */
    static View find(View v, String text) {
        // The text must match exactly and the view must be shown, so texts on hidden or
        // scrolled-away pages are skipped.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls the list down, as a user does, until the text shows; the text's view. */
    static View scrollTo(View list, String text) {
        // At most ten scrolls of half the list's height each, idled between moves. A list of
        // height 0 never moves, and null comes back after the tenth pass.
        for (int i = 0; i < 10 && find(list, text) == null; i++) {
            list.scrollBy(0, list.getHeight() / 2);
            JobTestSupport.idleFor(100);
        }
        return find(list, text);
    }

    /** Taps the view, or the row or cell around it that takes the tap. */
    static void tap(View view) {
        assertNotNull(view);
        // Climbs to the nearest clickable ancestor, such as a row, a cell or a button, because
        // inner text views often do not take taps.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        JobTestSupport.click(view);
        // On top of click's 100 ms, this gives screen changes started by the tap 500 ms of looper
        // time.
        JobTestSupport.idleFor(500);
    }
}
