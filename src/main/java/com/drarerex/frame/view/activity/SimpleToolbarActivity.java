/*
 * Turns an optional toolbar in the activity layout into the action bar once the activity is
 * created. Its title and navigation icon come from overridable hooks. Both the toolbar icon and
 * the action bar home item lead to one handler, onHomeButtonClicked. Having no presenter, the
 * activity acts as its own view through SimpleActivity.
 */
package com.drarerex.frame.view.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.view.activity.toolbar.BaseToolbarActivityPresenter;
import com.drarerex.frame.view.activity.toolbar.BaseToolbarActivityView;

/**
 * Activity without a presenter whose layout may hold a Toolbar with the id toolbar; that toolbar
 * becomes the action bar, with the title and navigation icon of the init hooks.
 */
public abstract class SimpleToolbarActivity<BaseViewType extends BaseToolbarActivityView, BasePresenterType extends BaseToolbarActivityPresenter<BaseViewType>>
        extends SimpleActivity<BaseViewType, BasePresenterType> implements BaseToolbarActivityView {

    /**
     * -1 leaves the toolbar without a navigation icon.
     */
    @DrawableRes
    protected int initNavigationIconRes() {
        return -1;
    }

    protected String initToolbarTitle() {
        return "";
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        // A layout without a toolbar skips all setup, so neither init hook is called then.
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // The title goes through the action bar rather than the toolbar itself. If none is
        // returned, the title is skipped while the navigation icon below is still applied.
        if (actionBar != null) {
            actionBar.setTitle(initToolbarTitle());
        }
        final int navigationIconRes = initNavigationIconRes();
        // -1 skips both the icon and its click listener; any other value is treated as a drawable
        // id.
        if (navigationIconRes != -1) {
            toolbar.setNavigationIcon(navigationIconRes);
            toolbar.setNavigationOnClickListener(v -> onHomeButtonClicked());
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The action bar home item lands on the same handler as the toolbar icon and is consumed
        // here. Any other item falls through to the framework.
        if (item.getItemId() == android.R.id.home) {
            onHomeButtonClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called for the toolbar's navigation icon; subclasses decide where it leads.
     */
    public void onHomeButtonClicked() {
        Logger.trace(TAG, "onHomeButtonClicked() called");
    }
}
