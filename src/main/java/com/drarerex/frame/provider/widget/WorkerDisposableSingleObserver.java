package com.drarerex.frame.provider.widget;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.OfflineErrorManager;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.NetworkUtil;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.view.base.BaseView;

import io.reactivex.rxjava3.observers.DisposableSingleObserver;

/**
 * Single observer that drives the BaseView's loading, content and error states; the success value
 * is ignored, so subclasses must override onSuccess to use it.
 */
public class WorkerDisposableSingleObserver<T> extends DisposableSingleObserver<T> {
    protected String TAG = getClass().getSimpleName();

    protected final BaseView baseView;
    protected final boolean changeContentStateOnSuccess;
    protected boolean showError;
    protected boolean showLoadMoreInBeginning;
    /**
     * Separate from the Completable observer's copy: holds the last error of any Single observer,
     * with its time.
     */
    private static Throwable throwable;
    private static long timestamp;

    /**
     * By default don't change loading state on onSuccess
     * @param baseView the baseView corresponding to this observer
     */
    public WorkerDisposableSingleObserver(BaseView baseView)
    {
        this(baseView, false);
    }


    /**
     * Select to change loading status on success
     * @param baseView the baseView corresponding to this observer
     * @param changeContentStateOnSuccess true to change loading status, false otherwise
     */
    public WorkerDisposableSingleObserver(BaseView baseView, boolean changeContentStateOnSuccess) {
        this(baseView, changeContentStateOnSuccess, true);
    }

    /**
     * Select to change loading status on success and show the error to user (default: yes)
     * @param baseView the baseView corresponding to this observer
     * @param changeContentStateOnSuccess true to change loading status, false otherwise
     * @param showError true to show error to user, false otherwise (default: true)
     */
    public WorkerDisposableSingleObserver(BaseView baseView, boolean changeContentStateOnSuccess, boolean showError) {
        this(baseView, changeContentStateOnSuccess, showError, true);
    }

    /**
     * Select to change loading status on success and show the error to user and show load more in beginning (default: yes)
     * @param baseView the baseView corresponding to this observer
     * @param changeContentStateOnSuccess true to change loading status, false otherwise
     * @param showError true to show error to user, false otherwise (default: true)
     * @param showLoadMoreInBeginning true to show load more in beginning, false otherwise (default: true)
     */
    public WorkerDisposableSingleObserver(BaseView baseView,
                                          boolean changeContentStateOnSuccess,
                                          boolean showError,
                                          boolean showLoadMoreInBeginning) {
        this.baseView = baseView;
        this.changeContentStateOnSuccess = changeContentStateOnSuccess;
        this.showError = showError;
        this.showLoadMoreInBeginning = showLoadMoreInBeginning;
    }

    /**
     * If it's onSuccess, we change the content state to complete when requested
     */
    @Override public void onSuccess(T t)
    {
        // Each view call is wrapped so a failing view cannot stop onEnd from running.
        if(changeContentStateOnSuccess) {
            try {
                baseView.onContentState();
            } catch (Exception e) {
                Logger.error(TAG, "onSuccess: ", e);
            }
        }

        onEnd();
    }

    /**
     * If there is an error we must do the following:
     * - log it
     * - change loading state to complete
     * - get the error message using the throwable
     * - show the error message
     * - callback error back
     * @param throwable the throwable
     */
    @Override public void onError(Throwable throwable) {
        // Records the error before anything else, so it is stored even if a later step throws.
        WorkerDisposableSingleObserver.setThrowable(throwable);
        DialogManager.logUnexpectedError(TAG + "onError: view: " + baseView, throwable);

        try {
            // Content state is always restored on error, whatever changeContentStateOnSuccess
            // says.
            baseView.onContentState();
        } catch (Exception e) {
            Logger.error(TAG, "onError: ", e);
        }

        String errorMessage;
        // OnPurposeException messages are shown as they are; every other error gets a generic
        // string.
        if(throwable instanceof OnPurposeException)
        {
            errorMessage = throwable.getMessage();
        }
        else {
            // Both offline and an offline-type error give the no-connection message.
            if (NetworkUtil.isConnected() && !OfflineErrorManager.isOfflineError(throwable)) {
                errorMessage = ResourceHelper.getString(R.string.error_unexpected);
            } else {
                errorMessage = ResourceHelper.getString(R.string.error_no_connection);
            }
        }

        if(showError) {
            try {
                // An empty message shows no snackbar.
                if(TextUtilsFrame.isStringNotEmpty(errorMessage)) {
                    baseView.showSnackbarError(errorMessage);
                }
            } catch (Exception e)
            {
                Logger.error(TAG, "onError: ", e);
            }
        }

        // Runs the subclass hook before onEnd, so onEnd can rely on the error already being
        // handled.
        onError(errorMessage, throwable);
        onEnd();
    }

    /**
     * By default, on error we don't handle anything, but we let inheritors handle it
     * @param errorMessage the error message
     */
    protected void onError(String errorMessage) {}

    /**
     * By default, on error we don't handle anything, but we let inheritors handle it
     * @param errorMessage the error message
     * @param throwable the throwable
     */
    protected void onError(String errorMessage, Throwable throwable) {
        // The default forwards to the single-argument hook, so subclasses may override either one.
        onError(errorMessage);
    }

    /**
     * By default on end we don't handle anything, but we let inheritors handle it
     */
    protected void onEnd() {}

    @Override protected void onStart() {
        super.onStart();

        // Runs on subscription, before any result arrives.
        if(showLoadMoreInBeginning) {
            try {
                baseView.onLoadMoreState();
            } catch (Exception e) {
                Logger.error(TAG, "onStart: ", e);
            }
        }
    }

    public static synchronized Throwable getThrowable() {
        return throwable;
    }

    /**
     * Not synchronized, unlike the throwable getter, so it may not match the throwable read in a
     * separate call.
     */
    public static long getTimestamp() {
        return WorkerDisposableSingleObserver.timestamp;
    }

    public synchronized static void setThrowable(Throwable throwable) {
        WorkerDisposableSingleObserver.throwable = throwable;
        // Throwable and time are written together under the class lock.
        WorkerDisposableSingleObserver.timestamp = DateHelper.nowMillis();
    }
}
