/*
 * View contract for the shake result list, fed with ShakerResultItem rows by its presenter.
 * Besides the list calls it updates single rows, shows error snackbars from string resources,
 * opens item details and event overviews, releases its Realm binding and can leave for home.
 */
package com.zalviren.carbon.view.home.pages.shake.list;

import com.zalviren.carbon.model.base.ShakerResultItem;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.User;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

import androidx.annotation.StringRes;

public interface ShakerResultView extends BaseListFragmentView<ShakerResultItem> {

    BaseActivity getBaseActivity();

    void showSnackbarError(@StringRes int messageId);

    boolean updateItem(ShakerResultItem item);

    void checkUser(User user, boolean isFriend, boolean isPending, boolean isSourceMyself);

    void checkAction(User user, boolean isFriend, boolean isPending, boolean isSourceMyself);

    void openCustomItemDetail(Item item, long eventId, String timezone);

    void openEventOverview(Event event);

    void unbindRealm();

    void goToHome();
}
