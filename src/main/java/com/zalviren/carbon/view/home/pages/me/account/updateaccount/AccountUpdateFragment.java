/*
 * Lists the user's accounts and lets each one be edited or deleted. Tapping edit pre-fills an
 * input dialog with the stored detail, checks what the user types, and hands a converted detail to
 * the injected presenter. Tapping delete passes the account straight to the presenter. The Builder
 * carries the MeSubComponent into the fragment, so initDagger can create the account subcomponent
 * and fill the presenter field that initPresenter returns. Invalid input reopens the same dialog
 * with the rejected text, so the user can correct it instead of retyping.
 */
package com.zalviren.carbon.view.home.pages.me.account.updateaccount;

import android.content.DialogInterface;
import android.text.InputType;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.me.MeSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule;
import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListFragment;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.adapter.AccountUpdateAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.ItemClickCallbacks;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.dialog.ActionItem;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

import com.drarerex.frame.provider.widget.dialog.EditTextChangeDefaults;

public class AccountUpdateFragment extends AccountListFragment {
    /**
     * initPresenter returns this field, so it stays null until initDagger has injected it through
     * the account subcomponent.
     */
    @SuppressWarnings("FieldCanBeLocal")
    @Inject
    protected AccountUpdatePresenter presenter;

    /**
     * Hands the built fragment the MeSubComponent that initDagger later reads through
     * getMeSubComponent. If meSubComponent is never called, build passes null to
     * setMeSubComponent.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, AccountUpdateFragment> {
        private MeSubComponent meSubComponent;

        @Override
        protected Class<AccountUpdateFragment> initClass() {
            return AccountUpdateFragment.class;
        }

        public Builder meSubComponent(MeSubComponent meSubComponent) {
            this.meSubComponent = meSubComponent;
            return this;
        }

        @Override
        public AccountUpdateFragment build() {
            AccountUpdateFragment fragment = super.build();
            // The subcomponent is set on the returned fragment before anything uses it, and page
            // animation is switched off for every fragment this builder makes.
            fragment.setMeSubComponent(meSubComponent);
            fragment.setAnimationActive(false);
            return fragment;
        }
    }

    @Override
    protected void initDagger() {
        // The parent injection runs first, then a new account subcomponent, with a fresh
        // AccountModule on every call, injects this class's own presenter field.
        super.initDagger();
        getMeSubComponent()
                .createAccountSubComponent(new AccountModule())
                .inject(this);
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        // The no-data icon, text and tint are set on the existing layout before the parent method
        // runs and returns it.
        multiStateFrameLayout.setNoDataIcon(-1);
        multiStateFrameLayout.setNoDataText(R.string.account_no_account_text);
        multiStateFrameLayout.setNoDataTintColorResId(R.color.call_to_action);
        return super.initMultiStateLayout();
    }

    @Override
    protected AccountUpdatePresenter initPresenter() {
        return presenter;
    }

    @Override
    protected AccountUpdateAdapter initRecyclerAdapter() {
        // The adapter gets two listeners. The first opens the edit dialog for the tapped account,
        // and the second deletes it.
        return new AccountUpdateAdapter(
                new BaseRecyclerAdapter.ItemClickListener<Account>() {
                    @Override
                    public void onItemClicked(Account item) {
                        Logger.debug(TAG, "onItemClicked() edit called with: item = [" + item + "]");

                        // The stored detail is turned into display text for the account's type
                        // before it fills the dialog.
                        final String preFilledText = AccountHelper.getPreFilledText(item.getDetail(), item.getTypeId());
                        checkAlertDialog(item, preFilledText);

                    }

                    @Override
                    public void onItemClicked(int position) {
                        // The position overload is handed to ItemClickCallbacks. Only the item
                        // overload carries the edit action.
                        ItemClickCallbacks.dispatchItemClick(this, position);
                    }
                },
                new BaseRecyclerAdapter.ItemClickListener<Account>() {
                    @Override
                    public void onItemClicked(Account item) {
                        Logger.debug(TAG, "onItemClicked() delete called with: item = [" + item + "]");
                        // No confirmation step comes first: the tapped account goes directly to
                        // the presenter for deletion.
                        presenter.deleteAccount(item);
                    }

                    @Override
                    public void onItemClicked(int position) {
                        ItemClickCallbacks.dispatchItemClick(this, position);
                    }
                }
        );
    }

    /**
     * Shows a dialog with one input field for the account. preFilledText is the stored detail on
     * first open and the rejected input on each retry.
     */
    private void checkAlertDialog(Account item, final String preFilledText) {
        final int typeId = item.getTypeId();
        // Phone accounts get InputType.TYPE_CLASS_PHONE, and every other type passes -1 to
        // setInputType.
        final int inputType = typeId == AccountHelper.TYPE_PHONE ? InputType.TYPE_CLASS_PHONE : -1;

        dialogManager.showDialog(new AlertDialogBuilder()
                .setTitle(AccountHelper.getDialogTitle())
                .setMessage(AccountHelper.getDialogMessage(typeId))
                .setInputEnabled(true)
                .setInputHint(AccountHelper.getDialogHint(typeId))
                .setInputText(preFilledText)
                .setInputType(inputType)
                .setOnInputPostListener(new ActionItem.OnEditTextInputPostListener() {
                    @Override
                    public void OnEditTextInputPost(String input) {
                        Logger.debug(TAG, "OnEditTextInputPost() called with: input = [" + input + "]");
                        // The keyboard is hidden whether the input is then accepted or rejected.
                        KeyboardUtils.hideKeyboard(getBaseActivity());

                        // Empty text, or text that fails the check for this type, shows an error
                        // toast and calls this method again with the same text. This can repeat
                        // any number of times until valid input is posted.
                        if (!TextUtilsFrame.isStringNotEmpty(input) || !AccountHelper.isRealDetailValid(input, typeId)) {
                            showToast(R.string.account_add_error);
                            checkAlertDialog(item, input);
                            return;
                        }

                        // The typed text is converted to its stored form for the type. The
                        // original item goes along so the presenter can copy its other fields into
                        // the update.
                        final String realDetail = AccountHelper.getRealDetail(input, typeId);
                        presenter.updateAccount(item, realDetail);
                    }

                    @Override
                    public void OnEditTextInputChange(String input) {
                        EditTextChangeDefaults.dispatchInputChange(this, input);
                    }
                })
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.debug(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                    }
                }));
    }
}
