/*
 * Forwards text posted in an edit-text dialog to GroupChatToolbarFragment.contactAttendee,
 * together with the fragment, group id and chat id captured at construction. Text changes are
 * handed to EditTextChangeDefaults with this listener.
 */
package com.zalviren.carbon.view.event.groupchat;

import com.drarerex.frame.provider.widget.dialog.ActionItem;

import com.drarerex.frame.provider.widget.dialog.EditTextChangeDefaults;

public final class GroupChatInputListener implements ActionItem.OnEditTextInputPostListener {
  public final GroupChatToolbarFragment fragment;
  public final long groupId;
  public final long chatId;

  public GroupChatInputListener(GroupChatToolbarFragment fragment, long groupId, long chatId) {
    this.fragment = fragment;
    this.groupId = groupId;
    this.chatId = chatId;
  }

  @Override
  public final void OnEditTextInputPost(String text) {
    // Each post reuses the same ids, so one listener instance always targets one group and chat.
    GroupChatToolbarFragment.contactAttendee(fragment, groupId, chatId, text);
  }

  @Override
  public void OnEditTextInputChange(String text) {
    EditTextChangeDefaults.onEditTextInputChange(this, text);
  }
}
