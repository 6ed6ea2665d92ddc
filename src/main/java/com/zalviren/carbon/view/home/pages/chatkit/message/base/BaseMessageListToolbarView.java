package com.zalviren.carbon.view.home.pages.chatkit.message.base;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesListAdapter;
import com.stfalcon.chatkit.utils.DateFormatter;

/**
 * A message list under a toolbar: pages older messages in, selects messages, formats the date
 * headers and reports typing.
 */
public interface BaseMessageListToolbarView extends BaseToolbarFragmentView,
        MessagesListAdapter.OnLoadMoreListener,
        MessagesListAdapter.SelectionListener,
        DateFormatter.Formatter,
        MessageInput.TypingListener {

    /**
     * Redraws the whole list.
     */
    void notifyAdapter();

    /**
     * While messages are selected, back clears the selection instead of leaving the screen.
     */
    boolean onBackPressed();
}
