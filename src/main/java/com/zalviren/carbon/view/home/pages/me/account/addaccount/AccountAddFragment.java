/*
 * Lets the user add a linked account by picking an account type from a list. A tap on a list item
 * either opens a chooser of sub-kinds or goes straight to a text-input dialog, which
 * checkAlertDialog builds for one type id. The dialog hands the typed text, through an
 * AccountInputListener that holds the fragment and the id, to submitAccountInput. That method
 * checks and converts the text with AccountHelper and passes it to the presenter, or shows an
 * error and reopens the dialog with the text kept. The presenter comes from a sub-component that a
 * Builder may supply or that is created lazily from the home controller component.
 */
package com.zalviren.carbon.view.home.pages.me.account.addaccount;

import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.me.MeModule;
import com.zalviren.carbon.dagger.controller.home.me.MeSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule;
import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.adapter.AccountAddAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.widget.dialog.AlertDialogFragment;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

/**
 * The fragment is its own view; the base list fragment gets the list, the layout and the state
 * container from the init methods below, and the presenter from injection.
 */
public class AccountAddFragment extends BaseListFragment<Account, RecyclerView, AccountAddAdapter, AccountAddView, AccountAddPresenter> implements AccountAddView {

    @BindView(6539)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(6737)
    protected RecyclerView recyclerList;
    /**
     * Filled by the members injector during initDagger, so it is null until then, and
     * initPresenter returns it as it stands.
     */
    @Inject
    protected AccountAddPresenter presenter;
    /**
     * Read through getMeSubComponent; it is null until the Builder sets it or until the first lazy
     * creation.
     */
    protected MeSubComponent meSubComponent;

    //region MVP
    @Override
    protected AccountAddView initBaseView() {
        return this;
    }


    @Override
    protected AccountAddPresenter initPresenter() {
        // Returns the injected field, so it yields null if the base class asks for it before
        // initDagger has run.
        return presenter;
    }

    @Override
    protected AccountAddAdapter initRecyclerAdapter() {
        // A tap opens a follow-up choice dialog for the type ids that have sub-kinds (Facebook,
        // YouTube, LinkedIn, Twitter). Every other id goes straight to the input dialog with its
        // own id.
        return new AccountAddAdapter(new BaseRecyclerAdapter.ItemClickListener<Account>() {
            @Override
            public void onItemClicked(Account item) {
                Logger.log(TAG, "onItemClicked() delete called with: item = [" + item + "]");
                // Only the four parent ids open a chooser, and each chooser's first option sends
                // the parent id itself to the input dialog.
                int id = item.getTypeId();
                if (id == AccountHelper.TYPE_FACEBOOK) {
                    dialogManager.showDialogFragment(getFacebookDialog());
                } else if (id == AccountHelper.TYPE_YOUTUBE) {
                    dialogManager.showDialogFragment(getYoutubeDialog());
                } else if (id == AccountHelper.TYPE_LINKEDIN) {
                    dialogManager.showDialogFragment(getLinkedInDialog());
                } else if (id == AccountHelper.TYPE_TWITTER) {
                    dialogManager.showDialogFragment(getTwitterDialog());
                } else {
                    checkAlertDialog(id);
                }
            }
        });
    }

    /**
     * Chooser for TYPE_FACEBOOK: the user picks a Facebook user, page, group or event, and that id
     * decides the message and hint of the input dialog. Cancel only writes a log entry.
     */
    private AlertDialogFragment.Builder getFacebookDialog() {
        return new AlertDialogFragment.Builder()
                .setTitle(ResourceHelper.getString(R.string.account_add_new_handle))
                .setTitleColor(R.color.color_accent)
                .setMessage(ResourceHelper.getString(R.string.account_dialog_message))
                .setCancelable(true)

                .newAction(R.string.account_add_facebook_user)
                .setTextColor(android.R.color.black)
                .setOnClickListener(view -> checkAlertDialog(AccountHelper.TYPE_FACEBOOK))
                .addToDialog()

                .newAction(R.string.account_add_facebook_page)
                .setTextColor(android.R.color.black)
                .setOnClickListener(view -> checkAlertDialog(AccountHelper.TYPE_FACEBOOK_PAGE))
                .addToDialog()

                .newAction(R.string.account_add_facebook_groups)
                .setTextColor(android.R.color.black)
                .setOnClickListener(view -> checkAlertDialog(AccountHelper.TYPE_FACEBOOK_GROUP))
                .addToDialog()

                .newAction(R.string.account_add_facebook_events)
                .setTextColor(android.R.color.black)
                .setOnClickListener(view -> checkAlertDialog(AccountHelper.TYPE_FACEBOOK_EVENT))
                .addToDialog()

                .newAction(R.string.cancel)
                .setTextColor(R.color.dark_gray)
                .setOnClickListener(view -> Logger.log(TAG, "onClick() cancel called with: v = [" + view + "]"))
                .addToDialog();
    }

