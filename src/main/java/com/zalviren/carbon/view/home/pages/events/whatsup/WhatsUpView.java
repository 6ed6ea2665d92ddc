/*
 * Lets the feed presenter ask the screen whether it is scrolled, replace a card with or without a
 * change notice, jump to a position, open an announcement page with a timezone, and show plain or
 * error snackbars from string resources.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup;

import androidx.annotation.StringRes;

import com.zalviren.carbon.model.base.WhatsUpItem;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;
import com.drarerex.frame.view.activity.BaseActivity;

/**
 * View contract of the "What's up" feed on the event landing.
 */
public interface WhatsUpView extends BaseListFragmentView<WhatsUpItem> {

    boolean isScrolled();

    boolean updateItem(WhatsUpItem item, boolean notifyChange);

    void goToSelectedPosition(int selectedItemPosition);

    void goToHome();

    void openAnnouncementPage(long componentId, String timezone);

    BaseActivity getBaseActivity();

    void showSnackbar(@StringRes int messageId);

    void showSnackbarError(@StringRes int messageId);
}
