/*
 * Presenter contract for the shake result list: besides the list calls it opens users, custom
 * items, events and the own profile for editing, and adds or removes connections by user id.
 */
package com.zalviren.carbon.view.home.pages.shake.list;

import com.zalviren.carbon.model.base.ShakerResultItem;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.User;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

public interface ShakerResultPresenter extends BaseListFragmentPresenter<ShakerResultItem, ShakerResultView> {

    void executeUser(User user, boolean isDetail);

    void executeCustomItemDetail(Item item);

    void openEvent(Event event);

    void openMeWithEdit();

    void removeConnection(long userId);

    void addConnection(long userId);
}
