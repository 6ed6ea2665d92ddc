/*
 * Extends the base list view of social accounts with two things: an empty-list text chosen from
 * the whole Component, and a separate error state.
 */
package com.zalviren.carbon.view.home.pages.events.followus;

import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.SocialAccount;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * View contract for the follow-us list of social accounts.
 */
public interface FollowUsListView extends BaseListFragmentView<SocialAccount> {
    void setNoDataText(Component component);

    void onErrorState();
}
