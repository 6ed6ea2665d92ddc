/*
 * Static helpers the landing tests call in order: openEventLanding posts the open message and
 * returns the home content frame once a component name is drawn, then tapText, findText and
 * findAll search that frame. The searches walk the view tree depth first and skip every subtree
 * that is not shown, so hidden screens behind the current one never match.
 */
package com.zalviren.carbon.landing;

import static com.zalviren.carbon.JobTestSupport.click;
import static com.zalviren.carbon.JobTestSupport.idleFor;
import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drarerex.frame.view.base.BasePresenterImpl;
import com.zalviren.carbon.R;
import com.zalviren.carbon.model.event.OpenEventLandingInHomeActivityEvent;
import com.zalviren.carbon.view.home.HomeActivity;

/**
 * What the event landing tests share: opening an event as the app does (the event bus message the
 * events home, a search result or the overview posts), and finding and tapping rows by their text.
 */
final class LandingSteps {

    private LandingSteps() {
    }

    /** Opens the event's landing on the home screen and waits until its components are listed. */
    static View openEventLanding(HomeActivity home, long eventId) {
        BasePresenterImpl.getEventBusManager().post(new OpenEventLandingInHomeActivityEvent(eventId));
        // The frame is returned before its content appears, and the wait below searches it again
        // on every poll, so views added later are found.
        final View page = home.findViewById(R.id.frame_home_content);
        waitUntil(() -> page.findViewById(R.id.text_component_name) != null);
        return page;
    }

    /** The landing on the events page; component screens are its child fragments. */
    static Fragment landing(HomeActivity home) {
        // The tag is built from the page constant, and the fragment manager returns null if no
        // fragment was added under it.
        return home.getSupportFragmentManager().findFragmentByTag("homePage_" + HomeActivity.PAGE_EVENTS);
    }

    /** Taps the row (or cell) showing the text, once it is shown. */
    static void tapText(View root, String text) {
        waitUntil(() -> findText(root, text) != null);
        View view = findText(root, text);
        // Climbs from the text to the first ancestor with a click listener, because the listener
        // may sit on a row container rather than on the TextView; the loop ends with null once a
        // parent is not a View.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertNotNull("nothing to tap shows " + text, view);
        click(view);
        // Gives the screen change caused by the tap time to settle before the next step inspects
        // the page.
        idleFor(500);
    }

    /** The last shown TextView with the text: screens added later are drawn over earlier ones. */
    static TextView findText(View view, String text) {
        // A hidden view hides its whole subtree, so returning here skips all of its children as
        // well.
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
                // A later child replaces an earlier match, so the match drawn last wins; for
                // example, if two screens both show "Hall A", the one added second is returned.
                found = inChild != null ? inChild : found;
            }
        }
        return found;
    }

    /** The shown views with the id, in drawing order, under root. */
    static java.util.List<View> findAll(View view, int id, java.util.List<View> into) {
        // A hidden parent does not stop the descent, but isShown is false for its children too, so
        // none of them is added.
        if (view.isShown() && view.getId() == id) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findAll(((ViewGroup) view).getChildAt(i), id, into);
            }
        }
        return into;
    }
}
