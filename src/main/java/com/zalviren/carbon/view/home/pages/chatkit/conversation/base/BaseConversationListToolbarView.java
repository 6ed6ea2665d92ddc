package com.zalviren.carbon.view.home.pages.chatkit.conversation.base;

import com.zalviren.carbon.view.home.pages.chatkit.conversation.base.adapter.ConversationListAdapter;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * A conversation list under a toolbar: rows are clicked and long clicked, and scrolling to the end
 * asks for the next page.
 */
public interface BaseConversationListToolbarView extends BaseToolbarFragmentView,
        ConversationListAdapter.OnDialogClickListener,
        ConversationListAdapter.OnDialogLongClickListener,
        ConversationListAdapter.OnLoadMoreListener {

    /**
     * Redraws the whole list.
     */
    void notifyAdapter();
}
