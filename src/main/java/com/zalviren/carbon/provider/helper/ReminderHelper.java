/*
 * Keeps one stored Reminder per session together with an AlarmManager alarm that matches it. A
 * reminder option is a number of minutes before the session starts. All times are epoch seconds
 * and become milliseconds only when the alarm is set. Every path that stores a reminder schedules
 * its alarm, and every path that deletes one cancels its alarm first, so the table and the pending
 * alarms stay in step. The alarm's PendingIntent uses the reminder id as its request code, so
 * setting a session's reminder again replaces its earlier alarm.
 */
package com.zalviren.carbon.provider.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.Reminder;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.enums.ReminderOption;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.service.reminder.ReminderReceiver;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.widget.dialog.AlertDialogFragment;

import io.reactivex.rxjava3.core.Completable;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Session reminders: a {@link Reminder} row per session, and an alarm that wakes
 * {@link ReminderReceiver} the chosen number of minutes before the session starts.
 */
public class ReminderHelper {
    private static final String TAG = ReminderHelper.class.getSimpleName();

    /**
     * The action and extras that createAlarmIntent puts on the alarm's intent, one extra per
     * Reminder field.
     */
    public static final String ACTION_REMINDER = "com.zalviren.action.REMINDER";
    public static final String EXTRA_REMINDER_ID = "reminder_id";
    public static final String EXTRA_REMINDER_OPTION = "reminder_option";
    public static final String EXTRA_SESSION_ID = "reminder_session_id";
    public static final String EXTRA_SESSION_NAME = "reminder_session_name";
    public static final String EXTRA_COMPONENT_ID = "reminder_component_id";
    public static final String EXTRA_EVENT_ID = "reminder_event_id";

    /**
     * Called with the option the user picked in the reminder dialog.
     */
    public interface OnReminderOptionSelectedListener {
        void onReminderOptionSelected(ReminderOption reminderOption);
    }

    private ReminderHelper() {
    }

    /**
     * The reminder's row id, one per session.
     */
    public static int getReminderId(long sessionId) {
        // Folds the 64-bit id into an int by xoring its two halves, so a small positive id keeps
        // its value: 5 gives 5. The same int is the row id and the PendingIntent request code,
        // which ties the alarm to the row.
        return (int) (sessionId ^ (sessionId >>> 32));
    }

    /**
     * The moment, in seconds, the reminder fires.
     */
    private static long getFireTimeSeconds(long sessionStartTime, int reminderOption) {
        // Multiplying by 60L keeps the product in long arithmetic. For example, a start of 10000
        // with option 15 fires at 10000 - 900 = 9100.
        return sessionStartTime - reminderOption * 60L;
    }

    private static long nowSeconds() {
        // Whole seconds, so it compares directly with session times stored in seconds.
        return System.currentTimeMillis() / 1000;
    }

    //region Options and dialog

    /**
     * "No reminder", then each reminder time that still lies in the future for a session starting
     * at the given time (seconds).
     */
    public static List<ReminderOption> getReminderOptions(long sessionStartTime) {
        List<ReminderOption> options = new ArrayList<>();
        // "No reminder" always comes first and is always offered, even for a session that has
        // already begun.
        options.add(ReminderOption.NO_REMINDER);
        long now = nowSeconds();
        for (ReminderOption option : ReminderOption.values()) {
            // For example, a session 20 minutes away gets only the 15-minute option, because 30
            // and 60 minutes before it are already past.
            if (option != ReminderOption.NO_REMINDER && getFireTimeSeconds(sessionStartTime, option.getValue()) > now) {
                options.add(option);
            }
        }
        return options;
    }

    @StringRes
    private static int getReminderOptionText(ReminderOption option) {
        // Any option without its own text falls through to the "none" text.
        switch (option) {
            case FIFTEEN_MIN:
                return R.string.reminder_fifteen_minutes;
            case THIRTY_MIN:
                return R.string.reminder_thirty_minutes;
            case SIXTY_MIN:
                return R.string.reminder_sixty_minutes;
            case NO_REMINDER:
            default:
                return R.string.reminder_none;
        }
    }

