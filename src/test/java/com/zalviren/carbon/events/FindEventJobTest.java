/*
 * Exercises event search and private-event joining end to end. openHome signs in and lets the
 * splash start home, and openSearch taps the search card and builds EventSearchActivity from the
 * started intent. joinWithCodes walks the access-code dialog, the event overview and the
 * event-code dialog. Dialogs are found by searching the fragment tree recursively, and result
 * names by walking every RecyclerView under a container, so both search tabs count. A correct code
 * must finish the search and add the event to home's upcoming list; a wrong one must show a
 * snackbar.
 */
package com.zalviren.carbon.events;

import static com.zalviren.carbon.JobTestSupport.click;
import static com.zalviren.carbon.JobTestSupport.type;
import static com.zalviren.carbon.JobTestSupport.waitForStartedActivity;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.view.event.search.EventSearchActivity;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.eventcode.dialog.EventCodeDialogFragment;
import com.zalviren.carbon.view.home.pages.events.search.accesscode.dialog.AccessCodeDialogFragment;
import com.zalviren.carbon.view.splash.SplashScreenActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A user searches events by name, finds a private event by its access code and joins it
 * with its event code.
 */
@RunWith(RobolectricTestRunner.class)
public class FindEventJobTest {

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
    public void searchFindsOpenEventsAndAnAccessCodeAndEventCodeJoinThePrivateOne() {
        FragmentActivity search = openSearch(openHome());
        ((SearchView) search.findViewById(R.id.searchview)).setQuery("carbon", true);
        waitUntil(() -> eventNames(search).size() == 2);
        // upcoming and past tabs; the private workshop is found by its code only
        assertEquals(List.of("Carbon Summit", "Carbon Meetup 2020"), eventNames(search));

        joinWithCodes(search, "WORKSHOP", "letmein");
        // The search activity finishing is taken as the sign that the backend accepted the event
        // code.
        waitUntil(search::isFinishing);

        // the backend now counts alice in: her home lists the workshop
        HomeActivity home = openHome();
        waitUntil(() -> homeUpcomingNames(home).size() == 2);
        assertEquals(List.of("Private Workshop", "Carbon Summit"), homeUpcomingNames(home));
    }

    @Test
    public void aWrongEventCodeIsRefused() {
        FragmentActivity search = openSearch(openHome());

        joinWithCodes(search, "WORKSHOP", "guess");

        // The snackbar text is looked up through the material library's id; its appearing means
        // the refusal has come back.
        waitUntil(() -> search.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("This passphrase is not valid for Private Workshop",
                ((TextView) search.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // back closes the refused event's overview, back on the search
        JobTestSupport.goBack(search);
        // After back, no join button is left anywhere in the search activity's view tree, so the
        // overview is gone.
        assertNull(search.findViewById(R.id.buttonJoin));
    }

    /** "Have an access code?", the code, then the overview's join with the event code. */
    private static void joinWithCodes(FragmentActivity search, String accessCode, String eventCode) {
        // Each dialog is looked up only after its click. dialogView waits until the fragment
        // exists and has a view. Both dialogs share the input and submit ids, so each is read from
        // its own dialog's view, never from the activity.
        click(search.findViewById(R.id.constraint_event_code));
        View accessDialog = dialogView(search, AccessCodeDialogFragment.class);
        type(accessDialog.findViewById(R.id.textInputAccessCode), accessCode);
        click(accessDialog.findViewById(R.id.btnSubmit));

        waitUntil(() -> search.findViewById(R.id.buttonJoin) != null && search.findViewById(R.id.buttonJoin).isShown());
        // The overview title is checked before joining, which confirms the access code resolved to
        // the expected event.
        assertEquals("Private Workshop", ((TextView) search.findViewById(R.id.textTitle)).getText().toString());
        click(search.findViewById(R.id.buttonJoin));
        View codeDialog = dialogView(search, EventCodeDialogFragment.class);
        type(codeDialog.findViewById(R.id.textInputAccessCode), eventCode);
        click(codeDialog.findViewById(R.id.btnSubmit));
    }

    /** Signs in as alice and lets the splash open home, as the app does. */
    private static HomeActivity openHome() {
        JobTestSupport.signIn("alice@example.com", "alice123");
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        return Robolectric.buildActivity(HomeActivity.class, waitForStartedActivity()).setup().get();
    }

    /** The events home's search bar opens the event search. */
    private static FragmentActivity openSearch(HomeActivity home) {
        waitUntil(() -> home.findViewById(R.id.cardSearch) != null && home.findViewById(R.id.cardSearch).isShown());
        click(home.findViewById(R.id.cardSearch));
        FragmentActivity search = Robolectric.buildActivity(EventSearchActivity.class, waitForStartedActivity()).setup().get();
        // the upcoming and past result lists are shown before the user types
        waitUntil(() -> countLists(search.findViewById(R.id.viewpager_search)) == 2);
        return search;
    }

    private static View dialogView(FragmentActivity activity, Class<? extends Fragment> type) {
        // A one-element array lets the lambda store the found fragment. The fragment must exist
        // and have created its view before requireView is called, which would otherwise throw.
        Fragment[] dialog = new Fragment[1];
        waitUntil(() -> (dialog[0] = find(activity.getSupportFragmentManager(), type)) != null && dialog[0].getView() != null);
        return dialog[0].requireView();
    }

    private static Fragment find(FragmentManager manager, Class<?> type) {
        // Depth-first over the manager's fragments and then their child managers, returning the
        // first instance of the type. It returns null when none is attached yet, which keeps
        // waitUntil polling.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
            Fragment inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The names in the search's result lists (upcoming tab, then past tab). */
    private static List<String> eventNames(FragmentActivity search) {
        List<String> names = new ArrayList<>();
        collectNames(search.findViewById(R.id.viewpager_search), names);
        return names;
    }

    private static List<String> homeUpcomingNames(HomeActivity home) {
        List<String> names = new ArrayList<>();
        collectNames(home.findViewById(R.id.frameCurrentAndUpcomingEvents), names);
        return names;
    }

    private static int countLists(View view) {
        // Counts every RecyclerView at or below the view, nested ones included; a plain view
        // counts 0. openSearch waits for this to reach 2, one list per tab.
        int count = view instanceof RecyclerView ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += countLists(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    private static void collectNames(View view, List<String> names) {
        // A RecyclerView contributes its attached rows' textName and is not searched further.
        // Other groups are recursed into in child order, which gives the upcoming-then-past order
        // of the result.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                names.add(((TextView) list.getChildAt(i).findViewById(R.id.textName)).getText().toString());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectNames(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }
}
