/*
 * Checks the services under the app's jobs, using Robolectric and the default Realm. It covers AES
 * sealing of chat text keyed by a conversation id, a session that survives a rebuilt Dagger
 * component, and chat messages written to and queried from a Firestore collection per
 * conversation. It also covers alarms scheduled by ReminderHelper and the notifications
 * ReminderReceiver builds from them. Each test starts from an emptied Realm, so nothing stored by
 * one test is seen by the next. Asynchronous work is awaited either with blocking calls or with
 * await, which subscribes on the io scheduler and polls until a value or an error has arrived.
 */
package com.zalviren.carbon.rules;

import static com.zalviren.carbon.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.dagger.core.AppComponent;
import com.zalviren.carbon.dagger.core.AppModule;
import com.zalviren.carbon.dagger.core.ContextModule;
import com.zalviren.carbon.dagger.core.DaggerAppComponent;
import com.zalviren.carbon.model.chatkit.Message;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.enums.ReminderOption;
import com.zalviren.carbon.provider.helper.FirestoreHelper;
import com.zalviren.carbon.provider.helper.ReminderHelper;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.service.reminder.ReminderReceiver;
import com.zalviren.carbon.view.home.pages.chatkit.ChatTaskHelper;
import com.drarerex.frame.provider.manager.crypto.CryptoAesClient;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.Query;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The managers the jobs rest on: chat encryption, the session kept over a restart, chat
 * messages in Firestore and session reminders.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerRulesTest {

    /**
     * Runs before every test: deleteAll inside one transaction wipes every Realm table, so
     * sessions and other objects written by an earlier test cannot change what this one reads.
     */
    @Before
    public void emptyStore() {
        // try-with-resources closes the instance, because Realm instances are counted per thread
        // and an unclosed one stays open.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(Realm::deleteAll);
        }
    }

    /**
     * Returns the component held by the running application, so every call reaches the same object
     * graph; restart below builds a separate one instead.
     */
    private static AppComponent app() {
        return CarbonApp.getInstance().getAppComponent();
    }

    /** Runs off the main thread and idles the main looper (Firebase answers there) until it ends. */
    private static <T> T await(Single<T> single) {
        // A thread-safe list, because the callbacks run on an io thread while the test thread
        // polls it; a Single signals once, so at most one element ever arrives.
        List<Object> result = new CopyOnWriteArrayList<>();
        // Both callbacks feed the same list, so its first element is either the value or the
        // Throwable.
        single.subscribeOn(Schedulers.io()).subscribe(result::add, result::add);
        waitUntil(() -> !result.isEmpty());
        // An error is rethrown as an AssertionError whose cause is the original, which fails the
        // test with the real failure attached.
        if (result.get(0) instanceof Throwable) {
            throw new AssertionError((Throwable) result.get(0));
        }
        // The cast holds because a non-Throwable entry can only come from onSuccess of a
        // Single<T>.
        @SuppressWarnings("unchecked") T value = (T) result.get(0);
        return value;
    }

    @Test
    public void chatTextSealedByOneClientOpensInAnotherOnlyForItsConversation() {
        // Initialisation is awaited before any client is used; the three CryptoAesClient instances
        // below are built outside the component, and the test expects them to agree with each
        // other.
        app().cryptoInteractor().initialize().blockingAwait();
        // The second argument is the conversation id, so the sealed text is bound to conversation
        // conv-1-3.
        String sealed = new CryptoAesClient().encrypt("See you in the lobby", "conv-1-3").blockingGet();
        assertNotEquals("See you in the lobby", sealed);

        assertEquals("See you in the lobby", new CryptoAesClient().decrypt(sealed, "conv-1-3").blockingGet());
        // Opening with another conversation's id does not throw: the result is the sealed input
        // unchanged, so a caller cannot detect the wrong key from an exception.
        assertEquals(sealed, new CryptoAesClient().decrypt(sealed, "conv-1-4").blockingGet());
    }

    @Test
    public void aStoredSessionIsRestoredByTheNextStartUntilItIsCleared() {
        // Builds a signed-in session by hand, then writes it with the synchronous Realm copy, as a
        // stored sign-in would be.
        SessionManager stored = new SessionManager();
        stored.setToken("token-1");
        User alice = new User();
        alice.setId(1);
        alice.setEmail("alice@example.com");
        stored.setUser(alice);
        RealmInteractorImpl.copyToRealmOrUpdateSync(stored);

        // A freshly built component yields a new session manager, and the test expects it to read
        // the token and user back from Realm.
        SessionManager restored = restart().sessionManager();
        assertEquals("token-1", restored.getToken());
        assertEquals("alice@example.com", restored.getUser().getEmail());

        // clearSession must also remove the stored copy: the next rebuilt component finds neither
        // a token nor a user.
        restored.clearSession().blockingAwait();
        SessionManager afterSignOut = restart().sessionManager();
        assertNull(afterSignOut.getToken());
        assertNull(afterSignOut.getUser());
    }

    /**
     * Imitates a cold start: new module instances build a new object graph over the same
     * application, while the default Realm keeps its data.
     */
    private static AppComponent restart() {
        return DaggerAppComponent.builder()
                .appModule(new AppModule())
                .contextModule(new ContextModule(CarbonApp.getInstance()))
                .build();
    }

    @Test
    public void aChatMessageIsWrittenAndReadBackInItsConversationOnly() {
        FirestoreInteractor firestore = app().firestoreInteractor();
        // Builds a message from sender 1 with users 1 and 3 in its not-deleted list; both values
        // are checked again after the read.
        Message hello = await(FirestoreHelper.createBaseMessageAsync(1, 0, Arrays.asList(1L, 3L)));
        hello.setText("See you in the lobby");
        CollectionReference messages = firestore.getMessagesCollectionRef("conv-1-3");
        // The Firebase write Task is turned into a Completable and then into a Single of true only
        // so that await, which takes Singles, can wait for it.
        await(ChatTaskHelper.toCompletable(messages.document(hello.getId()).set(hello)).toSingleDefault(true));

        // Same query as a chat page: created_at below the message's time plus one, so a message
        // created at T passes the bound T + 1, above 0, newest first, at most 20.
        List<Message> page = FirestoreHelper.getList(Message.class, await(ChatTaskHelper.toSingle(messages
                .whereLessThan("created_at", hello.getCreatedAtLong() + 1)
                .whereGreaterThan("created_at", 0)
                .orderBy("created_at", Query.Direction.DESCENDING)
                .limit(20)
                .get())));
        assertEquals(1, page.size());
        Message read = page.get(0);
        assertEquals(hello.getId(), read.getId());
        assertEquals("See you in the lobby", read.getText());
        assertEquals(1L, read.getSenderId());
        assertEquals(Arrays.asList(1L, 3L), read.getNotDeletedList());
        // Another conversation's collection is empty, so messages are kept apart by the
        // conversation id in the collection path.
        assertTrue(FirestoreHelper.getList(Message.class,
                await(ChatTaskHelper.toSingle(firestore.getMessagesCollectionRef("conv-1-2").get()))).isEmpty());
    }

    @Test
    public void aSessionReminderAlarmsAtTheChosenTimeBeforeTheStartAndIsClearedByNoReminder() {
        Session session = new Session(31);
        session.setName("Keynote");
        session.setComponentId(5);
        // The start is in whole seconds, two hours (7200 s) ahead, so a 30-minute reminder falls
        // 5400 s from now, still in the future.
        int start = (int) (System.currentTimeMillis() / 1000) + 2 * 3600;
        session.setStartTime(start);
        AlarmManager alarms = (AlarmManager) CarbonApp.getInstance().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager shadowAlarms = shadowOf(alarms);

        // The trigger is expected at the start minus 30 minutes in milliseconds: a start S gives
        // (S - 1800) * 1000.
        ReminderHelper.setReminder(session, 2, ReminderOption.THIRTY_MIN.getValue()).blockingAwait();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowAlarms.getNextScheduledAlarm();
        assertEquals((start - 30 * 60) * 1000L, alarm.getTriggerAtMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(31L, fired.getLongExtra(ReminderHelper.EXTRA_SESSION_ID, 0));
        assertEquals("Keynote", fired.getStringExtra(ReminderHelper.EXTRA_SESSION_NAME));
        // The chosen option is kept per session id as minutes, 30 here.
        assertEquals(Integer.valueOf(30), ReminderHelper.getReminderTime(31));

        // NO_REMINDER removes the scheduled alarm and forgets the stored minutes, so both reads
        // below return null.
        ReminderHelper.setReminder(session, 2, ReminderOption.NO_REMINDER.getValue()).blockingAwait();
        assertNull(shadowAlarms.getNextScheduledAlarm());
        assertNull(ReminderHelper.getReminderTime(31));
    }

    @Test
    public void anEarlierReminderNotificationStillOpensItsOwnSession() {
        Context app = CarbonApp.getInstance();
        // Two sessions with the same start time each get an alarm, so their notifications need
        // distinct ids and content intents.
        for (long id : new long[] {31, 32}) {
            Session session = new Session(id);
            session.setName("Talk " + id);
            session.setStartTime((int) (System.currentTimeMillis() / 1000) + 2 * 3600);
            ReminderHelper.setReminder(session, 2, ReminderOption.THIRTY_MIN.getValue()).blockingAwait();
        }
        ShadowAlarmManager shadowAlarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // getNextScheduledAlarm removes the alarm it returns, so these two calls yield two
        // different alarms.
        Intent earlier = shadowOf(shadowAlarms.getNextScheduledAlarm().operation).getSavedIntent();
        Intent later = shadowOf(shadowAlarms.getNextScheduledAlarm().operation).getSavedIntent();
        // Both reminders fire, earlier first, so the second notification has a chance to disturb
        // the first one's content intent.
        new ReminderReceiver().onReceive(app, earlier);
        new ReminderReceiver().onReceive(app, later);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the reminder id the alarm intent carries; -1 is only the default
        // for a missing extra.
        Notification shown = shadowOf(notifications).getNotification(earlier.getIntExtra(ReminderHelper.EXTRA_REMINDER_ID, -1));
        // Tapping the earlier notification must open the session of its own alarm, not that of the
        // one fired last.
        assertEquals(earlier.getLongExtra(ReminderHelper.EXTRA_SESSION_ID, 0),
                shadowOf(shown.contentIntent).getSavedIntent().getLongExtra(ReminderHelper.EXTRA_SESSION_ID, 0));
    }
}
