/*
 * Drives a session rating end to end against the fake backend. It signs in, opens the keynote's
 * detail and then the rating screen from the intent that click started. It taps the star bar,
 * types a review and submits. It then waits for the detail's count to change and reads the average
 * stored in Realm. Each test starts a fresh backend and forgets stored data, so the count always
 * starts at "0 ratings".
 */
package com.zalviren.carbon.agenda;

import static com.zalviren.carbon.JobTestSupport.waitForStartedActivity;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static com.zalviren.carbon.agenda.AgendaJobTest.find;
import static com.zalviren.carbon.agenda.AgendaJobTest.openAgendaOf;
import static com.zalviren.carbon.agenda.AgendaJobTest.openSession;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.rating.RatingDetailActivity;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A session rated from its detail, four stars and a comment; the backend stores the review
 * and the detail shows its count.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingJobTest {

    /**
     * The backend the app talks to during the test; a new one is started before and stopped after
     * each test.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = JobTestSupport.startBackend();
        // Cleared after the backend is up, so no rating left by an earlier test changes the
        // starting count.
        JobTestSupport.forgetStoredData();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void fourStarsAndACommentAreSentAsTheSessionsReview() {
        HomeActivity home = openAgendaOf("alice@example.com", "alice123");
        View detail = openSession(home, "Opening Keynote");
        assertEquals("0 ratings", ((android.widget.TextView) detail.findViewById(R.id.textRatingCount)).getText().toString());

        JobTestSupport.click(detail.findViewById(R.id.relativeRateView));
        // The click only records a started intent; the rating screen exists once it is built from
        // that intent.
        Activity rating = Robolectric.buildActivity(RatingDetailActivity.class, waitForStartedActivity()).setup().get();
        View stars = JobTestSupport.waitForView(rating, R.id.composeRating);
        // The tap lands at 70% of the bar's width, e.g. x = 350 on a 500-pixel bar; the average of
        // 4 asserted below is what this position must produce.
        tapAt(stars, stars.getWidth() * 0.7f);
        JobTestSupport.type(rating.findViewById(R.id.editReview), "Clear and inspiring.");
        JobTestSupport.click(rating.findViewById(R.id.buttonSubmit));

        // The rating screen finishing is the sign that submit went through, so the detail is
        // checked only after it.
        waitUntil(rating::isFinishing);
        waitUntil(() -> find(detail, "1 rating") != null);
        try (Realm realm = Realm.getDefaultInstance()) {
            // the average the backend computed from the stored review
            assertEquals(4f, realm.where(Session.class).equalTo("id", 1L).findFirst().getAverageRating(), 0f);
        }
    }

    /** A finger down and up on the view at x. */
    private static void tapAt(View view, float x) {
        // Both events share the same down time and the up comes 50 ms later, so the view reads
        // them as one short tap at the vertical centre; the idle afterwards lets the view handle
        // it.
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        JobTestSupport.idleFor(200);
    }
}
