/*
 * Shows the signed-in user's name, title and account count above an embedded settings list. A
 * MeToolbarPresenter drives the page and pushes data back through fillUser and updateAccountCount.
 * The page builds one MeSubComponent, injects itself from it and passes the same instance to the
 * settings list and the account editor. Back stack listeners on the child and parent fragment
 * managers ask the presenter to load the user again whenever a screen opened from here is popped.
 * The views and listeners are set up in onViewCreated, and the listeners are removed in
 * onDestroyView.
 */
package com.zalviren.carbon.view.home.pages.me;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.me.MeModule;
import com.zalviren.carbon.dagger.controller.home.me.MeSubComponent;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.me.account.editaccount.EditAccountsFragment;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsFragment;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import javax.inject.Inject;

/**
 * The Me page of the home screen: the signed-in user with the settings list below.
 */
public class MeFragment extends BaseToolbarFragment<MeToolbarView, MeToolbarPresenter> implements MeToolbarView {

    /**
     * Set by inject in initDagger and returned by initPresenter. If the base class asks for the
     * presenter before injection has run, it gets null.
     */
    @Inject
    protected MeToolbarPresenter presenter;

    private MeSubComponent meSubComponent;
    private TextView textName;
    private TextView textTitle;
    private TextView textAccounts;
    /**
     * Kept so onDestroyView can remove the very instances it added; a freshly built lambda would
     * not match them.
     */
    private FragmentManager.OnBackStackChangedListener childBackStackListener;
    private FragmentManager.OnBackStackChangedListener parentBackStackListener;

    public static class Builder extends BaseFragment.CoreBuilder<Builder, MeFragment> {

        @Override
        protected Class<MeFragment> initClass() {
            return MeFragment.class;
        }
    }

    /**
     * Built once and shared with the settings and account screens opened from here.
     */
    public MeSubComponent getMeSubComponent() {
        if (meSubComponent == null) {
            // Needs the home activity's controller component to exist on the first call; the
            // result is cached in meSubComponent for later calls.
            meSubComponent = HomeActivity.getHomeControllerComponent().createMeSubComponent(new MeModule());
        }
        return meSubComponent;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        getMeSubComponent().inject(this);
    }

    @Override
    protected MeToolbarPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected MeToolbarView initBaseView() {
        return this;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_me;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getString(R.string.me_title);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The text views are found before super.onViewCreated. fillUser and updateAccountCount do
        // nothing while the views are null, so a call made during the base setup still lands.
        textName = view.findViewById(R.id.text_me_name);
        textTitle = view.findViewById(R.id.text_me_title);
        textAccounts = view.findViewById(R.id.text_me_accounts);
        super.onViewCreated(view, savedInstanceState);
        // The settings list gets the same subcomponent, so its screens inject from this page's
        // graph.
        replaceFragment(R.id.frame_me_settings,
                new SettingsFragment.Builder().meSubComponent(getMeSubComponent()).build());
        // Each listener takes its baseline from the manager's count at this moment, so only pops
        // after this point trigger a reload.
        childBackStackListener = reloadUserOnClose(getChildFragmentManager());
        getChildFragmentManager().addOnBackStackChangedListener(childBackStackListener);
        parentBackStackListener = reloadUserOnClose(getParentFragmentManager());
        getParentFragmentManager().addOnBackStackChangedListener(parentBackStackListener);
    }

    @Override
    public void onDestroyView() {
        // Without this, the parent manager, which outlives this view, would keep calling a
        // listener whose views are gone. A new view adds fresh listeners.
        getChildFragmentManager().removeOnBackStackChangedListener(childBackStackListener);
        getParentFragmentManager().removeOnBackStackChangedListener(parentBackStackListener);
        super.onDestroyView();
    }

    /**
     * The settings list is what the page has in place; edit profile and my accounts open above it.
     */
    @Override
    public int initBackStackCountLimitOnBackPress() {
        return 1;
    }

    /**
     * Edit profile and my accounts change what the header shows: it is loaded again as one of them
     * closes, on this page (from the settings) or over it (from the menu).
     */
    private FragmentManager.OnBackStackChangedListener reloadUserOnClose(FragmentManager fragmentManager) {
        // A one-element array lets the lambda update the count it captured. Example: opening edit
        // profile takes the count from 1 to 2, so there is no reload and lastCount becomes 2;
        // closing it goes from 2 to 1, which is lower, so loadUser runs.
        final int[] lastCount = {fragmentManager.getBackStackEntryCount()};
        return () -> {
            final int count = fragmentManager.getBackStackEntryCount();
            // Only a drop in the count reloads; a rise just moves the baseline. The null check
            // covers a change that comes before injection.
            if (count < lastCount[0] && presenter != null) {
                presenter.loadUser();
            }
            lastCount[0] = count;
        };
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the edit-accounts item is handled here. Any other id goes to the base class, whose
        // return value says whether the click was consumed.
        if (R.id.action_edit_accounts == item.getItemId()) {
            openEditAccounts();
            return true;
        }
        return super.onMenuItemClick(item);
    }

    @Override
    public void fillUser(User user) {
        Logger.debug(TAG, "fillUser() called with: user = [" + user + "]");
        // textName stands for all three views, since onViewCreated finds them together. A null
        // user leaves the previous text in place.
        if (textName != null && user != null) {
            textName.setText(user.getFullName());
            textTitle.setText(user.getTitle());
        }
    }

    @Override
    public void updateAccountCount(int accountCount) {
        if (textAccounts != null) {
            // The count is the format argument of me_account_count, so 3 accounts fills in 3.
            textAccounts.setText(ResourceHelper.getFormattedString(R.string.me_account_count, accountCount));
        }
    }

    @Override
    public void openEditAccounts() {
        // The editor gets the shared subcomponent, so it injects from the same graph as this page.
        addFragmentToParent(new EditAccountsFragment.Builder().meSubComponent(getMeSubComponent()).build());
    }
}
