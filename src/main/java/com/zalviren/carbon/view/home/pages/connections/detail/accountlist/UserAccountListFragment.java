/*
 * Shows the accounts of one user as a clickable list and shows a title only when that list has
 * items. The user id travels from the Builder into the fragment's arguments, and onViewCreated
 * reads it back before asking the presenter to load. Injection goes through a
 * ConnectionDetailSubComponent. That is either the one handed to the Builder or one built on
 * demand from HomeActivity's controller component. The presenter answers through fillItemList. A
 * click on an account opens a URL derived from that account's type id and detail.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.accountlist;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.me.account.base.adapter.AccountListAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Shows the accounts of one user on a connection detail page. The user id is given to the Builder
 * and kept in arguments; an optional parent subcomponent is handed in through the Builder only.
 */
public class UserAccountListFragment
        extends BaseListFragment<Account, RecyclerView, AccountListAdapter, UserAccountListView, UserAccountListPresenter>
        implements UserAccountListView {

    /**
     * Set by the Builder and then overwritten in onViewCreated from the arguments bundle, so the
     * argument value wins. Stays 0 if neither source sets it.
     */
    private long userId;
    private static final String ARG_USER_ID = "user_id";
    @Inject
    protected UserAccountListPresenter presenter;

    /**
     * Not stored in arguments, so a recreated fragment starts with null here and
     * getConnectionDetailSubComponent builds a new one.
     */
    private ConnectionDetailSubComponent connectionDetailSubComponent;

    @BindView(R.id.recycler_account_list) protected RecyclerView recyclerAccountList;
    @BindView(R.id.text_title) protected TextView textTitle;
    @BindView(R.id.multi_layout) protected MultiStateFrameLayout multiStateFrameLayout;

    //region Builder
    public static class Builder extends BaseFragment.CoreBuilder<Builder, UserAccountListFragment> {

        private long userId;
        private ConnectionDetailSubComponent connectionDetailSubComponent;

        public Builder userId(long userId) {
            this.userId = userId;
            return this;
        }

        public Builder connectionDetailSubComponent(ConnectionDetailSubComponent connectionDetailSubComponent) {
            this.connectionDetailSubComponent = connectionDetailSubComponent;
            return this;
        }

        @Override
        protected Class<UserAccountListFragment> initClass() {
            return UserAccountListFragment.class;
        }

        @Override
        public UserAccountListFragment build() {
            UserAccountListFragment fragment = super.build();
            fragment.setConnectionDetailSubComponent(connectionDetailSubComponent);
            fragment.setUserId(userId);
            // Reuses any bundle that super.build() already attached so its entries are kept. A new
            // bundle is made only when there is none.
            Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
            // Unlike the field set above, the argument is restored by Android when the fragment is
            // recreated. This is what lets onViewCreated recover the id.
            args.putLong(ARG_USER_ID, userId);
            fragment.setArguments(args);
            return fragment;
        }

    }
    //endregion

    //region Dagger
    private ConnectionsSubComponent getConnectionsSubComponent() {
        // Creates a fresh ConnectionsSubComponent on every call. It is only reached when no detail
        // subcomponent is cached yet.
        return HomeActivity.getHomeControllerComponent().createConnectionsSubComponent(new ConnectionsModule());
    }

    private ConnectionDetailSubComponent getConnectionDetailSubComponent() {
        // For example, a fragment built without connectionDetailSubComponent(...) gets one here on
        // the first call, and later calls reuse that cached instance.
        if (connectionDetailSubComponent == null) {
            connectionDetailSubComponent = getConnectionsSubComponent().createConnectionDetailSubComponent(new ConnectionDetailModule());
        }
        return connectionDetailSubComponent;
    }

    @Override
    protected void initDagger() {
        super.initDagger();

        // Fills the presenter field. Until this runs, initPresenter would return null.
        getConnectionDetailSubComponent().inject(this);
    }
    //endregion

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_account_list_user;
    }

    @Override
    protected AccountListAdapter initRecyclerAdapter() {
        return new AccountListAdapter(new BaseRecyclerAdapter.ItemClickListener<Account>() {

            @Override
            public void onItemClicked(Account item) {
                Logger.debug(TAG, "onItemClicked() called with: item = [" + item + "]");

                // The target URL comes from AccountHelper using the clicked account's type id and
                // detail, and it opens from the hosting base activity.
                OpenUriProvider.openActionViewUrl(getBaseActivity(), AccountHelper.getListItemOpenUrl(item.getTypeId(), item.getDetail()));
            }

        });
    }

    @Override
    protected UserAccountListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected UserAccountListView initBaseView() {
        return this;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerAccountList;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If the key is missing, userId keeps the Builder's value, or 0.
        if (getArguments() != null && getArguments().containsKey(ARG_USER_ID)) {
            userId = getArguments().getLong(ARG_USER_ID);
        }
        // Runs on every view creation, so a recreated view triggers a fresh query for the same
        // user.
        presenter.executeUserAccountList(userId);
    }

    @Override
    public synchronized void fillItemList(ArrayList<Account> adapterList) {
        super.fillItemList(adapterList);

        // A non-empty list sets the "accounts" title. Otherwise an empty string is passed, so no
        // title text is shown for a list without items.
        TextUtilsFrame.setTextOrHide(ListUtils.isNotEmpty(adapterList) ? ResourceHelper.getString(R.string.accounts) : "", textTitle);
    }

    //region Utils
    protected void setUserId(long userId) {
        this.userId = userId;
    }

    protected void setConnectionDetailSubComponent(ConnectionDetailSubComponent connectionDetailSubComponent) {
        this.connectionDetailSubComponent = connectionDetailSubComponent;
    }
    //endregion

}
