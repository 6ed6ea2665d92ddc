/*
 * Foreground service that rebuilds stored reminders, started from the boot broadcast. onCreate
 * posts a low-detail foreground notification right away. Each onStartCommand then runs
 * ReminderHelper.resetReminders on the io scheduler and stops itself once it completes or fails.
 * Subscriptions are held in one CompositeDisposable that is disposed when the service is
 * destroyed.
 */
package com.zalviren.carbon.provider.service.reminder

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder

import com.zalviren.carbon.R
import com.zalviren.carbon.provider.helper.NotificationHelper
import com.zalviren.carbon.provider.helper.ReminderHelper
import com.zalviren.carbon.view.splash.SplashScreenActivity
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.widget.FrameCompletableObserver

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class ReminderResetService : Service() {

    /**
     * Disposed in onDestroy, which cancels a reset still running when the service goes away.
     */
    val disposable = CompositeDisposable()

    private fun getNotificationPendingIntent(): PendingIntent {
        val notificationIntent = Intent(applicationContext, SplashScreenActivity::class.java)
        notificationIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK

        // Request code 0 is fixed, so every call yields the same PendingIntent with its content
        // updated.
        return PendingIntent.getActivity(
            applicationContext,
            0,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun setupNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelTitle = ResourceHelper.getString(
                R.string.reminder_notification_channel_name
            )
            NotificationHelper.createNotificationChannel(
                applicationContext,
                "sessionReminders",
                channelTitle,
                NotificationManager.IMPORTANCE_HIGH
            )
        }
    }

    private fun showNotification() {
        setupNotificationChannel()

        val notification = NotificationHelper.createNotification(
            context = this,
            channelId = "sessionReminders",
            title = ResourceHelper.getString(
                R.string.app_name
            ),
            content = ResourceHelper.getString(
                R.string.reset_reminder_notification_message
            ),
            pendingIntent = getNotificationPendingIntent()
        )
        // Promoting the service here satisfies the startForegroundService contract before any
        // reset work begins.
        startForeground(1, notification.build())
    }

    override fun onCreate() {
        super.onCreate()
        showNotification()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Each start command launches its own reset; completion and error both end in the same
        // stop path.
        disposable.add(
            ReminderHelper.resetReminders()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWith(object : FrameCompletableObserver() {

                    override fun onComplete() {
                        super.onComplete()
                        stop(startId)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        stop(startId)
                    }
                })
        )
        // If the process is killed, the service is not restarted.
        return START_NOT_STICKY
    }

    private fun stop(startId: Int) {
        // stopSelf(startId) stops the service only if no newer start command has arrived, so a
        // later reset keeps running.
        stopSelf(startId)
    }
}
