/*
 * Ties a list of SocialAccount rows to FollowUsListView through the shared list presenter, and
 * executeFollowUsList takes the id of the component whose accounts are listed.
 */
package com.zalviren.carbon.view.home.pages.events.followus;

import com.zalviren.carbon.model.entity.SocialAccount;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter contract for the follow-us list of one component.
 */
public interface FollowUsListPresenter extends BaseListFragmentPresenter<SocialAccount, FollowUsListView> {
    void executeFollowUsList(long componentId);
}
