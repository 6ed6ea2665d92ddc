/*
 * Records activity lifecycle transitions as breadcrumbs and installs the process-wide
 * uncaught-exception handler each time an activity is created. On a crash, that handler counts it
 * through the optional ExceptionCallback or the review manager's crash counter, unless the
 * is_developing flag is set. It then hands the crash to the earlier default handler, or finishes
 * the captured activity and exits. Resume and stop events also drive ChatHelper: each resume
 * corrects the server time difference, and stopping the current activity marks chat time invalid.
 */
package com.zalviren.carbon.provider.widget;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.provider.helper.ChatHelper;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.provider.manager.error.ReOpenAppManager;
import com.drarerex.frame.provider.utils.DateHelper;

public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = AppLifecycleHandler.class.getSimpleName();

    private static final int START_DELAY = 500;
    private static final int EXIT_DELAY = 3500;
    /**
     * Exit code passed to System.exit when the installed crash handler has no earlier handler to
     * delegate to.
     */
    private static final int EXIT_STATUS = 2;

    /**
     * Optional; it is null when built with the one-argument constructor, and when set it takes the
     * place of the review manager's crash count.
     */
    private final ExceptionCallback exceptionCallback;
    /**
     * Handler that was the default when this class first captured a non-null one; the installed
     * handler passes every crash on to it. It is only written under the instance lock.
     */
    private Thread.UncaughtExceptionHandler priorExceptionHandler;
    private final CarbonReviewManager carbonReviewManager;

    /**
     * Builds a handler with no exception callback, so reported crashes go to the review manager's
     * crash counter.
     */
    public AppLifecycleHandler(CarbonReviewManager carbonReviewManager) {
        this(carbonReviewManager, null);
    }

    public AppLifecycleHandler(CarbonReviewManager carbonReviewManager, ExceptionCallback exceptionCallback) {
        this.exceptionCallback = exceptionCallback;
        this.carbonReviewManager = carbonReviewManager;
    }

    private void reOpenAppWithLog(final Activity activity, Thread thread, Throwable ex) {

        synchronized (this) {
            if (null != exceptionCallback) {
                exceptionCallback.onException(thread, ex);
                return;
            }

            final Intent intent = new SplashScreenActivity.Builder().clearTask(true).getStarterIntent(activity);
            final Context context = CarbonApp.getInstance().getBaseContext();

            final boolean shouldClean = ReOpenAppManager.shouldClean(context);

            Logger.debug(TAG, "reOpenAppWithLog() reOpen shouldClean: " + shouldClean);

            if (!shouldClean) {
                Logger.debug(TAG, "reOpenAppWithLog() reOpen count: " + ReOpenAppManager.getReOpenCount(context));
            } else {
                Logger.debug(TAG, "reOpenAppWithLog() reOpen isCleaned: " + ReOpenAppManager.clean(context));
            }

            carbonReviewManager.increaseCrashCount();

            Logger.error(TAG, "reOpenAppWithLog: ", ex);

            synchronized (this) {
                try {
                    wait(EXIT_DELAY);
                    final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                    final AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                    if (mgr != null) {
                        mgr.set(AlarmManager.RTC, DateHelper.nowMillis() + START_DELAY, pendingIntent);
                    }
                    activity.finish();
                    System.exit(EXIT_STATUS);

                } catch (Exception e) {
                    BreadcrumbHelper.logException(TAG, "reOpenAppWithLog: catch", e);
                    Thread.currentThread().interrupt();

                }
            }
        }
    }

    /**
     * Stores the given handler only while the field is still null, so the first non-null value is
     * kept and later calls leave it unchanged.
     */
    private synchronized void setPriorExceptionHandler(Thread.UncaughtExceptionHandler priorExceptionHandler) {
        if (this.priorExceptionHandler == null) {
            this.priorExceptionHandler = priorExceptionHandler;
        }
    }

    /**
     * Runs for every created activity, so the default handler is replaced each time, and the
     * newest handler holds the most recently created activity.
     */
    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        BreadcrumbHelper.leaveBreadcrumb(TAG, "onActivityCreated:" + activity.getLocalClassName());
        // The current default is captured before it is replaced, so the new handler can pass
        // crashes on to it.
        setPriorExceptionHandler(Thread.getDefaultUncaughtExceptionHandler());
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                try {
                    // Crash reporting is skipped while the is_developing resource flag is true;
                    // delegation and exit below still run either way.
                    if (!ResourceHelper.getBoolean(R.bool.is_developing)) {
                        if (null != exceptionCallback) {
                            exceptionCallback.onException(thread, ex);
                        } else {
                            carbonReviewManager.increaseCrashCount();
                        }
                    }
                } catch (Exception e) {
                    // A failure while recording the crash is logged and swallowed, so the crash
                    // still reaches the prior handler or the exit path.
                    BreadcrumbHelper.logException(TAG, "uncaughtException: catch: ", e);
                }

                // With a prior handler present, that handler decides what happens to the process;
                // otherwise the captured activity is finished and the process exits with
                // EXIT_STATUS.
                if (priorExceptionHandler != null) {
                    priorExceptionHandler.uncaughtException(thread, ex);
                } else {
                    try {
                        activity.finish();
                    } catch (Exception e) {
                        Logger.error(TAG, "uncaughtException: activityFinish ", e);
                    }
                    System.exit(EXIT_STATUS);
                }
            }
        });
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        BreadcrumbHelper.leaveBreadcrumb(TAG, "onActivityDestroyed:" + activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        BreadcrumbHelper.leaveBreadcrumb(TAG, "onActivityPaused:" + activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        BreadcrumbHelper.leaveBreadcrumb(TAG, "onActivityResumed:" + activity.getLocalClassName());
        // Every resume asks the chat helper to correct its server time difference.
        ChatHelper.correctServerDiff();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, @NonNull Bundle outState) {
        BreadcrumbHelper.leaveBreadcrumb(TAG, "onActivitySaveInstanceState:" + activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        BreadcrumbHelper.leaveBreadcrumb(TAG, "onActivityStarted:" + activity.getLocalClassName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        BreadcrumbHelper.leaveBreadcrumb(TAG, "onActivityStopped:" + activity.getLocalClassName());

        try {
            // Only the stop of the activity that the frame manager tracks as current marks chat
            // time invalid; stops of other activities leave it alone.
            if (activity == FrameActivityManager.getInstance().getCurrentActivity()) {

                ChatHelper.setTimeNotValid();
            }
        } catch (Exception e) {
            Logger.error(TAG, "onActivityStopped: ", e);
            // A failed lookup of the current activity is treated the same as a stop of the current
            // activity.
            ChatHelper.setTimeNotValid();
        }
    }

    /**
     * Receives the crashing thread and throwable from the installed handler, and takes over crash
     * reporting from the review manager when supplied.
     */
    public interface ExceptionCallback {
        void onException(Thread thread, Throwable throwable);
    }
}
