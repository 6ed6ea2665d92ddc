/*
 * Runs the paginated list presenter against a stub that serves queued pages and a view that logs
 * every call, so a test can check both the urls each load asked with and the order of screen
 * calls. A test queues pages, starts a load through run, which also idles the main looper, and
 * then checks three things: that the next link is followed, that the end-of-data flag is set, and
 * that a failed request stops paging until executePaginatedList starts the list over.
 */
package com.drarerex.frame.view.fragment.list.paginated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.drarerex.frame.model.entity.jsonapi.LinkJsonApiModel;
import com.drarerex.frame.model.entity.jsonapi.MetaJsonApiModel;
import com.drarerex.frame.model.entity.jsonapi.PaginationHolderModel;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasePaginatedListFragmentPresenterImplTest {

    /** Serves queued pages (null = a failed request) and notes the url each load asked with. */
    static final class PagePresenter extends BasePaginatedListFragmentPresenterImpl<String, ListView> {
        /**
         * Consumed front first, one per load, and an empty queue makes that load fail.
         */
        final Deque<PaginationHolderModel<List<String>>> pages = new ArrayDeque<>();
        /**
         * One entry per load, in call order, including loads that then fail.
         */
        final List<String> requestedUrls = new ArrayList<>();

        private Single<ArrayList<String>> nextPage() {
            // The url is recorded before the queue is polled, so a failed request still shows the
            // url it asked with, such as "/p2" in the second test.
            requestedUrls.add(String.valueOf(getDynamicUrl()));
            PaginationHolderModel<List<String>> page = pages.poll();
            // Success goes through the presenter's own handlePaginationData, so the page's next
            // link is read the same way a real load reads it. That link is where the following
            // getDynamicUrl value comes from.
            return page == null ? Single.error(new IOException("offline")) : Single.just(page).flatMap(this::handlePaginationData);
        }

        @Override
        protected Single<ArrayList<String>> getInitialLoadTask() {
            return nextPage();
        }

        @Override
        protected Single<ArrayList<String>> getLoadMoreTask() {
            return nextPage();
        }
    }

    /** Writes down what the presenter asks the screen to do. */
    static final class ListView implements BaseListFragmentView<String> {
        final List<String> log = new ArrayList<>();

        @Override public void fillItemList(ArrayList<String> listData) { log.add("fill " + listData); }
        @Override public void addItemList(ArrayList<String> listData) { log.add("add " + listData); }
        @Override public void onLoadState() { log.add("load"); }
        @Override public void onLoadMoreState() { log.add("loadMore"); }
        @Override public void onContentState() { log.add("content"); }
        @Override public void onNoDataState() { log.add("noData"); }
        @Override public void showSnackbarError(String text) { }
        @Override public void showInfoDialog(int titleResId, int messageResId, OnAsyncSetter<Integer> onResultSetter) { }
        @Override public void onRetry() { }
        @Override public void activityBackPress() { }
        @Override public com.drarerex.frame.view.activity.BaseActivity getBaseActivity() { return null; }
        @Override public boolean isInsider() { return false; }
        @Override public void onResumeOnReturn() { }
        @Override public int initBackStackCountLimitOnBackPress() { return 0; }
    }

    private static PaginationHolderModel<List<String>> page(String next, String... items) {
        // The link is a lambda whose one method returns next. The tests pass both null and "" to
        // mark the last page.
        LinkJsonApiModel link = () -> next;
        return new PaginationHolderModel<List<String>>() {
            @Override public List<String> getPaginatedData() { return Arrays.asList(items); }
            @Override public MetaJsonApiModel<?> getMetaJsonApi() { return null; }
            @Override public LinkJsonApiModel getLinkJsonApi() { return link; }
        };
    }

    /**
     * JUnit makes a new test instance for each test, so every test starts with a fresh presenter,
     * page queue and log.
     */
    private final PagePresenter presenter = new PagePresenter();
    private final ListView view = new ListView();

    @Before
    public void attach() {
        // The view has to be attached before any load, because the presenter reports every state
        // change to it.
        presenter.attachView(view, new CompositeDisposable());
    }

    private void run(Runnable load) {
        load.run();
        // Runs whatever the load posted to the main looper, so the log and the flags are settled
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void followsTheNextLinkAndStopsAtThePageWithoutOne() {
        presenter.pages.add(page("/events?page=2", "a", "b"));
        presenter.pages.add(page(null, "c"));

        run(presenter::executePaginatedList);
        // The first page had a next link, so more data remains.
        assertFalse(presenter.isMoreDataFinished());
        run(presenter::loadMore);
        // The second page had no next link, so paging has ended.
        assertTrue(presenter.isMoreDataFinished());
        // This third loadMore asks for nothing: requestedUrls stays at two entries and the log
        // gains no line.
        run(presenter::loadMore);

        // The initial load asks with "" because no page has supplied a link yet, and the first
        // loadMore asks with the first page's next link.
        assertEquals(Arrays.asList("", "/events?page=2"), presenter.requestedUrls);
        // The first start logs the load state twice before the fill. A loadMore logs its own
        // state, then adds the page to the items already shown.
        assertEquals(Arrays.asList("load", "load", "fill [a, b]", "loadMore", "add [c]"), view.log);
    }

    @Test
    public void aFailedPageEndsPagingUntilTheListStartsOver() {
        presenter.pages.add(page("/p2", "a"));
        run(presenter::executePaginatedList);
        run(presenter::loadMore); // no page queued: the request fails
        // The IOException from the empty queue ends paging just as a missing link does.
        assertTrue(presenter.isMoreDataFinished());

        presenter.pages.add(page("/p2-fresh", "x"));
        presenter.pages.add(page("", "y"));
        view.log.clear();
        // Starting over asks with "" again and clears the finished flag, so the link from before
        // the failure is no longer used.
        run(presenter::executePaginatedList);
        assertFalse(presenter.isMoreDataFinished());
        run(presenter::loadMore);

        // The loadMore after the restart asks with "/p2-fresh", the new first page's link, not
        // with "/p2".
        assertEquals(Arrays.asList("", "/p2", "", "/p2-fresh"), presenter.requestedUrls);
        // After the clear, a second start logs a single load state before its fill.
        assertEquals(Arrays.asList("load", "fill [x]", "loadMore", "add [y]"), view.log);
        // The last page's next link is "", and that ends paging just as null does.
        assertTrue(presenter.isMoreDataFinished());
    }
}