    /**
     * A dialog with one action per option; the selected option is shown in the accent colour.
     */
    public static void showReminderDialog(List<ReminderOption> reminderOptions, @Nullable ReminderOption selectedOption,
                                          OnReminderOptionSelectedListener listener) {
        DialogManager dialogManager = CarbonApp.getInstance().getDialogManager();
        // Without a dialog manager, nothing is shown and the listener is never called.
        if (dialogManager == null) {
            Logger.error(TAG, "showReminderDialog: no dialog manager", new NullPointerException());
            return;
        }
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder()
                .setTitle(ResourceHelper.getStringById(R.string.reminder_dialog_title))
                .setCancelable(true);
        for (ReminderOption option : reminderOptions) {
            // Each action captures its own option for its click listener. With a null selection,
            // every option is grey.
            builder = builder.addActionItem(getReminderOptionText(option))
                    .setTextColor(option == selectedOption ? R.color.color_accent : R.color.dark_gray)
                    .setOnClickListener(v -> listener.onReminderOptionSelected(option))
                    .addToBuilder();
        }
        dialogManager.showDialogFragment(builder);
    }

    /**
     * The reminder icon for a session row: none (-1) unless the session is in the user's agenda
     * and its component allows reminders; a set or unset bell otherwise.
     */
    @DrawableRes
    public static int getReminderDrawable(Session session, boolean isAdded, boolean isSessionReminderEnabled) {
        // -1 stands for no icon, so callers must test for it before using the result as a drawable
        // id.
        if (!isAdded || !isSessionReminderEnabled) {
            return -1;
        }
        Integer reminderTime = getReminderTime(session.getId());
        // A stored option of 0 or less shows the unset bell, the same as having no reminder.
        return reminderTime != null && reminderTime > 0 ? R.drawable.ic_reminder_on : R.drawable.ic_reminder_off;
    }

