/*
 * Robolectric tests of the frame's two sample list screens as the sample host shows them. The
 * first sample's title changes after exactly two seconds of main-looper time, and the second shows
 * its title while its list stays in the loading state. Both titles are read by the same id, each
 * inside its own container.
 */
package com.drarerex.sample.view.general;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.drarerex.frame.R;
import com.drarerex.frame.TestFrameApp;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.drarerex.sample.SampleActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The frame's sample list screens, both shown by the sample host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameApp.class)
public class ExListFragmentsTest {

    /** The sample host, with its two samples shown. */
    private static SampleActivity host() {
        // setup() runs the activity through create, start and resume, and the idle then runs the
        // work that startup posted.
        SampleActivity activity = Robolectric.buildActivity(SampleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The title of the sample shown in the given container of the host. */
    private static String title(SampleActivity activity, int container) {
        // Both samples use titleTv, so the lookup is made inside the given container to tell them
        // apart.
        return ((TextView) activity.findViewById(container).findViewById(R.id.titleTv)).getText().toString();
    }

    @Test
    public void exListShowsItsTitleThenSwapsItTwoSecondsLater() {
        SampleActivity activity = host();
        assertEquals("ExList 1", title(activity, R.id.frameSampleList));

        // The looper's clock moves 1999 ms, one short of the swap, and the title is unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals("ExList 1", title(activity, R.id.frameSampleList));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // The last millisecond brings the clock to 2000 ms, and the title is now swapped.
        assertEquals("deneme", title(activity, R.id.frameSampleList));
    }

    @Test
    public void exList2ShowsItsTitleOverTheLoadingList() {
        SampleActivity activity = host();
        assertEquals("ExList2", title(activity, R.id.frameSampleList2));

        MultiStateFrameLayout states = activity.findViewById(R.id.frameSampleList2).findViewById(R.id.multiStateFrameLayout);
        // No data ever arrives in this test, so the second sample's state layout stays in
        // STATE_LOAD with its loading view visible.
        assertEquals(MultiStateFrameLayout.STATE_LOAD, states.getViewState());
        assertEquals(View.VISIBLE, states.getViewForState(MultiStateFrameLayout.STATE_LOAD).getVisibility());
    }
}
