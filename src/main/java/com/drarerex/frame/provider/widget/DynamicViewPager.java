/*
 * ViewPager with a swipe switch and an optional aspect ratio, both read from XML attributes. With
 * swipe disabled, touch events are neither intercepted nor handled, and setCurrentItem jumps
 * without animation. A non-zero aspect ratio forces the height to width × ratio after the normal
 * measure.
 */
package com.drarerex.frame.provider.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.drarerex.frame.R;

public class DynamicViewPager extends ViewPager {
    private boolean swipeEnabled;
    private final float aspectRatio;

    public DynamicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.DynamicViewPager);
        try {
            swipeEnabled = a.getBoolean(R.styleable.DynamicViewPager_swipeEnabled, true);
            aspectRatio = a.getFloat(R.styleable.DynamicViewPager_aspectRatio, 0);
        } finally {
            // finally recycles the TypedArray even if reading an attribute throws.
            a.recycle();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (aspectRatio != 0) {
            int w = getMeasuredWidth();
            // The product is truncated: width 1080 with ratio 0.5625 gives 607.5, and the height
            // becomes 607.
            int h = (int) (w * aspectRatio);
            setMeasuredDimension(w, h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(event);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Smooth scrolling is forced off whenever swipe is disabled.
        super.setCurrentItem(item, smoothScroll && swipeEnabled);
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }
}
