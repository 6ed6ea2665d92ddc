/*
 * Persists one review-prompt state object as JSON in the default shared preferences under a single
 * key, and opens the app's store page. Subclasses load themselves through
 * getReviewManagerInstance, which restores the stored JSON or builds a fresh instance.
 * setAlreadyShown writes the whole object back at once. Clearing stores an empty string and then
 * calls the subclass hook.
 */
package com.drarerex.frame.provider.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.drarerex.frame.R;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public abstract class FrameReviewManager {
    private static final String TAG = "FrameReviewManager";
    
    private static final String KEY_REVIEW_HOLDER = "reviewHolder";
    
    /**
     * Not transient, so Gson includes it in the stored JSON along with any subclass fields.
     */
    private boolean alreadyShown;
    
    @Nullable
    protected static <T extends FrameReviewManager>
    T getReviewManagerInstance(Class<T> clazz) {
        SharedPreferences sp = getSharedPreferencesInstance();
        String string = sp.getString(KEY_REVIEW_HOLDER, "");
        Gson gson = FrameApp.getInstance().getGsonInstance();
        // An empty stored string, as left by clearing, makes Gson return null, which falls through
        // to a new instance.
        T reviewHolder = gson.fromJson(string, clazz);
        if(reviewHolder == null) {
            try {
                // Needs an accessible no-argument constructor; if creation fails, the error is
                // logged and null is returned.
                reviewHolder = clazz.newInstance();
            } catch(Throwable e) {
                Logger.error(TAG, "getReviewManagerInstance: ", e);
            }
        }
        return reviewHolder;
    }
    
    private static SharedPreferences getSharedPreferencesInstance() {
        return PreferenceManager.getDefaultSharedPreferences(FrameApp.getInstance());
    }
    
    public static void openGooglePlayStore() {
        Context context = FrameApp.getInstance();
        
        String packageNameInUse = ResourceHelper.getPackageName();
        try {
            Uri uri = Uri.parse(ResourceHelper.getFormattedString(R.string.play_store_intent_uri, packageNameInUse));
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is needed because the intent is started from the application context, not
            // an activity.
            goToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                            | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            );
            context.startActivity(goToMarket);
        } catch(ActivityNotFoundException e) {
            Logger.error(TAG, "openGooglePlayStore: ", e);
            
            // When no app handles the store URI, the same package name is opened through the
            // fallback web URL instead.
            OpenUriProvider.openActionViewUrl(context, ResourceHelper.getFormattedString(R.string.play_store_fallback_url, packageNameInUse));
        }
    }
    
    protected abstract void doAfterClearInstance();
    
    public Completable clearReviewInstanceAsync() {
        // No scheduler is set, so the write runs on whichever thread subscribes.
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                clearReviewInstanceSync();
                emitter.onComplete();
            }
        });
    }
    
    public void clearReviewInstanceSync() {
        getSharedPreferencesInstance()
                .edit()
                .putString(KEY_REVIEW_HOLDER, "")
                .commit();
        doAfterClearInstance();
    }
    
    public boolean isAlreadyShown() { return alreadyShown; }
    
    public void setAlreadyShown(boolean alreadyShown) {
        this.alreadyShown = alreadyShown;
        // Each change is written through at once, serialising the whole object.
        storeReviewHolderInstance(this);
    }
    
    protected final synchronized <T extends FrameReviewManager>
    void storeReviewHolderInstance(T reviewHolder) {
        // Null clears the stored state instead of storing anything.
        if(reviewHolder == null) {
            clearReviewInstanceSync();
            return;
        }
        SharedPreferences sp = getSharedPreferencesInstance();
        Gson gson = FrameApp.getInstance().getGsonInstance();
        // Serialises with the runtime class so that subclass fields are included.
        String json = gson.toJson(reviewHolder, reviewHolder.getClass());
        sp.edit()
                .putString(KEY_REVIEW_HOLDER, json)
                .commit();
    }
    
    public abstract boolean willShowPromptSync();
    
    public Single<Boolean> willShowPromptAsync() {
        // Single.just evaluates willShowPromptSync right away on the calling thread, when this
        // method is called. The schedulers only affect delivery, which lands on the main thread.
        return Single.just(willShowPromptSync())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
