/*
 * Uses the search action on the landing opened with openEventLanding(home, 1). The first test
 * submits a query and expects group headers and rows in a fixed order, mixing component items with
 * people. It then opens an item, backs out twice until the landing's search view is gone, and
 * reopens search to find the earlier query as history. The second test connects with another user
 * from a people row's dialog. It then expects the signed-in user's own row to switch home to the
 * Me page. searchField always reads from the landing fragment's view, never the whole activity.
 */
package com.zalviren.carbon.landing;

import static com.zalviren.carbon.JobTestSupport.click;
import static com.zalviren.carbon.JobTestSupport.signInToHome;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static com.zalviren.carbon.landing.LandingSteps.findAll;
import static com.zalviren.carbon.landing.LandingSteps.findText;
import static com.zalviren.carbon.landing.LandingSteps.landing;
import static com.zalviren.carbon.landing.LandingSteps.openEventLanding;
import static com.zalviren.carbon.landing.LandingSteps.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.view.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Searching inside an event finds its items and (from the backend) its attendees, grouped
 * by component; a search that is followed is kept in the event's search history.
 */
@RunWith(RobolectricTestRunner.class)
public class EventSearchJobTest {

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
    public void aSearchFindsItemsAndAttendeesAndIsKeptInHistory() {
        HomeActivity home = signInToHome("alice@example.com", "alice123");
        View page = openEventLanding(home, 1);

        click(home.findViewById(R.id.action_search));
        searchField(home).setQuery("acme", true);
        waitUntil(() -> findText(page, "Alice Arden") != null);
        List<String> rows = new ArrayList<>();
        // text_search_title serves both the group headers and their rows, so the collected list
        // interleaves each group name with the rows under it.
        for (View title : findAll(page, R.id.text_search_title, new ArrayList<>())) {
            rows.add(((TextView) title).getText().toString());
        }
        // the exhibitor by its name, Alice by her company
        assertEquals(List.of("Exhibitors", "Acme Corp", "Attendees", "Alice Arden"), rows);

        tapText(page, "Acme Corp");
        waitUntil(() -> findText(page, "Rockets and anvils.") != null);
        // The first back leaves the item detail and the second closes the search, after which the
        // landing holds no search_view.
        JobTestSupport.goBack(home);
        JobTestSupport.goBack(home);
        assertNull(landing(home).requireView().findViewById(R.id.search_view));

        click(home.findViewById(R.id.action_search));
        waitUntil(() -> findText(page, "acme") != null);
        // Reopened with no query, search shows its history. The id check proves the found text
        // sits in a textQuery history row rather than in a result row.
        assertEquals(R.id.textQuery, findText(page, "acme").getId());
    }

    @Test
    public void aPeopleRowConnectsAndMyOwnRowOpensTheMePageWithItsAccountEditor() {
        HomeActivity home = signInToHome("alice@example.com", "alice123");
        View page = openEventLanding(home, 1);
        click(home.findViewById(R.id.action_search));
        searchField(home).setQuery("bob", true);
        tapText(page, "Connect");
        // Each people row opens a dialog whose button_user_action is clicked. For another user
        // this sends a request, awaited as "Sent". For one's own row it leads to the Me page,
        // awaited through frame_my_accounts and the home page id.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_user_action));
        waitUntil(() -> findText(page, "Sent") != null);

        searchField(home).setQuery("alice", true);
        tapText(page, "Alice Arden");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_user_action));
        JobTestSupport.waitForView(home, R.id.frame_my_accounts);
        assertEquals(HomeActivity.PAGE_ME, home.getHomePageItemId());
    }

    /** The landing's search field, once shown (the hidden Connections page has one of its own). */
    private static SearchView searchField(HomeActivity home) {
        // Polls until the landing's view holds search_view, then looks it up again, because the
        // wait lambda can only report a boolean.
        waitUntil(() -> landing(home).requireView().findViewById(R.id.search_view) != null);
        return landing(home).requireView().findViewById(R.id.search_view);
    }
}
