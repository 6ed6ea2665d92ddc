/*
 * Broadcast receiver for two actions. After boot it starts ReminderResetService as a foreground
 * service to rebuild reminders. On the custom reminder action it first removes the fired reminder
 * through ReminderHelper and then posts the reminder notification. The notification is grouped
 * under a shared summary and opens the splash screen with the reminder's extras. Both branches
 * read reminder data only from the incoming intent's extras.
 */
package com.zalviren.carbon.provider.service.reminder

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.content.ContextCompat

import com.zalviren.carbon.R
import com.zalviren.carbon.provider.enums.ReminderOption
import com.zalviren.carbon.provider.helper.NotificationHelper
import com.zalviren.carbon.provider.helper.ReminderHelper
import com.zalviren.carbon.view.splash.SplashScreenActivity
import com.drarerex.frame.provider.helper.ResourceHelper

class ReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            // startForegroundService obliges the service to call startForeground soon, which
            // ReminderResetService does in onCreate.
            ContextCompat.startForegroundService(
                context,
                Intent(context, ReminderResetService::class.java)
            )
        } else if (intent.action == "com.zalviren.action.REMINDER") {
            // The stored reminder is deleted before the notification is shown, so a failure while
            // building the notification still leaves it removed.
            deleteReminder(intent)
            showNotification(context, intent)
        }
    }

    private fun deleteReminder(intent: Intent) {
        // A missing session id stays -1 and is passed on as is, while missing component and event
        // ids become null.
        val sessionId = intent.getLongExtra("reminder_session_id", -1)
        var componentId: Long? = intent.getLongExtra("reminder_component_id", -1)
        var eventId: Long? = intent.getLongExtra("reminder_event_id", -1)
        if (componentId == -1L) componentId = null
        if (eventId == -1L) eventId = null
        ReminderHelper.deleteReminder(sessionId, eventId, componentId)
    }

    private fun getNotificationPendingIntent(context: Context, reminderIntent: Intent): PendingIntent {
        val notificationIntent = Intent(context, SplashScreenActivity::class.java)
        // NEW_TASK is needed to start an activity from a receiver context; CLEAR_TASK replaces any
        // existing task with the splash screen.
        notificationIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        // All reminder extras are copied so the splash screen receives the same session, event and
        // component data.
        notificationIntent.putExtras(reminderIntent)

        // The request code is the reminder id, so each reminder gets its own PendingIntent and
        // keeps its own extras.
        return PendingIntent.getActivity(
            context,
            reminderIntent.getIntExtra("reminder_id", -1),
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun setupNotificationChannel(context: Context) {
        // Notification channels exist only from Android O; older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelTitle = ResourceHelper.getString(
                R.string.reminder_notification_channel_name
            )
            NotificationHelper.createNotificationChannel(
                context,
                "sessionReminders",
                channelTitle,
                NotificationManager.IMPORTANCE_HIGH
            )
        }
    }

    private fun showNotification(context: Context, intent: Intent) {
        setupNotificationChannel(context)

        // Reminders without an id all share -1, so each one replaces the previous notification.
        val id = intent.getIntExtra("reminder_id", -1)
        // The option's int value is used as a format argument of the message, and defaults to the
        // NO_REMINDER value.
        val reminder = intent.getIntExtra("reminder_option", ReminderOption.NO_REMINDER.value)
        val sessionName = intent.getStringExtra("reminder_session_name") ?: ""

        val notification = NotificationHelper.createNotification(
            context = context,
            channelId = "sessionReminders",
            title = ResourceHelper.getString(
                R.string.reminder_notification_title
            ),
            content = ResourceHelper.getFormattedString(
                R.string.reminder_notification_message,
                reminder,
                sessionName
            ),
            pendingIntent = getNotificationPendingIntent(context, intent),
            autoCancel = true,
            group = NotificationHelper.REMINDER_GROUP_KEY
        )
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val groupNotification = NotificationHelper.getSessionRemindersGroupSummaryNotification(context)
        // The child is posted before the group summary.
        manager.notify(id, notification.build())
        // The summary uses a fixed id, so each reminder re-posts the same single summary for the
        // group.
        manager.notify(NotificationHelper.REMINDER_GROUP_SUMMARY_ID, groupNotification.build())
    }
}
