package com.zalviren.carbon.provider.helper

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.zalviren.carbon.R
import com.drarerex.frame.provider.helper.ResourceHelper

/**
 * Helps to create notifications, also helps to create notification channels.
 */
object NotificationHelper {

    /**
     * Channel id for reminders. The group summary builders post to this channel too, so it has to
     * be created before either summary is shown.
     */
    const val REMINDER_NOTIFICATION_CHANNEL_ID = "sessionReminders"
    const val REMINDER_GROUP_KEY = "com.zalviren.REMINDER"
    /**
     * The summary ids are fixed, so posting a group's summary again replaces its earlier summary
     * instead of adding a second one.
     */
    const val REMINDER_GROUP_SUMMARY_ID = 101
    const val SESSION_UPDATE_GROUP_KEY = "com.zalviren.SESSION_UPDATE"
    const val SESSION_UPDATE_GROUP_SUMMARY_ID = 102

    /**
     * Prepare simple notification with basic params.
     *
     * @param context Context
     * @param channelId channelId
     * @param title title
     * @param content content
     * @param pendingIntent pendingIntent
     * @param priority priority
     * @param autoCancel autoCancel
     * @param hasBigTextStyle hasBigTextStyle
     * @param ticker ticker
     * @param group group
     * @return Notification builder
     */
    @JvmStatic
    fun createNotification(
        context: Context, channelId: String, title: String?,
        content: String?, pendingIntent: PendingIntent, priority: Int = NotificationCompat.PRIORITY_DEFAULT,
        ticker: CharSequence? = null,
        autoCancel: Boolean = false, hasBigTextStyle: Boolean = false,
        group: String? = null
    ): NotificationCompat.Builder {
        val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Sound comes from the default notification ringtone URI; on Android O and higher the
        // channel settings decide sound, lights and priority, so these builder values only apply
        // to older versions.
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(notificationIcon) // notification icon
            .setColor(ResourceHelper.getColor(R.color.color_accent))
            .setLights(android.R.color.holo_orange_dark, 1000, 1000)
            .setAutoCancel(autoCancel)
            .setSound(alarmSound)
            .setPriority(priority)
            .setContentIntent(pendingIntent) // Set the intent that will fire when the user taps the notification
        if (ticker != null) {
            builder.setTicker(ticker)
        }
        if (title != null) {
            builder.setContentTitle(title)
        }
        if (content != null) {
            // Big text style is set only when content exists, because it would have nothing to
            // expand without it.
            if (hasBigTextStyle) {
                builder.setStyle(NotificationCompat.BigTextStyle().bigText(content))
            }
            // The plain content text is still set so the collapsed view shows the content even
            // when big text style is on.
            builder.setContentText(content)
        }
        if (group != null) {
            // Notifications built here are always group children. The summary for a group is built
            // separately, by the group summary builders below.
            builder.setGroupSummary(false)
            builder.setGroup(group)
        }
        return builder
    }

    /**
     * Prepare notification channel for the Android version Oreo (or higher).
     *
     * @param context Context
     * @param channelId channelId
     * @param channelName channelName
     * @param channelImportance channelImportance
     * @param channelDescription channelDescription
     * @param enableLights enableLights
     * @param lightColor lightColor
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @JvmStatic
    fun createNotificationChannel(
        context: Context, channelId: String, channelName: String,
        channelImportance: Int, channelDescription: String? = null, enableLights: Boolean? = false,
        @ColorInt lightColor: Int? = null
    ) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val mChannel = NotificationChannel(channelId, channelName, channelImportance)
        // Optional settings are applied only when they are given. A null value leaves the
        // channel's own default in place.
        if (channelDescription != null) {
            mChannel.description = channelDescription
        }
        if (enableLights != null) {
            mChannel.enableLights(enableLights)
        }
        if (lightColor != null) {
            mChannel.lightColor = lightColor
        }
        // Once a channel exists, most of its settings cannot be changed by creating it again under
        // the same id, so changes to these values may not reach users who already have the
        // channel.
        notificationManager.createNotificationChannel(mChannel)
    }

    /**
     * Builds the group summary for session reminders. The key must match the group passed to
     * createNotification for reminder notifications.
     */
    @JvmStatic
    fun getSessionRemindersGroupSummaryNotification(context: Context): NotificationCompat.Builder {
        return getBasicRemindersNotificationSummaryBuilder(context)
            .setGroup(REMINDER_GROUP_KEY)
    }

    /**
     * Session update summaries also use the reminder channel; only the group key is different.
     */
    @JvmStatic
    fun getSessionUpdateGroupSummaryNotification(context: Context): NotificationCompat.Builder {
        return getBasicRemindersNotificationSummaryBuilder(context)
            .setGroup(SESSION_UPDATE_GROUP_KEY)
    }

    private fun getBasicRemindersNotificationSummaryBuilder(context: Context): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, REMINDER_NOTIFICATION_CHANNEL_ID)
            .setGroupSummary(true)
            .setSmallIcon(notificationIcon)
            .setAutoCancel(true)
            .setColor(ResourceHelper.getColor(R.color.color_accent))
    }

    /**
     * White-label builds show a generic small icon instead of the branded one.
     */
    @get:DrawableRes
    private val notificationIcon: Int
        get() = if (CarbonAppInfoHelper.isWhiteLabel) R.drawable.ic_default_notification else R.drawable.ic_notification
}
