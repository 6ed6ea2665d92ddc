/*
 * BottomNavigationView that adds badge and dot support and applies BottomNavigationViewHelper
 * after each menu inflation, unless the helperEnabled attribute is false. Badges are inflated from
 * badge_layout into the item view at the given index under the first child, which is cast to
 * BottomNavigationMenuView. Adding reuses an existing badge_text view, and removal drops the view
 * with getBadgeContainerId().
 */
package com.drarerex.frame.provider.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.BottomNavigationViewHelper;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;

public class FrameBottomNavigationView extends BottomNavigationView {
    protected final String tag = getClass().getSimpleName();
    private final boolean helperEnabled;

    public FrameBottomNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.FrameBottomNavigationView);
        try {
            // The helper is on unless the XML sets helperEnabled to false.
            helperEnabled = a.getBoolean(R.styleable.FrameBottomNavigationView_helperEnabled, true);
        } finally {
            a.recycle();
        }
    }

    @Override
    public void inflateMenu(int resId) {
        super.inflateMenu(resId);

        // The helper runs in a posted runnable, after inflateMenu returns; any failure is logged
        // rather than thrown.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (helperEnabled) {
                        BottomNavigationViewHelper.apply(FrameBottomNavigationView.this);
                    }
                } catch (Exception e) {
                    BreadcrumbHelper.logException(tag, "run: inflateMenu() ", e);
                }
            }
        });
    }

    public void addDot(int itemIndex) {
        // -1 marks a dot: the badge shows two spaces instead of a number.
        addBadge(itemIndex, -1);
    }

    public void addBadge(int itemIndex, int badgeValue) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) getChildAt(0);
        // itemIndex must be a valid item position, because getChildAt returns null outside the
        // range.
        BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(itemIndex);
        TextView badgeView = itemView.findViewById(R.id.badge_text);
        // The lookup by badge_text lets repeated calls update the existing badge instead of adding
        // another.
        if (badgeView == null) {
            View badge = LayoutInflater.from(getContext())
                    .inflate(R.layout.badge_layout, menuView, false);
            badgeView = badge.findViewById(R.id.badge_text);
            itemView.addView(badge);
        } else {
            Logger.debug(tag, "addBadge: badgeView is already added");
        }

        if (badgeValue == -1) {
            badgeView.setText("  ");
        } else {
            // Values of 10 or more show "9+", so 12 displays "9+". Any other value below 10,
            // including other negatives, is shown as is.
            badgeView.setText(badgeValue < 10 ? String.valueOf(badgeValue) : "9+");
        }
    }

    @SuppressWarnings("WeakerAccess")
    @IdRes
    protected int getBadgeContainerId() {
        return R.id.badge_container;
    }

    public void removeBadge(int itemIndex) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(itemIndex);
        // Removes the child whose id is getBadgeContainerId(), which subclasses can override.
        itemView.removeView(itemView.findViewById(getBadgeContainerId()));
    }
}
