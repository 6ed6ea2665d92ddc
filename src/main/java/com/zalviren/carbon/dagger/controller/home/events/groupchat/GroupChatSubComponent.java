/*
 * Injects the group chat toolbar fragment from GroupChatModule and inherited bindings.
 */
package com.zalviren.carbon.dagger.controller.home.events.groupchat;

import com.zalviren.carbon.view.event.groupchat.GroupChatToolbarFragment;

import dagger.Subcomponent;

/**
 * An event's group chat, a child of the event landing sub-component.
 */
@Subcomponent(modules = GroupChatModule.class)
public interface GroupChatSubComponent {

    void inject(GroupChatToolbarFragment fragment);
}