    /**
     * Chooser for TYPE_LINKEDIN, offering a LinkedIn user, company, group, hashtag and showcase.
     */
    private AlertDialogFragment.Builder getLinkedInDialog() {
        return new AlertDialogFragment.Builder()
                .setTitle(ResourceHelper.getString(R.string.account_add_new_handle))
                .setTitleColor(R.color.color_accent)
                .setMessage(ResourceHelper.getString(R.string.account_dialog_message))
                .setCancelable(true)

                .newAction(R.string.account_add_linkedin_user)
                .setTextColor(android.R.color.black)
                .setOnClickListener(view -> checkAlertDialog(AccountHelper.TYPE_LINKEDIN))
                .addToDialog()

                .newAction(R.string.account_add_linkedin_company)
                .setTextColor(android.R.color.black)
                .setOnClickListener(view -> checkAlertDialog(AccountHelper.TYPE_LINKEDIN_COMPANY))
                .addToDialog()

                .newAction(R.string.account_add_linkedin_group)
                .setTextColor(android.R.color.black)
                .setOnClickListener(view -> checkAlertDialog(AccountHelper.TYPE_LINKEDIN_GROUP))
                .addToDialog()

                .newAction(R.string.account_add_linkedin_hashtag)
                .setTextColor(android.R.color.black)
                .setOnClickListener(view -> checkAlertDialog(AccountHelper.TYPE_LINKEDIN_HASHTAG))
                .addToDialog()

                .newAction(R.string.account_add_linkedin_showcase)
                .setTextColor(android.R.color.black)
                .setOnClickListener(view -> checkAlertDialog(AccountHelper.TYPE_LINKEDIN_SHOWCASE))
                .addToDialog()

                .newAction(R.string.cancel)
                .setTextColor(R.color.dark_gray)
                .setOnClickListener(view -> Logger.log(TAG, "onClick() cancel called with: v = [" + view + "]"))
                .addToDialog();
    }

    /**
     * Chooser for TYPE_TWITTER, offering a Twitter account and hashtag.
     */
    private AlertDialogFragment.Builder getTwitterDialog() {
        return new AlertDialogFragment.Builder()
                .setTitle(ResourceHelper.getString(R.string.account_add_new_handle))
                .setTitleColor(R.color.color_accent)
                .setMessage(ResourceHelper.getString(R.string.account_dialog_message))
                .setCancelable(true)

                .newAction(R.string.account_add_twitter_account)
                .setTextColor(android.R.color.black)
                .setOnClickListener(view -> checkAlertDialog(AccountHelper.TYPE_TWITTER))
                .addToDialog()

                .newAction(R.string.account_add_twitter_hashtag)
                .setTextColor(android.R.color.black)
                .setOnClickListener(view -> checkAlertDialog(AccountHelper.TYPE_TWITTER_HASHTAG))
                .addToDialog()

                .newAction(R.string.cancel)
                .setTextColor(R.color.dark_gray)
                .setOnClickListener(view -> Logger.log(TAG, "onClick() cancel called with: v = [" + view + "]"))
                .addToDialog();
    }

    /**
     * Chooser for TYPE_YOUTUBE, offering a YouTube page, channel and custom channel. The first
     * option keeps the parent id, as the other choosers do.
     */
    private AlertDialogFragment.Builder getYoutubeDialog() {
        return new AlertDialogFragment.Builder()
                .setTitle(ResourceHelper.getString(R.string.account_add_new_handle))
                .setTitleColor(R.color.color_accent)
                .setMessage(ResourceHelper.getString(R.string.account_dialog_message))
                .setCancelable(true)

                .newAction(R.string.account_add_youtube_page)
                .setTextColor(android.R.color.black)
                .setOnClickListener(view -> checkAlertDialog(AccountHelper.TYPE_YOUTUBE))
                .addToDialog()

                .newAction(R.string.account_add_youtube_channel)
                .setTextColor(android.R.color.black)
                .setOnClickListener(view -> checkAlertDialog(AccountHelper.TYPE_YOUTUBE_CHANNEL))
                .addToDialog()

                .newAction(R.string.account_add_youtube_channel_custom)
                .setTextColor(android.R.color.black)
                .setOnClickListener(view -> checkAlertDialog(AccountHelper.TYPE_YOUTUBE_CUSTOM_CHANNEL))
                .addToDialog()

                .newAction(R.string.cancel)
                .setTextColor(R.color.dark_gray)
                .setOnClickListener(view -> Logger.log(TAG, "onClick() cancel called with: v = [" + view + "]"))
                .addToDialog();
    }

    /**
     * Opens the input dialog with an empty field, as a first attempt from the list or from a
     * chooser does.
     */
    private void checkAlertDialog(final int typeId) {
        checkAlertDialog(typeId, "");
    }

