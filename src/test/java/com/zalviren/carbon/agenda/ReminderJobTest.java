package com.zalviren.carbon.agenda;

import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static com.zalviren.carbon.agenda.AgendaJobTest.chooseInDialog;
import static com.zalviren.carbon.agenda.AgendaJobTest.find;
import static com.zalviren.carbon.agenda.AgendaJobTest.openAgendaOf;
import static com.zalviren.carbon.agenda.AgendaJobTest.openSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.service.reminder.ReminderReceiver;
import com.zalviren.carbon.provider.service.reminder.ReminderResetService;
import com.zalviren.carbon.view.home.HomeActivity;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Job 12: a session added with "15 minutes before" gets an alarm 15 minutes before its start,
 * set again after a reboot; when the alarm fires, the reminder shows as a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = JobTestSupport.startBackend();
        AgendaJobTest.forgetStoredData();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void aReminderIsSetFifteenMinutesBeforeTheSessionAgainAfterBootAndFiresAsANotification() throws Exception {
        HomeActivity home = openAgendaOf("alice@example.com", "alice123");
        View detail = openSession(home, "Opening Keynote");
        JobTestSupport.click(detail.findViewById(R.id.action_add));
        chooseInDialog("15 minutes before");

        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        waitUntil(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        waitUntil(() -> ((TextView) detail.findViewById(R.id.text_reminder)).getText().toString().startsWith("Reminder: 15 "));
        long fireAtMs;
        try (Realm realm = Realm.getDefaultInstance()) {
            long start = realm.where(Session.class).equalTo("id", 1L).findFirst().getStartTime();
            fireAtMs = (start - 15 * 60) * 1000;
        }
        assertEquals(fireAtMs, alarm.getTriggerAtMs());

        // a reboot clears the alarms; the boot broadcast starts the service that sets them again
        shadowOf(alarms).getNextScheduledAlarm();
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        new ReminderReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ReminderResetService.class.getName(), started.getComponent().getClassName());
        ReminderResetService service = Robolectric.buildService(ReminderResetService.class, started).create().startCommand(0, 1).get();
        waitUntil(() -> shadowOf(service).isStoppedBySelf());
        alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(fireAtMs, alarm.getTriggerAtMs());

        // fire it, as the alarm manager does at that time
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ReminderReceiver.class.getName(), fired.getComponent().getClassName());
        new ReminderReceiver().onReceive(app, fired);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(fired.getIntExtra("reminder_id", -1));
        assertNotNull(shown);
        assertTrue(shadowOf(shown).getContentText().toString().contains("Opening Keynote"));
    }
}
