/*
 * Links an input dialog to the add-account fragment. It keeps the fragment and the account type id
 * it was built for, and forwards each submitted text with both to submitAccountInput.
 */
package com.zalviren.carbon.view.home.pages.me.account.addaccount;

import com.drarerex.frame.provider.widget.dialog.ActionItem;

public final class AccountInputListener implements ActionItem.OnEditTextInputPostListener {
  public final AccountAddFragment fragment;

  public final int accountType;

  public AccountInputListener(AccountAddFragment fragment, int accountType) {
    this.fragment = fragment;
    this.accountType = accountType;
  }

  @Override
  public final void OnEditTextInputPost(String input) {
    AccountAddFragment.submitAccountInput(fragment, accountType, input);
  }
}
