/*
 * Backs the message screen with Firestore. fetchMessageList reads one page of a conversation's
 * messages, newest first, inside a creation-time window. On the first call it also starts snapshot
 * listeners for the conversation document and for messages created since then, and records the
 * user's read time. Outgoing messages are built by createBaseMessageAsync, filled in per type,
 * written under their own id, and then set as the conversation's last_message. Listener
 * registrations and the camera output Uri are state shared between calls; both listeners are
 * removed when the view detaches. Most results come back on the main thread, and a null view is
 * checked before use.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.chatkit.Message;
import com.zalviren.carbon.model.chatkit.entity.Image;
import com.zalviren.carbon.model.entity.FirestoreVideoChat;
import com.zalviren.carbon.provider.helper.ChatHelper;
import com.zalviren.carbon.provider.helper.ChatUserHelper;
import com.zalviren.carbon.provider.helper.FirestoreHelper;
import com.zalviren.carbon.provider.manager.firebase.storage.FirebaseStorageInteractor;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.videochat.VideoChatInteractor;
import com.zalviren.carbon.view.home.pages.chatkit.ChatTaskHelper;
import com.zalviren.carbon.view.videochat.VideoChatNestActivity;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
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
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Reads a conversation's messages from Firestore page by page (newest first), listens for the
 * conversation and for messages written after it opened, and writes the user's messages: text,
 * pictures and answers to meeting offers. Message types: 1 text, 2 picture, 3 meeting offer, 6 video
 * chat.
 */