    /**
     * Minutes before the session its stored reminder fires, or null when none is stored.
     */
    @Nullable
    public static Integer getReminderTime(long sessionId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Only the first reminder stored for the session is read.
            Reminder reminder = realm.where(Reminder.class).equalTo("sessionId", sessionId).findFirst();
            return reminder != null ? reminder.getReminderOption() : null;
        }
    }

    //endregion

    //region Scheduling

    /**
     * Stores the session's reminder and sets its alarm; with no reminder option, or a time already
     * past, the session's reminder is removed instead.
     */
    public static Completable setReminder(Session session, long eventId, int reminderOption) {
        return Completable.fromAction(() -> {
            // Runs only when the Completable is subscribed, on whatever scheduler the caller
            // picks.
            long fireTime = getFireTimeSeconds(session.getStartTime(), reminderOption);
            // In each of these cases there is nothing to schedule, so any reminder stored for the
            // session is removed, whatever its event or component.
            if (reminderOption == ReminderOption.NO_REMINDER.getValue() || reminderOption <= 0 || fireTime <= nowSeconds()) {
                deleteReminder(session.getId(), null, null);
                return;
            }
            Reminder reminder = new Reminder();
            // The id comes from the session, so saving again overwrites the session's earlier row
            // instead of adding a second one.
            reminder.setId(getReminderId(session.getId()));
            reminder.setSessionId(session.getId());
            reminder.setComponentId(session.getComponentId());
            reminder.setEventId(eventId);
            reminder.setSessionStartTime(session.getStartTime());
            reminder.setSessionName(session.getName());
            reminder.setReminderOption(reminderOption);
            // The row is written before the alarm is set, and the alarm takes its time and extras
            // from this same object.
            RealmInteractorImpl.copyToRealmOrUpdateSync(reminder);
            scheduleAlarm(reminder);
        });
    }

    private static Context getContext() {
        return CarbonApp.getInstance();
    }

    private static PendingIntent createAlarmIntent(Reminder reminder) {
        Context context = getContext();
        Intent intent = new Intent(context, ReminderReceiver.class);
        intent.setAction(ACTION_REMINDER);
        intent.putExtra(EXTRA_REMINDER_ID, reminder.getId());
        intent.putExtra(EXTRA_REMINDER_OPTION, reminder.getReminderOption());
        intent.putExtra(EXTRA_SESSION_ID, reminder.getSessionId());
        intent.putExtra(EXTRA_SESSION_NAME, reminder.getSessionName());
        intent.putExtra(EXTRA_COMPONENT_ID, reminder.getComponentId());
        intent.putExtra(EXTRA_EVENT_ID, reminder.getEventId());
        // The same request code, action and receiver give back the same PendingIntent.
        // FLAG_UPDATE_CURRENT then refreshes its extras, and cancelAlarm can rebuild it to match.
        // FLAG_IMMUTABLE stops fill-in changes when it is sent.
        return PendingIntent.getBroadcast(context, reminder.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static void scheduleAlarm(Reminder reminder) {
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // AlarmManager takes milliseconds, hence the times 1000. Setting an alarm for a
            // PendingIntent that already has one replaces the earlier alarm.
            long fireTimeMillis = getFireTimeSeconds(reminder.getSessionStartTime(), reminder.getReminderOption()) * 1000;
            alarmManager.set(AlarmManager.RTC_WAKEUP, fireTimeMillis, createAlarmIntent(reminder));
        }
    }

    private static void cancelAlarm(Reminder reminder) {
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Intent matching ignores extras, so this finds the alarm even if the stored fields
            // have changed since it was set.
            alarmManager.cancel(createAlarmIntent(reminder));
        }
    }

    private static void cancelAndDelete(Realm realm, RealmResults<Reminder> reminders) {
        // Alarms are cancelled before the delete because createAlarmIntent reads each reminder's
        // fields, and deleted Realm objects can no longer be read.
        for (Reminder reminder : reminders) {
            cancelAlarm(reminder);
        }
        RealmInteractorImpl.deleteCascade(realm, reminders);
    }

    /**
     * Removes the session's reminder and its alarm; a given event or component id narrows the
     * match.
     */
    public static void deleteReminder(long sessionId, @Nullable Long eventId, @Nullable Long componentId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(transaction -> {
                // Without the optional ids, every reminder of the session is removed.
                RealmQuery<Reminder> query = transaction.where(Reminder.class).equalTo("sessionId", sessionId);
                if (eventId != null) {
                    query = query.equalTo("eventId", eventId);
                }
                if (componentId != null) {
                    query = query.equalTo("componentId", componentId);
                }
                cancelAndDelete(transaction, query.findAll());
            });
        }
    }

    /**
     * A session that moved: its reminder fires as far before the new start; one whose time has
     * now passed is removed. A given component id narrows the match.
     */
    public static void updateReminder(long sessionId, @Nullable Long componentId, long sessionStartTime) {
        Reminder reminder;
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmQuery<Reminder> query = realm.where(Reminder.class).equalTo("sessionId", sessionId);
            if (componentId != null) {
                query = query.equalTo("componentId", componentId);
            }
            // Copied before the Realm closes, because the reminder is changed and stored again
            // after that.
            reminder = RealmInteractorImpl.copyObjectProperties(realm, query.findFirst());
        }
        if (reminder == null) {
            return;
        }
        // The option is kept and only the start moves. For example, with option 30 and a new start
        // less than 30 minutes away, the reminder is deleted instead.
        if (getFireTimeSeconds(sessionStartTime, reminder.getReminderOption()) <= nowSeconds()) {
            deleteReminder(sessionId, null, componentId);
            return;
        }
        reminder.setSessionStartTime(sessionStartTime);
        RealmInteractorImpl.copyToRealmOrUpdateSync(reminder);
        // The rewritten row keeps the same id, so this alarm replaces the old one through the
        // shared request code.
        scheduleAlarm(reminder);
    }

    /**
     * Removes every reminder of the component's sessions; runs inside the caller's transaction.
     */
    public static void deleteRemindersByComponent(Realm realm, long componentId) {
        cancelAndDelete(realm, realm.where(Reminder.class).equalTo("componentId", componentId).findAll());
    }

    /**
     * Removes every reminder and its alarm (at sign out).
     */
    public static Completable cancelReminders() {
        return Completable.fromAction(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                // Every alarm is cancelled, then all rows are deleted in the same transaction.
                realm.executeTransaction(transaction -> cancelAndDelete(transaction, transaction.where(Reminder.class).findAll()));
            }
        });
    }

    /**
     * Sets the alarms of the stored reminders again (after a reboot clears them); reminders whose
     * time has passed are removed.
     */
    public static Completable resetReminders() {
        return Completable.fromAction(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                long now = nowSeconds();
                // Detached copies can be read while alarms are set, outside any transaction.
                List<Reminder> reminders = RealmInteractorImpl.copyArrayListProperties(realm, realm.where(Reminder.class).findAll());
                List<Integer> pastIds = new ArrayList<>();
                for (Reminder reminder : reminders) {
                    // Expired reminders are only collected here and are deleted together in one
                    // transaction after the loop.
                    if (getFireTimeSeconds(reminder.getSessionStartTime(), reminder.getReminderOption()) > now) {
                        scheduleAlarm(reminder);
                    } else {
                        pastIds.add(reminder.getId());
                    }
                }
                if (!pastIds.isEmpty()) {
                    realm.executeTransaction(transaction -> RealmInteractorImpl.deleteCascade(transaction,
                            transaction.where(Reminder.class).in("id", pastIds.toArray(new Integer[0])).findAll()));
                }
            }
        });
    }

    //endregion
}
