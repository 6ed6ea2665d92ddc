/*
 * Drives the conversation list screen from Firestore. A forced load first installs one snapshot
 * listener for conversations updated after the current chat time, then reads a page. Each page
 * read is cursored on updated_at and returns only conversations updated strictly before the
 * cursor. The listener feeds updates, additions and removals into the view until detach removes
 * it. Creating a conversation first looks for an existing pair. Every Firestore task goes through
 * ChatTaskHelper into Rx and is kept with addDisposable. Attaching the view also marks the user
 * online in the users collection.
 */
package com.zalviren.carbon.view.home.pages.chatkit.conversation;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.chatkit.ChatUser;
import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.event.UpdateConnectionListEvent;
import com.zalviren.carbon.provider.helper.ChatHelper;
import com.zalviren.carbon.provider.helper.ChatUserHelper;
import com.zalviren.carbon.provider.helper.ConversationOpener;
import com.zalviren.carbon.provider.helper.FirestoreHelper;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.pages.chatkit.ChatTaskHelper;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Reads the user's conversations from Firestore page by page (newest updatedAt first), listens for
 * conversations that change while the list is shown, and creates and deletes conversations.
 * Deleting only hides a conversation for the user until a newer message arrives.
 */
public class ConversationListToolbarPresenterImpl extends BaseToolbarFragmentPresenterImpl<ConversationListToolbarView>
        implements ConversationListToolbarPresenter {

    /**
     * A page holds at most this many conversations as read from Firestore, and the view gets the
     * same number through getItemPerPage.
     */
    private static final int ITEM_PER_PAGE = 20;

    private final FirestoreInteractor firestoreInteractor;
    private final CarbonTelemetryListener telemetry;
    /**
     * The one live snapshot listener, or null. listenForChanges replaces it and removeListener
     * clears it, and both are synchronized on this presenter.
     */
    private ListenerRegistration listenerRegistration;

    public ConversationListToolbarPresenterImpl(FirestoreInteractor firestoreInteractor, CarbonTelemetryListener telemetry) {
        this.firestoreInteractor = firestoreInteractor;
        this.telemetry = telemetry;
    }

    /**
     * Read afresh from the session on every call, so each query and write uses whoever is logged
     * in at that moment.
     */
    private static long getMyId() {
        return SessionManager.getCurrentUser().getId();
    }

    /**
     * Base query for both the page read and the listener: conversations whose member_ids array
     * holds the user, newest updated_at first. Range filters on updated_at are added on top of it.
     */
    private Query getMyConversationsQuery() {
        return firestoreInteractor.getConversationsCollectionRef()
                .whereArrayContains("member_ids", getMyId())
                .orderBy("updated_at", Query.Direction.DESCENDING);
    }

    @Override
    public void attachView(ConversationListToolbarView view, CompositeDisposable compositeDisposable) {
        super.attachView(view, compositeDisposable);
        // Every attach, including one after a configuration change, writes online = true for the
        // user.
        updateChatUserOnlineStatus(true);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The listener is removed first, so no further snapshots are delivered for this screen
        // once it is detached.
        removeListener();
        super.detachView(retainInstance);
    }

    /**
     * A row names its one-to-one conversation after the other member as stored with the
     * connections, which the start may store after the rows are drawn: they are drawn again.
     */
    @Subscribe
    public void handle(UpdateConnectionListEvent updateConnectionListEvent) {
        if (view != null) {
            view.notifyAdapter();
        }
    }

    @Override
    public int getItemPerPage() {
        return ITEM_PER_PAGE;
    }

    @Override
    public void fetchConversationList(long maxUpdatedAt) {
        fetchConversationList(maxUpdatedAt, false);
    }

    /**
     * The forced load also starts listening for conversations updated from now on.
     */
    @Override
    public void fetchConversationList(long maxUpdatedAt, boolean forceToUpdate) {
        // The view is used here without a null check, so a forced load needs an attached view. The
        // listener covers conversations updated after the current chat time, while the page read
        // covers those before maxUpdatedAt.
        if (forceToUpdate) {
            view.onLoadState();
            listenForChanges(ChatHelper.getNowForChat());
        }
        final long myId = getMyId();
        // Cursor paging returns at most 20 conversations updated strictly before maxUpdatedAt,
        // newest first. For example, if the last shown row was updated at 5000, passing 5000 reads
        // the next 20 with updated_at below 5000.
        addDisposable(ChatTaskHelper.toSingle(getMyConversationsQuery()
                        .whereLessThan("updated_at", maxUpdatedAt)
                        .limit(ITEM_PER_PAGE)
                        .get())
                .map(snapshot -> {
                    // Conversations the user deleted stay hidden until a newer message comes.
                    final List<Conversation> visible = new ArrayList<>();
                    for (Conversation conversation : FirestoreHelper.getList(Conversation.class, snapshot)) {
                        if (conversation.isVisible(myId)) {
                            visible.add(conversation);
                        }
                    }
                    return visible;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FrameSingleObserver<List<Conversation>>() {
                    @Override
                    public void onSuccess(List<Conversation> conversations) {
                        // The page is dropped if the view detached while the read was running.
                        if (view != null) {
                            view.fillDialogList(conversations);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view switches to its error state, and no retry is made
                        // here.
                        Logger.error(TAG, "fetchConversationList: ", e);
                        if (view != null) {
                            view.onErrorState();
                        }
                    }
                }));
    }

    /**
     * Firestore first reports every matching document as ADDED and later only the changes. The
     * view therefore gets both the initial set and each later update through handleItemUpdate.
     */
    private synchronized void listenForChanges(long since) {
        // Removing the old listener first keeps at most one alive, so repeated forced loads don't
        // deliver the same change twice.
        removeListener();
        final long myId = getMyId();
        listenerRegistration = getMyConversationsQuery()
                .whereGreaterThan("updated_at", since)
                .addSnapshotListener((snapshot, error) -> {
                    if (error != null) {
                        // Firestore sends nothing more to a listener after an error, so updates
                        // stop until the next forced load installs a new one.
                        Logger.error(TAG, "listenForChanges: ", error);
                        return;
                    }
                    // Snapshots that arrive after detach are ignored.
                    if (snapshot == null || view == null) {
                        return;
                    }
                    for (DocumentChange change : snapshot.getDocumentChanges()) {
                        final Conversation conversation = FirestoreHelper.toObject(Conversation.class, change.getDocument());
                        // A document that fails to convert is skipped, and the loop goes on with
                        // the rest.
                        if (conversation == null) {
                            continue;
                        }
                        // REMOVED comes when a document leaves the query, for example when the
                        // user is no longer in member_ids. A conversation still in the query but
                        // not visible to the user leaves the list as well.
                        if (change.getType() == DocumentChange.Type.REMOVED || !conversation.isVisible(myId)) {
                            view.removeItemById(conversation.getId());
                        } else {
                            view.handleItemUpdate(conversation);
                        }
                    }
                });
    }

    private synchronized void removeListener() {
        if (listenerRegistration != null) {
            listenerRegistration.remove();
            listenerRegistration = null;
        }
    }

    /**
     * Messages from before the user deleted the conversation stay hidden when it opens.
     */
    @Override
    public void prepareConversation(Conversation conversation, boolean openMeetingRequest) {
        // The deletion time sits in the conversation's action map under the user's id. A missing
        // or non-Long value gives 0, so every message is shown; a deletion at 4200 gives an opener
        // with minCreatedAt 4200.
        final Object deletedAt = FirestoreHelper.getDesiredActionTakenAt(conversation, getMyId(), "deleted");
        final long minCreatedAt = deletedAt instanceof Long ? (Long) deletedAt : 0L;
        // Unlike the async callbacks, this line doesn't check the view, so the method needs an
        // attached one.
        view.openConversation(conversation, openMeetingRequest, new ConversationOpener(minCreatedAt));
    }

    @Override
    public void deleteConversation(Conversation item) {
        final HashMap<String, Object> updates = new HashMap<>();
        // Only this user's deleted action is written, stamped with the current chat time. The
        // document and the other members' entries stay as they are.
        FirestoreHelper.putActionForType(updates, getMyId(), "deleted", ChatHelper.getNowForChat(), true);
        addDisposable(ChatTaskHelper.toCompletable(firestoreInteractor.getConversationsCollectionRef()
                        .document(item.getId()).update(updates))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FrameCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // Telemetry and removal of the row both wait for the write to succeed.
                        telemetry.trackConversationDelete(item);
                        if (view != null) {
                            view.removeItemById(item.getId());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "deleteConversation: ", e);
                        if (view != null) {
                            // On failure the list is redrawn from the adapter's data, and the user
                            // is asked to try again.
                            view.notifyAdapter();
                            view.showSnackbarError(R.string.please_try_again);
                        }
                    }
                }));
    }

    /**
     * A one-to-one conversation that already exists with the same member is opened again instead
     * of being created twice.
     */
    @Override
    public void createConversation(String[] participantIds) {
        final long myId = getMyId();
        // Members start with the user, then each parsed participant id is added once. A
        // non-numeric id throws NumberFormatException here, before any Firestore call.
        final List<Long> memberIds = new ArrayList<>();
        memberIds.add(myId);
        for (String participantId : participantIds) {
            final long id = Long.parseLong(participantId);
            if (!memberIds.contains(id)) {
                memberIds.add(id);
            }
        }
        // Sorting puts the same set in the same order every time, which the exact array match in
        // findOneToOneConversation depends on. For example, user 7 with participants 3 and 7 gives
        // [7, 3], sorted to [3, 7].
        Collections.sort(memberIds);
        // An existing pair is reused. Otherwise the server time difference is corrected first, and
        // Single.defer holds off building the document until that finishes, so its timestamps are
        // taken afterwards.
        addDisposable(findOneToOneConversation(memberIds)
                .flatMap(existing -> existing.isEmpty()
                        ? ChatHelper.correctServerDiffAsync().andThen(Single.defer(() -> writeConversation(memberIds)))
                        : Single.just(existing.get(0)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FrameSingleObserver<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        // Opening goes through prepareConversation, so a reused conversation the
                        // user had deleted still hides its older messages.
                        if (view != null) {
                            prepareConversation(conversation, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "createConversation: ", e);
                        if (view != null) {
                            view.showSnackbarError(R.string.please_try_again);
                        }
                    }
                }));
    }

    /**
     * Only a two-member list, the user plus one other, can match an existing conversation. A lone
     * user or a group gets an empty list, so a new conversation is always written for them.
     */
    private Single<List<Conversation>> findOneToOneConversation(List<Long> memberIds) {
        if (memberIds.size() != 2) {
            return Single.just(new ArrayList<>());
        }
        // whereEqualTo on an array matches only an identical array in the same order, hence the
        // sorted list. One match is enough, so the read is limited to one.
        return ChatTaskHelper.toSingle(firestoreInteractor.getConversationsCollectionRef()
                        .whereEqualTo("member_ids", memberIds)
                        .limit(1)
                        .get())
                .map(snapshot -> FirestoreHelper.getList(Conversation.class, snapshot));
    }

    private Single<Conversation> writeConversation(List<Long> memberIds) {
        final long now = ChatHelper.getNowForChat();
        // document() makes a new random id locally, before anything is written. The id is stored
        // in the object too, so the row knows it.
        final DocumentReference document = firestoreInteractor.getConversationsCollectionRef().document();
        final Conversation conversation = new Conversation();
        conversation.setId(document.getId());
        conversation.setMemberIds(memberIds);
        // The creator is the only admin. The empty lists and map make these fields present from
        // the first write.
        conversation.setAdminIds(new ArrayList<>(Collections.singletonList(getMyId())));
        conversation.setTypingIds(new ArrayList<>());
        conversation.setMutedUserIds(new ArrayList<>());
        conversation.setActionMap(new HashMap<>());
        // created and updated share one timestamp, so the new conversation sorts at the top of the
        // list query.
        conversation.setCreatedAt(now);
        conversation.setUpdatedAt(now);
        return ChatTaskHelper.toCompletable(document.set(conversation))
                .andThen(Single.fromCallable(() -> {
                    telemetry.trackConversationStart(conversation);
                    return conversation;
                }));
    }

    @Override
    public void updateChatUserOnlineStatus(boolean isOnline) {
        // The status goes to the users document named by the chat user's id. Merge keeps that
        // document's other fields and writes only id, online and updated_at.
        final ChatUser chatUser = ChatUserHelper.initCurrentUser();
        final Map<String, Object> status = new HashMap<>();
        status.put("id", chatUser.getId());
        status.put("online", isOnline);
        status.put("updated_at", ChatHelper.getNowForChat());
        // There is no observeOn because nothing here touches the view; only failures are logged.
        addDisposable(ChatTaskHelper.toCompletable(firestoreInteractor.getUsersCollectionRef()
                        .document(chatUser.getId()).set(status, SetOptions.merge()))
                .subscribeOn(Schedulers.io())
                .subscribeWith(new FrameCompletableObserver() {
                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "updateChatUserOnlineStatus: ", e);
                    }
                }));
    }
}
