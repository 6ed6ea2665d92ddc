/*
 * Robolectric tests of MultiStateFrameLayout: each view state shows only its own child view, the
 * error view's buttons reach their listeners, and a screen can swap in its own view for a state. A
 * content view is added as the first child, and the helpers read what is visible by walking the
 * real view tree.
 */
package com.drarerex.frame.view.helper;

import static com.drarerex.frame.view.helper.MultiStateFrameLayout.STATE_CONTENT;
import static com.drarerex.frame.view.helper.MultiStateFrameLayout.STATE_ERROR;
import static com.drarerex.frame.view.helper.MultiStateFrameLayout.STATE_LOAD;
import static com.drarerex.frame.view.helper.MultiStateFrameLayout.STATE_LOAD_MORE;
import static com.drarerex.frame.view.helper.MultiStateFrameLayout.STATE_NO_DATA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiStateFrameLayoutTest {

    /**
     * Both fields are made again for each test, so the layout starts with no state chosen.
     */
    private final MultiStateFrameLayout layout = new MultiStateFrameLayout(RuntimeEnvironment.getApplication());
    private final View content = new View(layout.getContext());

    {
        // The content is added first, so it is child 0 and comes first in shownChildren.
        layout.addView(content);
    }

    /**
     * Only direct children are read, in child index order, and only those whose own visibility is
     * VISIBLE.
     */
    private List<View> shownChildren() {
        return IntStream.range(0, layout.getChildCount()).mapToObj(layout::getChildAt)
                .filter(child -> child.getVisibility() == View.VISIBLE).collect(Collectors.toList());
    }

    /**
     * Depth first. The walk never enters a group that is not VISIBLE, so a hidden state view hides
     * its texts even when the texts themselves are VISIBLE.
     */
    private static List<TextView> shownTextViews(View view) {
        List<TextView> shown = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            shown.add((TextView) view);
        } else if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown.addAll(shownTextViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return shown;
    }

    private List<String> shownTexts() {
        return shownTextViews(layout).stream().map(t -> t.getText().toString()).collect(Collectors.toList());
    }

    private void click(String text) {
        // Matches the whole text exactly. If no shown text matches, get() throws and fails the
        // test.
        shownTextViews(layout).stream().filter(t -> text.contentEquals(t.getText())).findFirst().get().performClick();
    }

    @Test
    public void eachStateShowsOnlyItsOwnView() {
        layout.setViewState(STATE_LOAD);
        assertEquals(Arrays.asList(layout.getViewForState(STATE_LOAD)), shownChildren());

        layout.setViewState(STATE_ERROR);
        assertEquals(Arrays.asList(layout.getViewForState(STATE_ERROR)), shownChildren());
        // With no listener set, the error view shows only its message and the retry button; the
        // report button is added in the next test.
        assertEquals(Arrays.asList("Something went wrong.", "Try again"), shownTexts());

        // The text is set before the switch, and the no-data view then shows it.
        layout.setNoDataText("No sessions today");
        layout.setViewState(STATE_NO_DATA);
        assertEquals(Arrays.asList(layout.getViewForState(STATE_NO_DATA)), shownChildren());
        assertEquals(Arrays.asList("No sessions today"), shownTexts());

        layout.setViewState(STATE_LOAD_MORE);
        // Load more keeps the content visible alongside its own view, in child order.
        assertEquals(Arrays.asList(content, layout.getViewForState(STATE_LOAD_MORE)), shownChildren());

        layout.setViewState(STATE_CONTENT);
        assertEquals(Arrays.asList(content), shownChildren());
    }

    @Test
    public void errorStateRetryAndSupportActionReachTheirListeners() {
        List<String> calls = new ArrayList<>();
        layout.setRetryListener(() -> calls.add("retry"));
        layout.setSupportActionListenerOnError(v -> calls.add("report"));
        layout.setErrorText("Server down");
        layout.setViewState(STATE_ERROR);
        // Once a support action listener is set, the error view also shows "Report a problem".
        assertEquals(Arrays.asList("Server down", "Try again", "Report a problem"), shownTexts());

        click("Try again");
        click("Report a problem");
        assertEquals(Arrays.asList("retry", "report"), calls);
    }

    @Test
    public void aScreensOwnStateViewReplacesTheDefaultOne() {
        layout.setViewState(STATE_NO_DATA);
        TextView empty = new TextView(layout.getContext());
        empty.setText("No attendees yet");
        // The state is already active when its view is replaced, so the new view shows at once and
        // the default one does not stay visible.
        layout.setViewForState(empty, STATE_NO_DATA);

        assertSame(empty, layout.getViewForState(STATE_NO_DATA));
        assertEquals(Arrays.asList(empty), shownChildren());
        layout.setViewState(STATE_CONTENT);
        assertEquals(Arrays.asList(content), shownChildren());
    }
}
