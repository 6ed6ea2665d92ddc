/*
 * Adapts one-shot Play Services tasks to RxJava. When subscribed, each method attaches success and
 * failure listeners to the task and forwards the outcome to the emitter.
 */
package com.zalviren.carbon.view.home.pages.chatkit;

import com.google.android.gms.tasks.Task;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Turns the Firestore tasks of the chat screens into Rx types, so the presenters chain them like
 * their other work.
 */
public final class ChatTaskHelper {

    private ChatTaskHelper() {
    }

    /**
     * For reads: the task's result, which must not be null.
     */
    public static <T> Single<T> toSingle(Task<T> task) {
        // The listeners are given no executor, so Tasks calls them on the main thread whatever
        // subscribeOn was used. Disposing only stops delivery; the task itself keeps running.
        return Single.create(emitter -> task
                .addOnSuccessListener(result -> {
                    // The disposed check drops a result that arrives after the subscriber has
                    // gone.
                    if (!emitter.isDisposed()) emitter.onSuccess(result);
                })
                .addOnFailureListener(e -> {
                    if (!emitter.isDisposed()) emitter.onError(e);
                }));
    }

    /**
     * For writes, whose result is nothing.
     */
    public static Completable toCompletable(Task<?> task) {
        return Completable.create(emitter -> task
                .addOnSuccessListener(result -> {
                    if (!emitter.isDisposed()) emitter.onComplete();
                })
                .addOnFailureListener(e -> {
                    if (!emitter.isDisposed()) emitter.onError(e);
                }));
    }
}
