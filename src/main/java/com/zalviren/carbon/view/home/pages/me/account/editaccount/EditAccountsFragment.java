/*
 * Screen for editing accounts, with a back arrow and a title in the toolbar. It hosts two child
 * fragments: one for updating existing accounts and one for adding new ones. Both children receive
 * this fragment's MeSubComponent, which comes from the Builder or is created lazily in initDagger
 * from the home controller component.
 */
package com.zalviren.carbon.view.home.pages.me.account.editaccount;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.me.MeModule;
import com.zalviren.carbon.dagger.controller.home.me.MeSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddFragment;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdateFragment;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.SimpleToolbarFragment;

public class EditAccountsFragment extends SimpleToolbarFragment {

    protected MeSubComponent meSubComponent;

    /**
     * Creates a subcomponent only if the Builder did not supply one; the result is kept in the
     * field for reuse.
     */
    private MeSubComponent getMeSubComponent() {
        return meSubComponent == null
                ? meSubComponent = HomeActivity
                .getHomeControllerComponent()
                .createMeSubComponent(new MeModule())
                : meSubComponent;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        getMeSubComponent()
                .createAccountSubComponent(new AccountModule())
                .inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_edit_accounts;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getString(R.string.account_edit_accounts);
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        return 2;
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        activityBackPress();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The field is passed as it stands, not through getMeSubComponent. Each time the view is
        // created, the fragment in each container is replaced with a new instance.
        replaceFragment(R.id.frame_my_accounts,
                new AccountUpdateFragment.Builder().meSubComponent(meSubComponent).build()
        );
        replaceFragment(R.id.frame_add_accounts,
                new AccountAddFragment.Builder().meSubComponent(meSubComponent).build()
        );
    }

    protected void setMeSubComponent(MeSubComponent meSubComponent) {
        this.meSubComponent = meSubComponent;
    }


    /**
     * Unlike the list fragment's builder, this one leaves the animation setting unchanged.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, EditAccountsFragment> {

        private MeSubComponent meSubComponent;

        @Override
        protected Class<EditAccountsFragment> initClass() {
            return EditAccountsFragment.class;
        }

        public Builder meSubComponent(MeSubComponent meSubComponent) {
            this.meSubComponent = meSubComponent;
            return this;
        }

        @Override
        public EditAccountsFragment build() {
            EditAccountsFragment fragment = super.build();
            // A null subcomponent is stored as-is and replaced with a created one when initDagger
            // runs.
            fragment.setMeSubComponent(meSubComponent);
            return fragment;
        }
    }

}
