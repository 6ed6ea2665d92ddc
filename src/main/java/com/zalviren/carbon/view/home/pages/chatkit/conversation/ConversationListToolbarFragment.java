package com.zalviren.carbon.view.home.pages.chatkit.conversation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.chat.ChatModule;
import com.zalviren.carbon.dagger.controller.home.chat.ChatSubComponent;
import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.chatkit.Message;
import com.zalviren.carbon.provider.helper.ConversationOpener;
import com.zalviren.carbon.provider.helper.FirestoreHelper;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.base.BaseConversationListToolbarFragment;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.base.adapter.ConversationListAdapter;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.base.adapter.ConversationViewHolder;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListActivity;
import com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.SelectMembersActivity;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.ItemClickCallbacks;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.ActivityResultHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.AsyncSetterNotifier;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.swipe.ItemTouchHelperCallback;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.stfalcon.chatkit.dialogs.DialogsList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Chat conversation list screen. It pages conversations by descending updatedAt, using the last
 * item's timestamp as the cursor for the next page. It also raises the chat tab badge when the
 * newest conversation has an unread message.
 */
public class ConversationListToolbarFragment extends BaseConversationListToolbarFragment<ConversationListToolbarView, ConversationListToolbarPresenter> implements ConversationListToolbarView {

    private static final int SELECT_PARTICIPANT_REQUEST_CODE = 2001;

    /**
     * Paging cursor. It starts at Long.MAX_VALUE, so the first fetch takes the newest page. After
     * each page it holds the updatedAt of that page's last item.
     */
    private long maxUpdatedAt = Long.MAX_VALUE;
    /**
     * Set once a page comes back empty or shorter than a full page. After that, onLoadMore stops
     * fetching.
     */
    private boolean endOfList;

    /**
     * Held statically and built lazily once, so every instance of this fragment shares one chat
     * subcomponent for the life of the process.
     */
    private static ChatSubComponent chatSubComponent;

    /**
     * Needs HomeActivity's controller component to exist on the first call. Later calls return the
     * cached subcomponent.
     */
    public static ChatSubComponent getChatSubComponent() {
        if (chatSubComponent == null) {
            chatSubComponent = HomeActivity.getHomeControllerComponent().createChatSubComponent(new ChatModule());
        }
        return chatSubComponent;
    }

    @BindView(R.id.dialog_list)
    protected DialogsList dialogList;

    @BindView(R.id.multiStateFrameLayout_dialogs)
    protected MultiStateFrameLayout multiStateFrameLayout;

