/*
 * Asks one question in the Ask Us component of event 1 and checks it twice: on the list where it
 * was sent, and on a list opened again, which has to get it from the backend. Both lists are
 * QANestActivity instances started through startNext, and the question is typed into the chat
 * input and sent with its button.
 */
package com.zalviren.carbon.live;

import com.stfalcon.chatkit.messages.MessageInput;
import com.zalviren.carbon.JobTestSupport;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.view.event.qanda.QANestActivity;
import com.zalviren.carbon.view.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The event's Q&A component lists questions; a question asked is stored by the backend and
 * listed, waiting for review where the Q&A is moderated.
 */
@RunWith(RobolectricTestRunner.class)
public class QAJobTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = JobTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void anAskedQuestionIsStoredAndListed() {
        HomeActivity home = JobTestSupport.signInToHome("alice@example.com", "alice123");
        LiveSteps.openLanding(home, 1);

        // the "Ask Us" Q&A component (type 16, id 24 in the seed), tapped on the landing
        LiveSteps.tapComponent(home, "Ask Us");
        QANestActivity qa = LiveSteps.startNext(QANestActivity.class);
        // waitForView returns a View, so the cast relies on message_input being the chat library's
        // MessageInput.
        MessageInput input = (MessageInput) JobTestSupport.waitForView(qa, R.id.message_input);
        JobTestSupport.type(input.getInputEditText(), "Is there a recording of the keynote?");
        // the list takes a question only once its first load has started (until then the text
        // stays in the input): send until it is taken, as a user would
        JobTestSupport.waitUntil(() -> {
            // Each poll taps send again, and an emptied field shows that the list took the text,
            // which ends the wait.
            input.getButton().performClick();
            return input.getInputEditText().length() == 0;
        });
        LiveSteps.waitForText(qa, "Is there a recording of the keynote?");
        // this Q&A is moderated: the question waits for review
        LiveSteps.waitForText(qa, "Waiting for review");

        // opened again, the list comes from the backend, which stored the question
        LiveSteps.tapComponent(home, "Ask Us");
        QANestActivity again = LiveSteps.startNext(QANestActivity.class);
        // Finding the question and its review state in this new activity shows that the backend
        // kept both.
        LiveSteps.waitForText(again, "Is there a recording of the keynote?");
        LiveSteps.waitForText(again, "Waiting for review");
    }
}