public class MessageListToolbarPresenterImpl extends BaseToolbarFragmentPresenterImpl<MessageListToolbarView>
        implements MessageListToolbarPresenter {

    /**
     * Used as the query limit for each page and returned by getItemPerPage.
     */
    private static final int ITEM_PER_PAGE = 20;
    /**
     * onActivityResult acts only on these two codes.
     */
    private static final int REQUEST_TAKE_PHOTO = 3001;
    private static final int REQUEST_CHOOSE_FROM_LIBRARY = 3002;

    private final FirestoreInteractor firestoreInteractor;
    private final FirebaseStorageInteractor firebaseStorageInteractor;
    private final MeetingInteractor meetingInteractor;
    private final VideoChatInteractor videoChatInteractor;

    /**
     * Kept so removeListeners can stop them; each call to listenForChanges replaces both.
     */
    private ListenerRegistration conversationListener;
    private ListenerRegistration messageListener;
    /**
     * Set by takePhoto as the camera's output target and read back in onActivityResult.
     */
    private Uri photoUri;

    public MessageListToolbarPresenterImpl(FirestoreInteractor firestoreInteractor,
                                           FirebaseStorageInteractor firebaseStorageInteractor,
                                           MeetingInteractor meetingInteractor,
                                           VideoChatInteractor videoChatInteractor) {
        this.firestoreInteractor = firestoreInteractor;
        this.firebaseStorageInteractor = firebaseStorageInteractor;
        this.meetingInteractor = meetingInteractor;
        this.videoChatInteractor = videoChatInteractor;
    }

    private static long getMyId() {
        return SessionManager.getCurrentUser().getId();
    }

    /**
     * Messages read back from Firestore carry only their sender's id; the list needs their user.
     */
    private static Message withUser(Message message) {
        // Mutates the message and returns the same object, so later uses see the user attached.
        if (message.getUser() == null) {
            message.setUser(ChatUserHelper.fromId(message.getSenderId()));
        }
        return message;
    }

    private DocumentReference getConversationDocument(String conversationId) {
        return firestoreInteractor.getConversationsCollectionRef().document(conversationId);
    }

    @Override
    public void detachView(boolean retainInstance) {
        removeListeners();
        super.detachView(retainInstance);
    }

    @Override
    public int getItemPerPage() {
        return ITEM_PER_PAGE;
    }

    @Override
    public void fetchMessageList(String conversationId, long maxCreatedAt, long minCreatedAt) {
        fetchMessageList(conversationId, maxCreatedAt, minCreatedAt, false);
    }

    @Override
    public void fetchMessageList(String conversationId, long maxCreatedAt, long minCreatedAt, boolean listenForNewMessages) {
        // Only the opening fetch passes true: it shows the loading state, listens from the current
        // chat time onward, and records the read time, which ConversationViewHolder compares
        // against to hide its unread dot.
        if (listenForNewMessages) {
            view.onLoadState();
            listenForChanges(conversationId, ChatHelper.getNowForChat());
            markAsRead(conversationId);
        }
        // Read once on the calling thread, before the map runs on the io scheduler.
        final long myId = getMyId();
        // Both bounds are exclusive, so a message created exactly at maxCreatedAt is not returned
        // again when that time is passed as the bound. At most 20 messages come back, newest
        // first.
        addDisposable(ChatTaskHelper.toSingle(firestoreInteractor.getMessagesCollectionRef(conversationId)
                        .whereLessThan("created_at", maxCreatedAt)
                        .whereGreaterThan("created_at", minCreatedAt)
                        .orderBy("created_at", Query.Direction.DESCENDING)
                        .limit(ITEM_PER_PAGE)
                        .get())
                .map(snapshot -> {
                    // Messages the user deleted stay hidden for the user only.
                    final List<Message> messages = new ArrayList<>();
                    for (Message message : FirestoreHelper.getList(Message.class, snapshot)) {
                        if (message.isNotDeleted(myId)) {
                            messages.add(withUser(message));
                        }
                    }
                    return messages;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FrameSingleObserver<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        if (view != null) {
                            view.addToEnd(messages);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "fetchMessageList: ", e);
                        if (view != null) {
                            view.onErrorState();
                        }
                    }
                }));
    }

    private synchronized void listenForChanges(String conversationId, long since) {
        // Clears any earlier registrations so that repeated opening fetches do not leave duplicate
        // listeners; this is synchronized together with removeListeners.
        removeListeners();
        conversationListener = getConversationDocument(conversationId).addSnapshotListener((snapshot, error) -> {
            if (error != null) {
                Logger.error(TAG, "listenForConversation: ", error);
                return;
            }
            if (snapshot == null || !snapshot.exists() || view == null) {
                return;
            }
            final Conversation conversation = FirestoreHelper.toObject(Conversation.class, snapshot);
            if (conversation != null) {
                view.setConversation(conversation);
            }
        });
        // Uses an inclusive lower bound, so a message created at the same instant the listener
        // starts is still heard.
        messageListener = firestoreInteractor.getMessagesCollectionRef(conversationId)
                .whereGreaterThanOrEqualTo("created_at", since)
                .orderBy("created_at")
                .addSnapshotListener((snapshot, error) -> {
                    if (error != null) {
                        Logger.error(TAG, "listenForNewMessages: ", error);
                        return;
                    }
                    if (snapshot == null || view == null) {
                        return;
                    }
                    for (DocumentChange change : snapshot.getDocumentChanges()) {
                        final Message message = FirestoreHelper.toObject(Message.class, change.getDocument());
                        if (message == null) {
                            continue;
                        }
                        // A document that was removed, or that the user deleted for themselves,
                        // leaves the list. Otherwise the view is asked to update the message in
                        // place, and the message is inserted only when the view reports it was not
                        // shown; withUser has already attached the user by then.
                        if (change.getType() == DocumentChange.Type.REMOVED || !message.isNotDeleted(getMyId())) {
                            view.onMessageRemove(message.getId());
                        } else if (!view.onMessageUpdate(withUser(message))) {
                            view.onMessageInsert(message);
                        }
                    }
                });
    }

    private synchronized void removeListeners() {
        if (conversationListener != null) {
            conversationListener.remove();
            conversationListener = null;
        }
        if (messageListener != null) {
            messageListener.remove();
            messageListener = null;
        }
    }

    /**
     * Records when the user last read the conversation (the "read" action), which clears its
     * unread mark.
     */
    private void markAsRead(String conversationId) {
        final HashMap<String, Object> updates = new HashMap<>();
        FirestoreHelper.putActionForType(updates, getMyId(), "read", ChatHelper.getNowForChat(), true);
        addDisposable(ChatTaskHelper.toCompletable(getConversationDocument(conversationId).update(updates))
                .subscribeOn(Schedulers.io())
                .subscribeWith(new FrameCompletableObserver() {
                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "markAsRead: ", e);
                    }
                }));
    }

    /**
     * Falls back to a list holding only the user when the view or its conversation's members are
     * not known yet.
     */
    private List<Long> getMemberIds() {
        final Conversation conversation = view != null ? view.getConversation() : null;
        return conversation != null && conversation.getMemberIds() != null
                ? conversation.getMemberIds() : Collections.singletonList(getMyId());
    }

    /**
     * Writes the message, then makes it the conversation's last one.
     */
    private Completable writeMessage(String conversationId, Message message) {
        final Map<String, Object> updates = new HashMap<>();
        updates.put("last_message", message);
        updates.put("updated_at", message.getUpdatedAt());
        // The conversation update is deferred so it is built and sent only after the message write
        // succeeds; if the write fails, the conversation's last_message and updated_at are left
        // unchanged.
        return ChatTaskHelper.toCompletable(firestoreInteractor.getMessagesCollectionRef(conversationId)
                        .document(message.getId()).set(message))
                .andThen(Completable.defer(() -> ChatTaskHelper.toCompletable(
                        getConversationDocument(conversationId).update(updates))));
    }

    private void sendMessage(String conversationId, int type, MessageFiller filler) {
        // The base message is created first, the filler adds the type-specific content, and then
        // the message is written; any failure shows a retry snackbar.
        addDisposable(FirestoreHelper.createBaseMessageAsync(getMyId(), type, getMemberIds())
                .flatMapCompletable(message -> {
                    filler.fill(message);
                    return writeMessage(conversationId, message);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FrameCompletableObserver() {
                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "sendMessage: ", e);
                        if (view != null) {
                            view.showSnackbarError(R.string.please_try_again);
                        }
                    }
                }));
    }

    @Override
    public void sendTextMessage(String conversationId, String text) {
        sendMessage(conversationId, 1, message -> message.setText(text));
    }

    @Override
    public void updateTypingStatus(String conversationId, boolean isTyping) {
        final Object myId = getMyId();
        // arrayUnion and arrayRemove change only this user's entry, so other members' typing state
        // in the same array is kept.
        addDisposable(ChatTaskHelper.toCompletable(getConversationDocument(conversationId)
                        .update("typing_ids", isTyping ? FieldValue.arrayUnion(myId) : FieldValue.arrayRemove(myId)))
                .subscribeOn(Schedulers.io())
                .subscribeWith(new FrameCompletableObserver() {
                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "updateTypingStatus: ", e);
                    }
                }));
    }

    /**
     * Deletes the messages for the user only: the user leaves their not-deleted list, and their
     * "deleted" action, which the list reads (Message.isNotDeleted), hides each message from them.
     */
    @Override
    public void deleteMessages(String conversationId, List<Message> messages) {
        // Builds one update per message: the user's "deleted" action, stamped with the message's
        // creation time, and removal of the user from not_deleted_list.
        final List<Completable> deletes = new ArrayList<>();
        for (Message message : messages) {
            final HashMap<String, Object> updates = new HashMap<>();
            FirestoreHelper.putActionForType(updates, getMyId(), "deleted", message.getCreatedAtLong(), true);
            updates.put("not_deleted_list", FieldValue.arrayRemove((Object) getMyId()));
            deletes.add(ChatTaskHelper.toCompletable(firestoreInteractor.getMessagesCollectionRef(conversationId)
                    .document(message.getId())
                    .update(updates)));
        }
        // concat runs the updates one at a time and stops at the first failure, leaving earlier
        // ones applied. An empty list completes at once and still calls onMessageListRemove.
        addDisposable(Completable.concat(deletes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FrameCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onMessageListRemove();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "deleteMessages: ", e);
                        if (view != null) {
                            view.showSnackbarError(R.string.please_try_again);
                        }
                    }
                }));
    }

    @Override
    public void takePhoto() {
        try {
            // Creates an empty MediaStore entry for the camera to write into. If that fails, the
            // Uri is null, and onActivityResult then falls back to the Uri returned in the result
            // intent.
            photoUri = view.getBaseActivity().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } catch (Exception e) {
            Logger.error(TAG, "takePhoto: ", e);
            photoUri = null;
        }
        startForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri),
                REQUEST_TAKE_PHOTO);
    }

    @Override
    public void chooseFromLibrary() {
        startForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CHOOSE_FROM_LIBRARY);
    }

    private void startForResult(Intent intent, int requestCode) {
        try {
            // Started from the fragment returned by getSelf; a failure, such as no app handling
            // the intent, is logged and shown as a snackbar.
            view.getSelf().startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Logger.error(TAG, "startForResult: ", e);
            view.showSnackbarError(R.string.please_try_again);
        }
    }

    /**
     * The picture chosen or taken is uploaded to Firebase Storage and sent by its download URL; a
     * result without one is not sent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_CHOOSE_FROM_LIBRARY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A camera result uses the Uri prepared in takePhoto when there is one; otherwise, and for
        // the library picker, the Uri comes from the result intent. When neither gives a Uri, the
        // error is shown.
        final Uri uri = requestCode == REQUEST_TAKE_PHOTO && photoUri != null ? photoUri
                : data != null ? data.getData() : null;
        if (uri == null) {
            view.showSnackbarError(R.string.please_try_again);
            return;
        }
        // The id is taken before the upload, so the picture is sent to the conversation that was
        // open when the result came in.
        final String conversationId = view.getConversationId();
        addDisposable(firebaseStorageInteractor.uploadChatImage(conversationId, uri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FrameSingleObserver<String>() {
                    @Override
                    public void onSuccess(String url) {
                        // The picture is sent as type 2 only after the upload returns its URL.
                        sendMessage(conversationId, 2, message -> message.setImage(new Image(url)));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "onActivityResult: upload ", e);
                        if (view != null) {
                            view.showSnackbarError(R.string.please_try_again);
                        }
                    }
                }));
    }

    /**
     * Only a conversation of two can have a meeting: it is offered to the other member.
     */
    @Override
    public void proposeMeeting(Conversation conversation) {
        if (conversation == null || conversation.getMemberIds() == null) {
            return;
        }
        final long myId = getMyId();
        // The offer goes to the first non-null member other than the user; with no such member,
        // nothing happens. The Long is unboxed, so ids are compared by value.
        for (Long memberId : conversation.getMemberIds()) {
            if (memberId != null && memberId != myId) {
                view.addRequestMeetingFragment(memberId, conversation.getId());
                return;
            }
        }
    }

    /**
     * Answers the offer, marks the offer's message as answered, then posts the answer in the
     * conversation (a text message whose sender's meeting_response action holds it). The open list
     * hears only messages created since it opened, so the shown offer is updated here.
     */
    @Override
    public void respondMeeting(String conversationId, Message message, boolean isAccept) {
        if (message == null || message.getMeeting() == null) {
            return;
        }
        final long myId = getMyId();
        // The steps run in order, and a failure stops the rest: the backend records the answer,
        // the offer message is marked answered, a type 1 message is created, given this user's
        // meeting_response action, and written as the conversation's last message. The defer keeps
        // the Firestore update from starting before the backend call succeeds.
        addDisposable(meetingInteractor.respondMeeting(message.getMeeting().getId(), isAccept)
                .andThen(Completable.defer(() -> ChatTaskHelper.toCompletable(firestoreInteractor
                        .getMessagesCollectionRef(conversationId).document(message.getId())
                        .update(FirestoreHelper.getMeetingResponsePath(), true))))
                .andThen(FirestoreHelper.createBaseMessageAsync(myId, 1, getMemberIds()))
                .flatMapCompletable(response -> {
                    response.addAction(FirestoreHelper.prepareActionForType(myId, "meeting_response",
                            response.getCreatedAtLong(), isAccept), myId);
                    return writeMessage(conversationId, response);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FrameCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // Updates the local copy so the shown offer changes without a new
                        // snapshot.
                        message.getMeeting().setResponded(true);
                        if (view != null) {
                            view.onMessageUpdate(message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "respondMeeting: ", e);
                        if (view != null) {
                            view.showSnackbarError(R.string.please_try_again);
                        }
                    }
                }));
    }

    /**
     * The backend starts the video chat and posts it in the conversation.
     */
    @Override
    public void sendVideoChatRequest(Conversation conversation) {
        if (conversation == null) {
            return;
        }
        addDisposable(videoChatInteractor.sendVideoChatRequest(conversation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FrameCompletableObserver() {
                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "sendVideoChatRequest: ", e);
                        if (view != null) {
                            view.showSnackbarError(R.string.please_try_again);
                        }
                    }
                }));
    }

    @Override
    public void joinVideoChat(Conversation conversation, Message message) {
        final FirestoreVideoChat videoChat = message != null ? message.getVideoChat() : null;
        // Joining needs a conversation and a video chat with an id that reports itself available;
        // anything else shows the retry snackbar.
        if (conversation == null || videoChat == null || videoChat.getId() == null || !videoChat.isAvailable()) {
            view.showSnackbarError(R.string.please_try_again);
            return;
        }
        new VideoChatNestActivity.Builder()
                .videoChatType("oneOnOne")
                .videoChatId(videoChat.getId())
                .conversationId(conversation.getId())
                .start(view.getBaseActivity());
    }

    /**
     * Fills in what a message of one type carries.
     */
    private interface MessageFiller {
        void fill(Message message);
    }
}