    @Inject
    protected ConversationListToolbarPresenter presenter;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_conversation_list_toolbar;
    }

    @Override
    protected ConversationListToolbarPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected ConversationListToolbarView initBaseView() {
        return this;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getString(R.string.chat_title);
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        // -1 is passed as the no-data icon resource.
        multiStateFrameLayout.setNoDataIcon(-1);
        multiStateFrameLayout.setNoDataText(R.string.chat_no_data_text);
        multiStateFrameLayout.setErrorText(R.string.please_try_again);
        return multiStateFrameLayout;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Must run before the presenter is used. initPresenter returns the injected field, which
        // is null until this line has run.
        getChatSubComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAdapter();
    }

    /**
     * Chooses content or no-data state from the item count, then always requests a redraw.
     */
    private synchronized void checkForState() {
        if (dialogsAdapter.getListItemCount() > 0) {
            onContentState();
        } else {
            onNoDataState();
        }
        notifyAdapter();
    }

    /**
     * Works on a copy of the adapter list so concurrent updates cannot change it mid-check. Only
     * the first item is examined, which assumes the newest conversation sits at index 0.
     */
    private synchronized void checkForBadge() {
        final List<Conversation> currentItems = new ArrayList<>(dialogsAdapter.getItemList());
        if (ListUtils.isNotEmpty(currentItems)) {
            Conversation latestConversation = currentItems.get(0);
            Long lastReadAt = (Long) FirestoreHelper.getDesiredActionTakenAt(latestConversation, SessionManager.getCurrentUser().getId(), "read");
            // A missing or negative read time counts as 0. For example, null becomes 0, so any
            // last message with updatedAt greater than 0 counts as unread.
            lastReadAt = lastReadAt != null ? Math.max(lastReadAt, 0L) : 0L;
            Message lastMessage = latestConversation.getLastMessage();
            if (lastMessage != null && lastMessage.getUpdatedAt() > lastReadAt) {
                BaseActivity baseActivity = getBaseActivity();
                if (baseActivity instanceof HomeActivity) {
                    HomeActivity homeActivity = (HomeActivity) baseActivity;
                    if (HomeActivity.PAGE_CHAT != homeActivity.getHomePageItemId()) {
                        Logger.log(TAG, "checkForUnreadConversations: enable badge for chat tab");
                        homeActivity.enableBadge(HomeActivity.PAGE_CHAT, true);
                    }
                }
            }
        }
    }

    /**
     * Only switches to content; an empty list is left in whatever state it already has.
     */
    private synchronized void checkForContentState() {
        if (dialogsAdapter.getListItemCount() > 0) {
            onContentState();
            notifyAdapter();
        }
    }

    private synchronized void checkForNoData() {
        if (dialogsAdapter.getListItemCount() < 1) {
            onNoDataState();
            notifyAdapter();
        }
    }

    /**
     * Must run after the view is bound, because it uses dialogList. It also starts the first
     * forced fetch.
     */
    private void initAdapter() {
        //noinspection unchecked
        dialogsAdapter = new ConversationListAdapter(R.layout.item_dialog, ConversationViewHolder.class, imageLoader, new BaseRecyclerAdapter.ItemClickListener<Conversation>() {
            @Override
            public void onItemClicked(Conversation item) {
                Logger.log(TAG, "onItemClicked() itemDismiss called with: item = [" + item + "]");

                dialogManager.showDialog(
                        new AlertDialogBuilder()
                                .title(R.string.settings_confirm_your_action)
                                .message(R.string.conversation_delete_text)
                                .positiveText(R.string.confirm)
                                .positiveListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Logger.log(TAG, "onClick() positive called with: dialog = [" + dialog + "], which = [" + which + "]");
                                        presenter.deleteConversation(item);
                                    }
                                })
                                .neutralListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Logger.log(TAG, "onClick() neutral called with: dialog = [" + dialog + "], which = [" + which + "]");
                                        // Cancelling redraws the list so the swiped row returns to
                                        // view.
                                        notifyAdapter();
                                    }
                                })
                );
            }

            @Override
            public void onItemClicked(int position) {
                ItemClickCallbacks.onItemClicked(this, position);
            }
        });
        dialogsAdapter.setOnDialogClickListener(this);
        dialogsAdapter.setOnDialogLongClickListener(this);
        dialogsAdapter.setLoadMoreListener(this);
        dialogList.setAdapter(dialogsAdapter);
        presenter.fetchConversationList(maxUpdatedAt, true);

        // Per the ItemTouchHelperCallback arguments, only swiping is wired here, and swiped items
        // are routed to the item click listener above.
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(dialogsAdapter, false, true);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(dialogList);
    }

    private void onNewMessage(String dialogId, Message message) {
        dialogsAdapter.updateDialogWithMessage(dialogId, message);
    }

    @Override
    public void fillDialogList(List<Conversation> inputList) {
        Logger.log(TAG, "fillDialogList() called with: inputList = [" + inputList.size() + "]");
        if (ListUtils.isNotEmpty(inputList)) {
            maxUpdatedAt = inputList.get(inputList.size() - 1).getUpdatedAt();
            dialogsAdapter.addItems(inputList);
            if (inputList.size() < presenter.getItemPerPage()) {
                endOfList = true;
            }
        } else {
            endOfList = true;
        }
        checkForState();
        checkForBadge();
    }

    @Override
    public void notifyAdapter() {
        // Copied into a local so the null check and the call see the same reference.
        ConversationListAdapter dialogsAdapter = this.dialogsAdapter;
        if (dialogsAdapter != null) {
            dialogsAdapter.postNotifyDataSetChanged();
        }
    }

    @Override
    public synchronized void handleItemUpdate(Conversation conversation) {
        try {
            final List<Conversation> dialogs = dialogsAdapter.getItemList();
            int dialogIndex = ListUtils.indexOfItem(dialogs, conversation);
            if (dialogIndex != -1) {
                boolean toMoveBool = dialogs.get(dialogIndex).getUpdatedAt() < conversation.getUpdatedAt();
                dialogsAdapter.updateItem(dialogIndex, conversation);
                if (toMoveBool) {
                    dialogsAdapter.moveItem(dialogIndex, 0);
                }
            } else {
                dialogsAdapter.addItem(conversation);
            }
        } catch (Exception e) {
            Logger.error(TAG, "handleItemUpdate: ", e);
        }
        checkForContentState();
        checkForBadge();
    }

    @Override
    public void onDialogClick(Conversation dialog) {
        presenter.prepareConversation(dialog, false);
    }

    @Override
    public void onDialogLongClick(Conversation dialog) {
        Logger.log(TAG, "onDialogLongClick() called with: conversation = [" + dialog + "]");
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        Logger.log(TAG, "onLoadMore() called with: page = [" + page + "], totalItemsCount = [" + totalItemsCount + "]");
        // Skips the request once endOfList is set, even though the list keeps firing load-more
        // events.
        if (!endOfList) {
            presenter.fetchConversationList(maxUpdatedAt);
        }
    }

    /**
     * After switching to content, an empty list is corrected to the no-data state.
     */
    @Override
    public void onContentState() {
        super.onContentState();
        checkForNoData();
    }

    @Override
    public void onDestroyView() {
        // Marks the user offline before the view is torn down, while the presenter is still
        // attached.
        presenter.updateChatUserOnlineStatus(false);
        super.onDestroyView();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Retries from the current cursor, not from the top, so pages already loaded are kept.
        presenter.fetchConversationList(maxUpdatedAt);
    }

    /**
     * Registered at field initialization, because activity result launchers must be registered
     * before the fragment is started.
     */
    private final ActivityResultLauncher<Intent> launcherSelectMembers = ActivityResultHelper.startForResultWithCode(this, SELECT_PARTICIPANT_REQUEST_CODE, new OnAsyncSetter<ActivityResult>() {
        @Override
        public void onBooleanResult(boolean booleanResult) {
            AsyncSetterNotifier.notifyBoolean(this, booleanResult);
        }

        @Override
        public void onIntegerResult(int integerResult) {
            AsyncSetterNotifier.notifyInteger(this, integerResult);
        }

        @Override
        public void onListResult(ArrayList arrayListResult) {
            AsyncSetterNotifier.notifyList(this, arrayListResult);
        }

        @Override
        public void onObjectResult(ActivityResult result) {
            Logger.log(TAG, "onObjectResult() onActivityResult called with: result = [" + result + "]");
            Intent data = result.getData();
            if (data != null) {
                final String[] participantIds = data.getStringArrayExtra("participantList");
                if (ListUtils.isNotEmptyArray(participantIds)) {
                    Logger.log(TAG, "onObjectResult onActivityResult: participantIds: " + Arrays.toString(participantIds));
                    presenter.createConversation(participantIds);
                }
            }
        }

        @Override
        public void onObjectResultWithException(ActivityResult objectResultWithException) throws IOException {
            AsyncSetterNotifier.notifyObjectOrThrow(this, objectResultWithException);
        }

        @Override
        public void onStringResult(String stringResult) {
            AsyncSetterNotifier.notifyString(this, stringResult);
        }

        @Override
        public void onVoid() {
            AsyncSetterNotifier.notifyVoid(this);
        }
    });

    @OnClick(R.id.fab_add)
    protected void onFabAddClick() {
        Logger.log(TAG, "onFabAddClick() called");
        // The request code is also sent as an extra, so the members screen receives it.
        launcherSelectMembers.launch(new SelectMembersActivity.Builder()
                .getStarterIntent(getBaseActivity())
                .putExtra("requestCode", SELECT_PARTICIPANT_REQUEST_CODE));
    }

    @Override
    public void openConversation(Conversation conversation, boolean openMeetingRequest, ConversationOpener conversationOpener) {
        new MessageListActivity.Builder()
                .conversationId(conversation.getId())
                .minCreatedAt(conversationOpener.getMinCreatedAt())
                .openMeetingRequest(openMeetingRequest)
                .start(getBaseActivity());
    }

    @Override
    public synchronized void removeItemById(String id) {
        boolean isDeleted = dialogsAdapter.deleteById(id);
        Logger.log(TAG, "removeItemById: isDeleted: " + isDeleted);
        checkForNoData();
        checkForBadge();
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, ConversationListToolbarFragment> {
        @Override
        protected Class<ConversationListToolbarFragment> initClass() {
            return ConversationListToolbarFragment.class;
        }
    }
}
