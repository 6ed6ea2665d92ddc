/*
 * Builds a ConversationOpener for a Firestore conversation so a message list can leave out
 * messages from before the current user deleted it. The Single emits once, from the read task's
 * success listener or its failure listener.
 */
package com.zalviren.carbon.provider.helper;

import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.google.firebase.firestore.DocumentReference;

import io.reactivex.rxjava3.core.Single;

/**
 * Opening a conversation's messages.
 */
public class MessagesHelper {

    private MessagesHelper() {
    }

    /**
     * Reads the conversation and gives where its message list starts for the current user: when
     * they deleted the conversation, or 0 to show every message.
     */
    public static Single<ConversationOpener> getConversationOpener(FirestoreInteractor firestoreInteractor, String conversationId) {
        return Single.create(emitter -> {
            // The conversation document is the parent of its messages subcollection, and a
            // top-level collection has no parent.
            DocumentReference conversationRef = firestoreInteractor.getMessagesCollectionRef(conversationId).getParent();
            if (conversationRef == null) {
                emitter.onError(new NullPointerException("No conversation document for id: " + conversationId));
                return;
            }
            conversationRef.get()
                    .addOnSuccessListener(snapshot -> {
                        Conversation conversation = snapshot != null ? snapshot.toObject(Conversation.class) : null;
                        // A missing document, a snapshot that maps to no conversation, or a
                        // deletion mark that is not a number all leave 0, so every message shows.
                        // A numeric mark of 1700 gives 1700.
                        long minCreatedAt = 0;
                        if (conversation != null) {
                            Object deletedAt = FirestoreHelper.getDesiredActionTakenAt(conversation,
                                    SessionManager.getCurrentUser().getId(), "deleted");
                            if (deletedAt instanceof Number) {
                                minCreatedAt = ((Number) deletedAt).longValue();
                            }
                        }
                        emitter.onSuccess(new ConversationOpener(minCreatedAt));
                    })
                    .addOnFailureListener(emitter::onError);
        });
    }
}
