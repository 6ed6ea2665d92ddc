package com.drarerex.sample.view.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.drarerex.frame.R;
import com.drarerex.frame.TestFrameApp;
import com.drarerex.frame.view.activity.BaseActivityPresenter;
import com.drarerex.frame.view.activity.BaseActivityView;
import com.drarerex.frame.view.activity.SimpleActivity;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.drarerex.sample.view.general.list.ExListFragment;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 32: the frame's sample list screens, each hosted in a SimpleActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameApp.class)
public class ExListFragmentsTest {

    /** Nothing in the app hosts the samples yet, so the test brings its own SimpleActivity. */
    public static class HostActivity extends SimpleActivity<BaseActivityView, BaseActivityPresenter<BaseActivityView>> {
        @Override
        protected int initLayoutId() {
            return R.layout.frame_dialog_spinner;
        }
    }

    private static HostActivity host(Fragment fragment) {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        assertTrue(activity.addFragment(android.R.id.content, fragment));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String title(HostActivity activity) {
        return ((TextView) activity.findViewById(R.id.titleTv)).getText().toString();
    }

    @Test
    public void exListShowsItsTitleThenSwapsItTwoSecondsLater() {
        HostActivity activity = host(new ExListFragment());
        assertEquals("ExList 1", title(activity));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals("ExList 1", title(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("deneme", title(activity));
    }

    @Test
    public void exList2ShowsItsTitleOverTheLoadingList() {
        HostActivity activity = host(new ExList2Fragment());
        assertEquals("ExList2", title(activity));

        MultiStateFrameLayout states = activity.findViewById(R.id.multiStateFrameLayout);
        assertEquals(MultiStateFrameLayout.STATE_LOAD, states.getViewState());
        assertEquals(View.VISIBLE, states.getViewForState(MultiStateFrameLayout.STATE_LOAD).getVisibility());
    }
}
