/*
 * Presenter contract for the conversation list screen. It redeclares the base toolbar presenter's
 * attach, detach and back-press hooks and adds actions to open, delete and create conversations,
 * set online status and fetch the list.
 */
package com.zalviren.carbon.view.home.pages.chatkit.conversation;

import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.base.BaseConversationListToolbarPresenter;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public interface ConversationListToolbarPresenter extends BaseConversationListToolbarPresenter<ConversationListToolbarView> {

    @Override
    void attachView(ConversationListToolbarView view, CompositeDisposable subscriptions);

    @Override
    void detachView(boolean retainInstance);

    @Override
    void activityBackPressDelayed();

    void prepareConversation(Conversation conversation, boolean openMeetingRequest);

    void deleteConversation(Conversation item);

    void createConversation(String[] participantIds);

    void updateChatUserOnlineStatus(boolean isOnline);

    /**
     * The two overloads differ only by the forceToUpdate flag; the single-argument form leaves
     * that choice to the implementation.
     */
    void fetchConversationList(long maxUpdatedAt);

    void fetchConversationList(long maxUpdatedAt, boolean forceToUpdate);
}
