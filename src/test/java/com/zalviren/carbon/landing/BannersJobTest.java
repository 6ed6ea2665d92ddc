/*
 * Covers the banners shown on the landing opened with openEventLanding(home, 2), and the info
 * action in the landing fragment's toolbar. Banner names are read from the adapter's item list
 * rather than from views, so the order check covers every banner whether laid out or not. The link
 * check needs the second banner's view, which is scrolled into place first. Opened links are
 * checked through the data of the next started intent. Learn more is built as a real activity from
 * the intent the info action started.
 */
package com.zalviren.carbon.landing;

import static com.zalviren.carbon.JobTestSupport.click;
import static com.zalviren.carbon.JobTestSupport.signInToHome;
import static com.zalviren.carbon.JobTestSupport.waitForStartedActivity;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static com.zalviren.carbon.landing.LandingSteps.openEventLanding;
import static com.zalviren.carbon.landing.LandingSteps.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.model.entity.Banner;
import com.zalviren.carbon.view.event.learnmore.LearnMoreActivity;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An event with the "banners" home layout shows its banners above the components, in their
 * order, and a banner with a link opens it; the events page's info action opens Learn more.
 */
@RunWith(RobolectricTestRunner.class)
public class BannersJobTest {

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
    public void theLandingShowsTheEventsBannersAndOneOpensItsLink() {
        HomeActivity home = signInToHome("alice@example.com", "alice123");
        View page = openEventLanding(home, 2);

        RecyclerView banners = page.findViewById(R.id.recycler_banner_list);
        // The list must be shown and have at least one laid-out row before the adapter is read,
        // which is the sign that the banners have loaded.
        waitUntil(() -> banners.isShown() && banners.getChildCount() > 0);
        List<String> names = new ArrayList<>();
        for (Banner banner : ((BannerAdapter) banners.getAdapter()).getItemList()) {
            names.add(banner.getName());
        }
        // seed.json: event 2's banners by their order value
        assertEquals(List.of("Thanks", "Photos"), names);

        // scrollToPosition only requests the scroll, so the wait on findViewByPosition(1) covers
        // the layout pass that creates the second row before it is clicked.
        banners.scrollToPosition(1);
        waitUntil(() -> banners.getLayoutManager().findViewByPosition(1) != null);
        click(banners.getLayoutManager().findViewByPosition(1));
        Intent opened = waitForStartedActivity();
        assertEquals("https://carbon.example.com/photos", String.valueOf(opened.getData()));
    }

    @Test
    public void theEventsInfoActionOpensLearnMore() {
        HomeActivity home = signInToHome("alice@example.com", "alice123");
        // The toolbar is taken from the landing fragment's view. performIdentifierAction runs the
        // menu item directly, without opening any overflow menu.
        Toolbar toolbar = LandingSteps.landing(home).requireView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_info, 0);

        Intent intent = waitForStartedActivity();
        LearnMoreActivity learnMore = Robolectric.buildActivity(LearnMoreActivity.class, intent).setup().get();
        View screen = learnMore.findViewById(android.R.id.content);
        // Learn more loads its content after setup, so the help entry is awaited. Tapping it must
        // start an intent whose data is the help address.
        waitUntil(() -> findText(screen, "Help center") != null);
        assertNotNull(findText(screen, "Use it for my event"));

        LandingSteps.tapText(screen, "Help center");
        assertEquals("https://example.com/help", String.valueOf(waitForStartedActivity().getData()));
    }
}
