/*
 * Sets up a toolbar found in the fragment's view once onViewCreated runs. The title, navigation
 * icon and menu each come from an overridable hook, and each can be switched off. Menu icons can
 * be tinted to one colour resource. setToolbarTitle changes the title later, and does nothing
 * before the toolbar is found or when the layout has none.
 */
package com.drarerex.frame.view.fragment.toolbar;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.view.fragment.BaseFragment;

/**
 * Fragment whose layout holds a Toolbar with the id toolbar. The toolbar gets the title, the
 * navigation icon and the menu of the init hooks; clicks come back through onNavigationClick and
 * onMenuItemClick.
 */
public abstract class BaseToolbarFragment<BaseViewType extends BaseToolbarFragmentView, BasePresenterType extends BaseToolbarFragmentPresenter<BaseViewType>>
        extends BaseFragment<BaseViewType, BasePresenterType>
        implements BaseToolbarFragmentView, Toolbar.OnMenuItemClickListener {

    /**
     * Null until onViewCreated finds it, and stays null when the layout has no toolbar.
     */
    protected Toolbar toolbar;

    protected String initToolbarTitle() {
        return "";
    }

    /**
     * -1 leaves the toolbar without a navigation icon.
     */
    @DrawableRes
    protected int initNavigationIconRes() {
        return -1;
    }

    /**
     * -1 leaves the toolbar without a menu.
     */
    @MenuRes
    protected int initToolbarMenuResId() {
        return -1;
    }

    /**
     * False leaves the toolbar's own title untouched, and initToolbarTitle is then never called.
     */
    protected boolean isShowTitleEnabled() {
        return true;
    }

    /**
     * True tints the menu icons with the toolbar icon colour instead of their own.
     */
    protected boolean isOverrideTintColor() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        if (toolbar == null) {
            Logger.debug(TAG, "toolbar is null");
            return;
        }

        if (isShowTitleEnabled()) {
            toolbar.setTitle(initToolbarTitle());
        }

        final int navigationIconRes = initNavigationIconRes();
        // -1 skips both the icon and its click listener, so the toolbar then never calls
        // onNavigationClick.
        if (navigationIconRes != -1) {
            toolbar.setNavigationIcon(navigationIconRes);
            toolbar.setNavigationOnClickListener(v -> onNavigationClick());
        }

        final int menuResId = initToolbarMenuResId();
        if (menuResId != -1) {
            // Cleared before inflating because inflateMenu adds to the items already there;
            // afterwards only this resource's items remain.
            toolbar.getMenu().clear();
            toolbar.inflateMenu(menuResId);
            toolbar.setOnMenuItemClickListener(this);
            if (isOverrideTintColor()) {
                // Tinting runs before onCreateOptionsFragmentMenu, so icons a subclass sets there
                // keep their own colour.
                tintMenuIcons(toolbar.getMenu());
            }
            onCreateOptionsFragmentMenu(toolbar.getMenu());
        }
    }

    private void tintMenuIcons(Menu menu) {
        final int tintColor = ResourceHelper.getColor(R.color.toolbar_icon_tint);
        // Only top-level items are visited; items inside submenus keep their colour.
        for (int index = 0; index < menu.size(); index++) {
            final Drawable icon = menu.getItem(index).getIcon();
            if (icon != null) {
                // Mutating the wrapped drawable keeps the tint from reaching other users of the
                // same icon resource.
                final Drawable wrapped = DrawableCompat.wrap(icon).mutate();
                DrawableCompat.setTint(wrapped, tintColor);
                menu.getItem(index).setIcon(wrapped);
            }
        }
    }

    /**
     * Called once the toolbar menu is inflated, so subclasses can keep it or adjust its items.
     */
    public void onCreateOptionsFragmentMenu(Menu menu) {
        Logger.trace(TAG, "onCreateOptionsFragmentMenu() called");
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Logger.trace(TAG, "onMenuItemClick() called with: item = [" + item + "]");
        // false reports the click as unhandled; subclasses override this to act on their items.
        return false;
    }

    @Override
    public void onNavigationClick() {
        Logger.trace(TAG, "onNavigationClick() called");
    }

    public void setToolbarTitle(String title) {
        // Ignored before onViewCreated or when there is no toolbar. Unlike onViewCreated, it does
        // not check isShowTitleEnabled.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void setToolbarTitle(@StringRes int titleId) {
        // Resolves the id through ResourceHelper, then takes the same null-toolbar check.
        setToolbarTitle(ResourceHelper.getString(titleId));
    }
}
