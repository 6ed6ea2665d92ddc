/*
 * Robolectric tests that ViewUtils.matchParentRatio sets a child's layout params to the largest
 * box of the given aspect ratio that fits its 1000 by 1000 parent, for both a landscape and a
 * portrait ratio.
 */
package com.drarerex.frame.provider.utils;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

    @Test
    public void matchParentRatioFitsTheContentInsideItsParent() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View child = new View(parent.getContext());
        parent.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The parent is laid out first so that it has its 1000 by 1000 size before the child is
        // fitted into it.
        parent.layout(0, 0, 1000, 1000);

        ViewUtils.Companion.matchParentRatio(child, 1920, 1080);
        assertEquals(1000, child.getLayoutParams().width);
        // 1000 × 1080 / 1920 = 562.5, and the expected value is 562, so the fraction is dropped
        // rather than rounded.
        assertEquals(562, child.getLayoutParams().height);

        ViewUtils.Companion.matchParentRatio(child, 1080, 1920);
        // Swapping the ratio swaps the result: the height now fills the 1000 and the width takes
        // the 562.
        assertEquals(562, child.getLayoutParams().width);
        assertEquals(1000, child.getLayoutParams().height);
    }
}
