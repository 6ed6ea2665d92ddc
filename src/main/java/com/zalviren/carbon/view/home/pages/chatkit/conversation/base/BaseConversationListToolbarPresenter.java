/*
 * Declares what a paged conversation list needs from its presenter beyond the toolbar base: the
 * page size and activityBackPressDelayed.
 */
package com.zalviren.carbon.view.home.pages.chatkit.conversation.base;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Presenter of a conversation list loaded page by page.
 */
public interface BaseConversationListToolbarPresenter<BaseConversationListViewT extends BaseConversationListToolbarView>
        extends BaseToolbarFragmentPresenter<BaseConversationListViewT> {

    void activityBackPressDelayed();

    /**
     * The size of a full page; a shorter page is the last one.
     */
    int getItemPerPage();
}
