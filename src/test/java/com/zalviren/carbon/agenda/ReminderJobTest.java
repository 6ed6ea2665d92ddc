/*
 * Tests session reminders through the alarm and notification services as Robolectric's shadows
 * expose them. Each test adds the keynote with a 15-minute reminder and waits until an alarm is
 * scheduled. One test then feeds push messages into the app's messaging service. The other
 * simulates a reboot, fires the alarm and follows the notification back to the session. Session
 * times are held in seconds and alarm times in milliseconds, so every expected trigger is (start −
 * 15 × 60) × 1000.
 */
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
import android.app.Service;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.service.reminder.ReminderReceiver;
import com.zalviren.carbon.provider.service.reminder.ReminderResetService;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.splash.SplashScreenActivity;

import io.realm.Realm;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * A session added with "15 minutes before" gets an alarm 15 minutes before its start,
 * set again after a reboot; when the alarm fires, the reminder shows as a notification that opens
 * the session. A push
 * about the session moving or going moves or removes the reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobTest {

    /**
     * The backend the app talks to; a new one is started before and stopped after each test.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = JobTestSupport.startBackend();
        JobTestSupport.forgetStoredData();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void aPushAboutAMovedSessionMovesItsReminderAndOneAboutARemovedSessionRemovesIt() throws Exception {
        addWithReminder();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The alarm is set after the reminder choice is handled, not at once, so the test waits
        // until the shadow holds one.
        waitUntil(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        // A new start two days from now, in seconds; with start = 1,000,000 the expected trigger
        // is (1,000,000 − 900) × 1000 = 999,100,000 ms.
        long start = System.currentTimeMillis() / 1000 + 2 * 24 * 3600;

        // Type "0" carries the moved session's new start and an end one hour later; the assertion
        // right after expects the alarm already moved once the push call returns.
        push(Map.of("type", "0", "component_id", "12", "sessions", "[{\"id\":1,\"start_time\":" + start + ",\"end_time\":" + (start + 3600) + "}]"));
        assertEquals((start - 15 * 60) * 1000, shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs());

        // Type "1" lists the ids of removed sessions; afterwards no alarm is left.
        push(Map.of("type", "1", "component_id", "12", "session_ids", "[1]"));
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    /** A push message delivered to the service the manifest declares for them. */
    private static void push(Map<String, String> data) throws Exception {
        // The service is looked up by the messaging action within this package, as the manifest
        // declares it. Taking the first match throws if none is declared.
        Context app = RuntimeEnvironment.getApplication();
        ResolveInfo declared = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0).get(0);
        // The found class is built as a service and given the message directly, so the test does
        // not depend on the service's class name.
        FirebaseMessagingService service = (FirebaseMessagingService) Robolectric.buildService(
                Class.forName(declared.serviceInfo.name).asSubclass(Service.class)).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("carbon@fcm").setData(data).build());
    }

    /** Opens the keynote from the agenda and adds it with a reminder 15 minutes before. */
    private static View addWithReminder() {
        HomeActivity home = openAgendaOf("alice@example.com", "alice123");
        View detail = openSession(home, "Opening Keynote");
        // Adding asks how early to remind; the dialog choice that follows sets the 15-minute
        // offset.
        JobTestSupport.click(detail.findViewById(R.id.action_add));
        chooseInDialog("15 minutes before");
        return detail;
    }

    @Test
    public void aReminderIsSetFifteenMinutesBeforeTheSessionAgainAfterBootAndFiresAsANotification() throws Exception {
        View detail = addWithReminder();

        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        waitUntil(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The detail's label must reflect the chosen reminder before the alarm time is compared.
        waitUntil(() -> ((TextView) detail.findViewById(R.id.text_reminder)).getText().toString().startsWith("Reminder: 15 "));
        long fireAtMs;
        try (Realm realm = Realm.getDefaultInstance()) {
            // The stored start is in seconds; 15 minutes are subtracted before converting to
            // milliseconds.
            long start = realm.where(Session.class).equalTo("id", 1L).findFirst().getStartTime();
            fireAtMs = (start - 15 * 60) * 1000;
        }
        assertEquals(fireAtMs, alarm.getTriggerAtMs());

        // a reboot clears the alarms; the boot broadcast starts the service that sets them again
        shadowOf(alarms).getNextScheduledAlarm();
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        // The boot broadcast goes straight to the receiver; what it starts is read back from the
        // application's started services.
        new ReminderReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ReminderResetService.class.getName(), started.getComponent().getClassName());
        // The service gets one start command (flags 0, start id 1) and stops itself when it has
        // set the alarms again, which the next wait detects.
        ReminderResetService service = Robolectric.buildService(ReminderResetService.class, started).create().startCommand(0, 1).get();
        waitUntil(() -> shadowOf(service).isStoppedBySelf());
        alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(fireAtMs, alarm.getTriggerAtMs());

        // fire it, as the alarm manager does at that time
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ReminderReceiver.class.getName(), fired.getComponent().getClassName());
        new ReminderReceiver().onReceive(app, fired);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id comes from the fired intent's "reminder_id" extra; if that extra is
        // missing, −1 finds no notification and the next assertion fails.
        Notification shown = shadowOf(notifications).getNotification(fired.getIntExtra("reminder_id", -1));
        assertNotNull(shown);
        assertTrue(shadowOf(shown).getContentText().toString().contains("Opening Keynote"));

        // tapped, it opens the session through the splash screen
        Robolectric.buildActivity(SplashScreenActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup();
        HomeActivity opened = Robolectric.buildActivity(HomeActivity.class, JobTestSupport.waitForStartedActivity()).setup().get();
        // Home must show the detail frame holding the keynote's description, not only reach home.
        waitUntil(() -> opened.findViewById(R.id.frame_agenda_detail_outer) != null
                && find(opened.findViewById(R.id.frame_agenda_detail_outer), "Where carbon goes next.") != null);
    }
}