    /**
     * Builds and shows the input dialog for one type id, prefilled with input, which is non-empty
     * when a rejected entry is shown again. The title comes from AccountHelper, and the message
     * and hint depend on the id. Only TYPE_PHONE asks for a phone input type; every other id
     * passes -1 to the builder. The post listener carries the same id, so the submitted text is
     * checked against the type that chose the prompt.
     */
    private void checkAlertDialog(final int typeId, String input) {
        dialogManager.showDialog(new AlertDialogBuilder()
                .setTitle(AccountHelper.getDialogTitle())
                .setMessage(AccountHelper.getDialogMessage(typeId))
                .setEditable(true)
                .setCancelable(true)
                .setHint(AccountHelper.getDialogHint(typeId))
                .setText(input)
                .setShowKeyboard(true)
                .setInputType(typeId == AccountHelper.TYPE_PHONE ? InputType.TYPE_CLASS_PHONE : -1)
                .setOnEditTextInputPostListener(new AccountInputListener(this, typeId))
                .setOnNegativeClickListener((dialogInterface, whichButton) -> Logger.log(TAG, "onClick() called with: dialog = [" + dialogInterface + "], which = [" + whichButton + "]")));
    }

    /**
     * Handles text submitted from the input dialog for the given type id. It is static and takes
     * the fragment as an argument, so the listener can call it while holding only the fragment
     * reference and the id.
     */
    public static void submitAccountInput(AccountAddFragment fragment, final int typeId, String input) {
        Logger.log(fragment.TAG, "OnEditTextInputPost() called with: input = [" + input + "]");
        // The keyboard is hidden first, so it goes away whether the entry is accepted or the
        // dialog opens again.
        KeyboardUtils.hideKeyboard(fragment.getBaseActivity());
        // Both the check and the conversion take the type id, so the same text can pass for one
        // type and fail for another.
        if (AccountHelper.isRealDetailValid(input, typeId)) {
            // The presenter receives the converted detail, not the raw input.
            final String detail = AccountHelper.getRealDetail(input, typeId);
            fragment.presenter.addAccount(typeId, detail);
        } else {
            fragment.showToast(R.string.account_add_error);
            // The dialog reopens with the same id and the rejected text prefilled, so the user
            // edits it instead of retyping. This repeats until the input is valid or the dialog is
            // cancelled.
            fragment.checkAlertDialog(typeId, input);
        }
    }
    //endregion

    //region Dagger
    @Override
    protected void initDagger() {
        // The base setup runs first, and then the presenter field is filled from an account
        // sub-component built with a new AccountModule on each call.
        super.initDagger();
        getMeSubComponent().createAccountSubComponent(new AccountModule()).inject(this);
    }

    private MeSubComponent getMeSubComponent() {
        // A sub-component given through the Builder is reused. Only when none was given is one
        // created from the home activity's controller component, and it is kept for later calls.
        if (meSubComponent == null) {
            meSubComponent = HomeActivity.getHomeControllerComponent().createMeSubComponent(new MeModule());
        }
        return meSubComponent;
    }
    //endregion

    //region UI Layout
    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        // These init methods return the views bound by @BindView, which stay null until the base
        // class has bound the inflated layout.
        return multiStateFrameLayout;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerList;
    }

    @Override
    protected int initLayoutId() {
        // The base fragment inflates this layout, and it must contain both views bound above.
        return R.layout.fragment_account_list;
    }
    //endregion

    //region initializers
    @Override
    public synchronized BaseFragment<?, ?> getSelf() {
        // Gives the base class this fragment itself.
        return this;
    }

    /**
     * The Builder calls this right after creating the fragment; a null value only makes
     * getMeSubComponent create its own.
     */
    protected void setMeSubComponent(MeSubComponent meSubComponent) {
        this.meSubComponent = meSubComponent;
    }

    //endregion

    //region builder
    public static class Builder extends BaseFragment.CoreBuilder<Builder, AccountAddFragment> {
        /**
         * Optional; it stays null unless meSubComponent() is called before build().
         */
        private MeSubComponent meSubComponent;

        @Override
        protected Class<AccountAddFragment> initClass() {
            return AccountAddFragment.class;
        }

        /**
         * A fluent setter that returns the same builder so calls can be chained.
         */
        public Builder meSubComponent(MeSubComponent meSubComponent) {
            this.meSubComponent = meSubComponent;
            return this;
        }

        @Override
        public AccountAddFragment build() {
            // The base builder creates an instance of the class that initClass names, and the
            // sub-component and animation flag are then set on it before it is returned.
            final AccountAddFragment fragment = super.build();
            fragment.setMeSubComponent(meSubComponent);
            // Animation is turned off for every fragment this builder makes.
            fragment.setAnimationActive(false);
            return fragment;
        }
    }
    //endregion
}
