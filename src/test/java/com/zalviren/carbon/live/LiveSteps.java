/*
 * Helpers for the live-interaction tests, whose screens span several activities. openLanding posts
 * the open message and returns the landing fragment, tapComponent finds and taps a component row,
 * and startNext turns the last requested intent into a running activity. waitForText, findText and
 * tapRowOf then locate and tap text. Searches start from an activity's decor view and return the
 * first shown match in depth-first order.
 */
package com.zalviren.carbon.live;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.model.event.OpenEventLandingInHomeActivityEvent;
import com.drarerex.frame.view.base.BasePresenterImpl;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;

import org.robolectric.Robolectric;

/** Steps the live-interaction job tests share: the event landing, started screens, texts on screen. */
final class LiveSteps {

    private LiveSteps() {
    }

    /** Opens the event's landing on the home screen as the app does (the event bus message the events home posts). */
    static EventLandingFragment openLanding(HomeActivity home, long eventId) {
        BasePresenterImpl.getEventBusManager().post(new OpenEventLandingInHomeActivityEvent(eventId));
        // The wait searches the whole activity, so any text_component_name view counts, and the
        // extra idle lets the component list finish before the fragment is looked up.
        JobTestSupport.waitUntil(() -> home.findViewById(R.id.text_component_name) != null);
        JobTestSupport.idleFor(500);
        // Returns null if no EventLandingFragment is among the activity's top-level fragments.
        return fragment(home, EventLandingFragment.class);
    }

    /** Taps the landing's component with the name, swiping the component pages to the last one if needed. */
    static void tapComponent(HomeActivity home, String name) {
        // A component on a page that is not drawn is not found, so a miss scrolls the pages to the
        // last one and nothing else is tried before waitForText.
        if (findText(home.getWindow().getDecorView(), name) == null) {
            final androidx.recyclerview.widget.RecyclerView pages = home.findViewById(R.id.recycler_view);
            pages.scrollToPosition(pages.getAdapter().getItemCount() - 1);
            JobTestSupport.idleFor(500);
        }
        tapRowOf(waitForText(home, name));
    }

    /** Starts the activity the app asked for last, as the system would. */
    static <T extends Activity> T startNext(Class<T> expected) {
        final Intent intent = JobTestSupport.waitForStartedActivity();
        // Robolectric records the intent without starting anything, so the class is checked here
        // and the activity is then built and brought to resumed with that same intent, which lets
        // it read its extras.
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Waits until a shown view has the text, and returns it. */
    static TextView waitForText(Activity activity, String text) {
        final TextView[] found = new TextView[1];
        // The one-element array lets the lambda keep the view it matched, so the view returned is
        // the one from the successful check rather than from a second search.
        JobTestSupport.waitUntil(() -> (found[0] = findText(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /**
     * Returns the first shown TextView whose text equals the given text, checking a view before
     * its children; a hidden view and its whole subtree never match.
     */
    static TextView findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, or the row around it that takes the tap. */
    static void tapRowOf(View view) {
        View row = view;
        // Climbs while the view has no listener and its parent is a View, so if nothing takes the
        // tap the topmost View is clicked.
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        JobTestSupport.click(row);
    }

    /**
     * Returns the first of the activity's top-level fragments that is of the type, or null; child
     * fragments are not searched.
     */
    static <F extends Fragment> F fragment(androidx.fragment.app.FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }
}
