/*
 * Reads a conversation document and rebuilds its member users from the stored ids. It then fetches
 * the user's accepted connections and keeps those that are members, in member order. The
 * conversation reaches the view from inside the chain, and the member connections reach it
 * afterwards through the observer. The mute and add-member writes use Firestore's array union and
 * remove, which change single entries instead of replacing the stored list. A successful add
 * reloads the whole detail. Every callback checks view for null because the view may be gone when
 * a result arrives.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.detail;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.chatkit.ChatUser;
import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.provider.helper.ChatUserHelper;
import com.zalviren.carbon.provider.helper.FirestoreHelper;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.home.pages.chatkit.ChatTaskHelper;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Reads a conversation from Firestore with its members (those among the user's connections), and
 * writes the user's mute switch and the members added.
 */
public class ConversationDetailPresenterImpl extends BaseToolbarFragmentPresenterImpl<ConversationDetailView>
        implements ConversationDetailPresenter {

    private final FirestoreInteractor firestoreInteractor;
    private final ConnectionInteractor connectionInteractor;
    private final UserInteractor userInteractor;
    private final CarbonTelemetryListener telemetry;

    public ConversationDetailPresenterImpl(FirestoreInteractor firestoreInteractor, ConnectionInteractor connectionInteractor,
                                           UserInteractor userInteractor, CarbonTelemetryListener telemetry) {
        this.firestoreInteractor = firestoreInteractor;
        this.connectionInteractor = connectionInteractor;
        this.userInteractor = userInteractor;
        this.telemetry = telemetry;
    }

    /**
     * Reads the session user on every call. If getCurrentUser returned null, this would throw a
     * NullPointerException.
     */
    private static long getMyId() {
        return SessionManager.getCurrentUser().getId();
    }

    private DocumentReference getConversationDocument(String conversationId) {
        return firestoreInteractor.getConversationsCollectionRef().document(conversationId);
    }

    @Override
    public void executeConversationDetail(String conversationId) {
        // The load state is shown first; the observer later replaces it with the content state or
        // the error state.
        view.onLoadState();
        addDisposable(ChatTaskHelper.toSingle(getConversationDocument(conversationId).get())
                .map(snapshot -> {
                    // Both a missing document and a null from toObject become the
                    // NullPointerException below. It is raised inside map, so it ends in onError
                    // and the error state, and null is never passed downstream.
                    final Conversation conversation = snapshot.exists()
                            ? FirestoreHelper.toObject(Conversation.class, snapshot) : null;
                    if (conversation == null) {
                        throw new NullPointerException("No conversation " + conversationId);
                    }
                    // Firestore keeps the members' ids only: the conversation's members are made from them.
                    final ArrayList<ChatUser> members = new ArrayList<>();
                    // A null id list throws here, inside map, so the chain goes straight to the
                    // error state and the connection fetch never runs.
                    for (Long memberId : conversation.getMemberIds()) {
                        members.add(ChatUserHelper.fromId(memberId));
                    }
                    conversation.setMembers(members);
                    return conversation;
                })
                .flatMap(conversation -> connectionInteractor.getWholeAcceptedConnectionList()
                        .map(connections -> {
                            // This map sits before observeOn, so it may run off the main thread.
                            // The view call is therefore posted with runOnMainThread. The header
                            // can appear before the participant list does.
                            if (view != null) {
                                view.runOnMainThread(() -> setConversation(conversation));
                            }
                            // The filtered list is the Single's result and is delivered to
                            // onSuccess on the main thread.
                            return getMemberConnections(conversation, connections);
                        }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FrameSingleObserver<ArrayList<Connection>>() {
                    @Override
                    public void onSuccess(ArrayList<Connection> members) {
                        // An empty member list still gives the content state, not a no-data state.
                        if (view != null) {
                            view.fillParticipantList(members);
                            view.onContentState();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "executeConversationDetail: ", e);
                        if (view != null) {
                            view.onErrorState();
                        }
                    }
                }));
    }

    /**
     * The null check repeats because this runs later, posted from the chain, when the view may
     * have detached.
     */
    private void setConversation(Conversation conversation) {
        if (view == null) {
            return;
        }
        view.setConversation(conversation);
        final List<Long> mutedUserIds = conversation.getMutedUserIds();
        // The user counts as muted only if their id is in the stored list; a null list means not
        // muted. getMyId is boxed to Long, so contains compares it with the Long entries by value.
        view.updateConversationMute(mutedUserIds != null && mutedUserIds.contains(getMyId()));
    }

    /**
     * The user's connections who are members of the conversation, in the order of its members.
     */
    private static ArrayList<Connection> getMemberConnections(Conversation conversation, List<Connection> connections) {
        // Example: member ids [7, 3, 9] with connections for users 3 and 7 give [connection of 7,
        // connection of 3]. Member 9 has no matching connection and is left out.
        final ArrayList<Connection> members = new ArrayList<>();
        final List<Long> memberIds = conversation.getMemberIds();
        if (memberIds == null) {
            return members;
        }
        for (Long memberId : memberIds) {
            for (Connection connection : connections) {
                // Connections without a user and null member ids are skipped. The break keeps only
                // the first matching connection for each member id.
                if (connection.getUser() != null && memberId != null && connection.getUser().getId() == memberId) {
                    members.add(connection);
                    break;
                }
            }
        }
        return members;
    }

    @Override
    public void updateMuteStatus(String conversationId, boolean mute) {
        // Kept as a boxed Long, so the array change stores the same numeric value that
        // setConversation later looks for.
        final Object myId = getMyId();
        // arrayUnion adds the id only if it is absent, and arrayRemove removes every copy of it.
        // Sending the same request twice therefore changes nothing more.
        addDisposable(ChatTaskHelper.toCompletable(getConversationDocument(conversationId)
                        .update("muted_user_ids", mute ? FieldValue.arrayUnion(myId) : FieldValue.arrayRemove(myId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FrameCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // The switch is set only after the write succeeds.
                        if (view != null) {
                            view.updateConversationMute(mute);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "updateMuteStatus: ", e);
                        if (view != null) {
                            // The switch goes back to the state that is stored.
                            view.updateConversationMute(!mute);
                            view.showSnackbarError(R.string.please_try_again);
                        }
                    }
                }));
    }

    @Override
    public void addParticipantsToConversation(Conversation conversation, String[] participantIds) {
        // Ids are stored as numbers, like the existing member_ids. For example, "42" becomes 42L.
        // A non-numeric string throws a NumberFormatException here, before any write starts.
        final Object[] ids = new Object[participantIds.length];
        for (int i = 0; i < participantIds.length; i++) {
            ids[i] = Long.parseLong(participantIds[i]);
        }
        // The array is passed as varargs, so each id is a separate union element. Ids that are
        // already members are not added again.
        addDisposable(ChatTaskHelper.toCompletable(getConversationDocument(conversation.getId())
                        .update("member_ids", FieldValue.arrayUnion(ids)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FrameCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // Telemetry runs on every successful write, before the view check, so it
                        // is recorded even when the view is gone.
                        telemetry.trackConversationUserAdd(conversation, participantIds);
                        if (view != null) {
                            // Reloads the detail so the new members show up; this passes through
                            // the load state again.
                            executeConversationDetail(conversation.getId());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "addParticipantsToConversation: ", e);
                        if (view != null) {
                            view.showSnackbarError(R.string.please_try_again);
                        }
                    }
                }));
    }
}
