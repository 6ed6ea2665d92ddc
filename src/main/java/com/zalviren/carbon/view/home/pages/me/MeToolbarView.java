/*
 * Callbacks the Me presenter uses to fill the header, set the account count and open the account
 * editor.
 */
package com.zalviren.carbon.view.home.pages.me;

import com.zalviren.carbon.model.entity.User;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

public interface MeToolbarView extends BaseToolbarFragmentView {

    void fillUser(User user);

    void updateAccountCount(int accountCount);

    void openEditAccounts();
}
