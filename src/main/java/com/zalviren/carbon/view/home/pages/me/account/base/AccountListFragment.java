/*
 * Shows the user's accounts as a list, with a RecyclerView and a multi-state layout handed to the
 * base list fragment through its init hooks. An injected presenter does the loading. initDagger
 * reuses a MeSubComponent passed in through the Builder, or creates one from the home controller
 * component, and then injects this fragment through an account subcomponent. Tapping a row opens a
 * URL built from that account's type id and detail.
 */
package com.zalviren.carbon.view.home.pages.me.account.base;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.me.MeModule;
import com.zalviren.carbon.dagger.controller.home.me.MeSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule;
import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.me.account.base.adapter.AccountListAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

public class AccountListFragment
        extends BaseListFragment<Account, RecyclerView, AccountListAdapter, AccountListView, AccountListPresenter>
        implements AccountListView {

    // Components
    @Inject
    protected AccountListPresenter presenter;

    protected MeSubComponent meSubComponent;

    // ViewInjects
    @BindView(R.id.recycler_account_list)
    protected RecyclerView recyclerAccountList;

    @BindView(R.id.multi_state)
    protected MultiStateFrameLayout multiStateFrameLayout;

    /**
     * The ternary both assigns and returns, so the subcomponent is created at most once. If the
     * Builder supplied one (non-null), it is kept and the fragment shares the parent's graph. A
     * null one makes the fragment create its own.
     */
    protected final MeSubComponent getMeSubComponent() {
        return meSubComponent == null
                ? meSubComponent = HomeActivity
                .getHomeControllerComponent()
                .createMeSubComponent(new MeModule())
                : meSubComponent;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // initPresenter returns the field filled in here, so it would return null if it were
        // called before this injection.
        getMeSubComponent()
                .createAccountSubComponent(new AccountModule())
                .inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_account_list;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerAccountList;
    }

    protected void setMeSubComponent(MeSubComponent meSubComponent) {
        this.meSubComponent = meSubComponent;
    }

    @Override
    protected AccountListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected AccountListAdapter initRecyclerAdapter() {
        // A click logs the item and then asks AccountHelper to map the account's type id and
        // detail to a URL. That URL is opened as an action-view URL from the host activity.
        return new AccountListAdapter(new BaseRecyclerAdapter.ItemClickListener<Account>() {
            @Override
            public void onItemClicked(Account item) {
                Logger.debug(TAG, "onItemClicked() called with: item = [" + item + "]");
                OpenUriProvider.openActionViewUrl(getBaseActivity(), AccountHelper.getListItemOpenUrl(item.getTypeId(), item.getDetail()));
            }
        });
    }

    @Override
    protected AccountListView initBaseView() {
        return this;
    }


    /**
     * Carries an optional MeSubComponent into the fragment so that it can share its parent's
     * dependency graph.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, AccountListFragment> {

        private MeSubComponent meSubComponent;

        @Override
        protected Class<AccountListFragment> initClass() {
            return AccountListFragment.class;
        }

        public Builder meSubComponent(MeSubComponent meSubComponent) {
            this.meSubComponent = meSubComponent;
            return this;
        }

        @Override
        public AccountListFragment build() {
            AccountListFragment fragment = super.build();
            // A null subcomponent is passed through as-is; getMeSubComponent then creates a fresh
            // one during initDagger.
            fragment.setMeSubComponent(meSubComponent);
            // Every list fragment built here has animation turned off, whatever the caller set on
            // the builder.
            fragment.setAnimationActive(false);
            return fragment;
        }
    }

}
