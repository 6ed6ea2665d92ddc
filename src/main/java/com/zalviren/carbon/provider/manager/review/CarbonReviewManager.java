/*
 * Decides whether to show an app-review prompt and shows it, through one shared instance whose
 * counters and feedback fields are passed to storeReviewHolderInstance after most changes. Callers
 * raise counters with the increase methods. willShowPromptSync then checks that the prompt was not
 * already shown and that three prerequisites hold: no crash recorded, at least 10 logins and no
 * conversation dialog. It then tries four triggers in a fixed order and records the first match as
 * the trigger type. showAppReviewPrompt marks the prompt shown and collects either a yes or
 * written feedback through callbacks, which setWillBeSent and the getters then hold.
 */
package com.zalviren.carbon.provider.manager.review;

import android.content.DialogInterface;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.ItemExchange;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.SessionExchange;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.FrameReviewManager;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.dialog.ActionItem;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class CarbonReviewManager extends FrameReviewManager {

    private static final String TAG = "CarbonReviewManager";
    private static CarbonReviewManager instance;

    /**
     * Each counter is compared against one of these MIN or MAX values, and the increase methods
     * clamp the counter to that same value, so a counter never grows past the point where its
     * check flips.
     */
    private static final int MIN_LOGIN_COUNT = 10;
    /**
     * Ratings count as full stars only when they equal this value exactly, because the Realm
     * queries filter with equalTo.
     */
    public static final float FULL_START_RATING = 5f;
    private static final int MIN_FULL_STAR_RATING_COUNT = 1;
    private static final int MAX_CONVERSATION_COUNT = 1;
    /**
     * The login trigger needs 10 * 4 = 40 logins, and loginCount is capped at this value.
     */
    private static final int MIN_PROMPT_LOGIN_COUNT = MIN_LOGIN_COUNT * 4;
    private static final int MIN_MY_AGENDA_SESSION_COUNT = 5;
    private static final int MIN_POST_COUNT = 2;
    private static final int MAX_CRASH_COUNT = 1;

    private int crashCount;
    private int intercomDialogCount;
    private int loginCount;
    private int fullStarRatingCount;
    private int postCount;

    /**
     * -1 is both the starting value and the value that doAfterClearInstance restores.
     */
    private long eventId = -1;
    private long submitTime;
    private boolean willBeSent;
    private boolean response;
    private String feedback;
    private String triggerType;

    /**
     * Uses the instance returned by FrameReviewManager.getReviewManagerInstance when there is one;
     * only when that returns null is a new instance created and registered with
     * storeReviewHolderInstance. The method is synchronized, so two threads calling it at the same
     * time cannot both create an instance.
     */
    public static synchronized CarbonReviewManager getInstance() {
        if (instance == null) {
            CarbonReviewManager reviewManagerInstance =
                FrameReviewManager.getReviewManagerInstance(CarbonReviewManager.class);

            if (reviewManagerInstance != null) {
                instance = reviewManagerInstance;
            } else {
                instance = new CarbonReviewManager();
                instance.storeReviewHolderInstance(instance);
            }
        }
        return instance;
    }

    /**
     * Returns true when Realm holds at least five SessionExchange rows marked isAttending; for
     * example, four attending sessions gives false. The try-with-resources closes the Realm it
     * opens on every path.
     */
    private boolean isAttendanceMatches() {
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmResults<SessionExchange> sessionResults = realm.where(SessionExchange.class)
                                                                .equalTo("isAttending", true)
                                                                .findAll();

            List<SessionExchange> sessionList =
                RealmInteractorImpl.copyArrayListProperties(realm, sessionResults);

            return sessionList.size() >= MIN_MY_AGENDA_SESSION_COUNT;
        }
    }

    private synchronized boolean isCrashMatches() {
        return crashCount < MAX_CRASH_COUNT;
    }

    /**
     * Returns true at once when the cached count is already at least 1. Otherwise it looks for
     * sessions rated exactly FULL_START_RATING, then for items, and caches how many it found. The
     * cached value is the raw match count (three 5-star sessions stores 3), while
     * increaseFullStarRatingCount caps at 1; either value passes the check at the top next time.
     */
    private boolean isFullStarRatingMatches() {
        if (fullStarRatingCount >= MIN_FULL_STAR_RATING_COUNT) {
            return true;
        }

        try (Realm realm = Realm.getDefaultInstance()) {
            List<SessionExchange> sessions =
                RealmInteractorImpl.copyArrayListProperties(realm, realm.where(SessionExchange.class)
                                                                        .equalTo("rating",
                                                                            FULL_START_RATING)
                                                                        .findAll());

            if (ListUtils.isNotEmpty(sessions)) {
                fullStarRatingCount = sessions.size();
                return true;
            }

            // Items are queried only when no session has a full-star rating.
            List<ItemExchange> itemExchanges =
                RealmInteractorImpl.copyArrayListProperties(realm, realm.where(ItemExchange.class)
                                                                        .equalTo("rating",
                                                                            FULL_START_RATING)
                                                                        .findAll());

            if (ListUtils.isNotEmpty(itemExchanges)) {
                fullStarRatingCount = itemExchanges.size();
                return true;
            }

            return false;
        }
    }

    private synchronized boolean isIntercomMatches() {
        return intercomDialogCount < MAX_CONVERSATION_COUNT;
    }

    private synchronized boolean isLoginMatchesForPrerequisite() {
        return loginCount >= MIN_LOGIN_COUNT;
    }

    private synchronized boolean isLoginMatchesForTrigger() {
        return loginCount >= MIN_PROMPT_LOGIN_COUNT;
    }

    /**
     * Counts posts by the current user. It finds each Attendee row whose user id matches
     * SessionManager.getCurrentUser, then counts Post rows whose attendeeId is one of those ids.
     * For example, two attendee rows with one post each gives postCount 2, which meets
     * MIN_POST_COUNT. A cached postCount of 2 or more skips both queries.
     */
    private boolean isPostMatches() {
        if (postCount >= MIN_POST_COUNT) {
            return true;
        }

        try (Realm realm = Realm.getDefaultInstance()) {
            User currentUser = SessionManager.getCurrentUser();

            List<Attendee> attendees =
                RealmInteractorImpl.copyArrayListProperties(realm, realm.where(Attendee.class)
                                                                        .equalTo("user.id",
                                                                            currentUser.getId())
                                                                        .findAll());

            // With no attendee rows the method returns false before it builds the id array or runs
            // the post query.
            if (ListUtils.isNotEmpty(attendees)) {
                // has at least one attendee
            } else {
                return false;
            }

            Long[] attendeesId = new Long[attendees.size()];
            for (int i = 0; i < attendeesId.length; i++) {
                attendeesId[i] = attendees.get(i).getId();
            }

            // Replaces the cached count with the full query result, which can be larger than
            // MIN_POST_COUNT, unlike the capped value from increasePostCount.
            postCount =
                RealmInteractorImpl.copyArrayListProperties(realm, realm.where(Post.class)
                                                                        .in("attendeeId",
                                                                            attendeesId)
                                                                        .findAll())
                                .size();
            storeReviewHolderInstance(this);

            return postCount >= MIN_POST_COUNT;
        }
    }

    private synchronized void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
        storeReviewHolderInstance(this);
    }

    /**
     * Sets every counter to zero and eventId back to -1, and sets the two String fields to empty
     * strings rather than null. After this a cleared instance fails the login prerequisite until
     * logins are counted again.
     */
    @Override protected void doAfterClearInstance() {
        crashCount = 0;
        intercomDialogCount = 0;
        loginCount = 0;
        postCount = 0;
        fullStarRatingCount = 0;

        eventId = -1;
        submitTime = 0;
        willBeSent = false;
        response = false;
        feedback = "";
        triggerType = "";
    }

    public long getEventId() {
        return eventId;
    }

    public String getFeedback() {
        return feedback;
    }

    public boolean getResponse() {
        return response;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public synchronized String getTriggerType() {
        return triggerType;
    }

    /**
     * Clamped to MAX_CRASH_COUNT, so a single crash makes isCrashMatches false and later calls
     * keep the value at 1 until the instance is cleared.
     */
    public synchronized void increaseCrashCount() {
        crashCount = Math.min(crashCount + 1, MAX_CRASH_COUNT);
        storeReviewHolderInstance(this);
    }

    public synchronized void increaseFullStarRatingCount() {
        fullStarRatingCount = Math.min(fullStarRatingCount + 1, MIN_FULL_STAR_RATING_COUNT);
        storeReviewHolderInstance(this);
    }

    public synchronized void increaseIntercomDialogCount() {
        intercomDialogCount = Math.min(intercomDialogCount + 1, MAX_CONVERSATION_COUNT);
        storeReviewHolderInstance(this);
    }

    /**
     * After 40 calls the count stays at 40, which satisfies both the prerequisite check and the
     * trigger check.
     */
    public synchronized void increaseLoginCount() {
        loginCount = Math.min(loginCount + 1, MIN_PROMPT_LOGIN_COUNT);
        storeReviewHolderInstance(this);
    }

    public synchronized void increasePostCount() {
        postCount = Math.min(postCount + 1, MIN_POST_COUNT);
        storeReviewHolderInstance(this);
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
        storeReviewHolderInstance(this);
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
        storeReviewHolderInstance(this);
    }

    /**
     * Sets the pending flag and stores the user's answer and text together.
     */
    public void setWillBeSent(boolean response, String feedback) {
        this.willBeSent = true;
        this.response = response;
        this.feedback = feedback;
        storeReviewHolderInstance(this);
    }

    /**
     * Lowers only the flag; the last response and feedback can still be read through their
     * getters.
     */
    public void setWillNotSent() {
        this.willBeSent = false;
        storeReviewHolderInstance(this);
    }

    /**
     * Shows a non-cancelable yes/no dialog. Yes calls onPositiveSetter.onVoid. No opens a second
     * non-cancelable dialog with a multi-line text field: its submit button passes the text to
     * onNegativeSetter, and its cancel button passes an empty string.
     */
    public void showAppReviewPrompt(DialogManager dialogManager,
                                        OnAsyncSetter<Void> onPositiveSetter,
                                        OnAsyncSetter<String> onNegativeSetter) {
        Logger.trace(TAG, "showAppReviewPrompt() called with: dialogManager = [" + dialogManager +
            "], onPositiveSetter = [" + onPositiveSetter + "], onNegativeSetter = [" + onNegativeSetter + "]");

        // Returning here leaves the shown flag unset, so a later willShowPromptSync call can still
        // allow the prompt.
        if (dialogManager == null) {
            Logger.trace(TAG, "showAppReviewPrompt: dialogManager is null");
            return;
        }

        // Set before the dialog appears, so from now on willShowPromptSync returns false whichever
        // button is pressed.
        setAlreadyShown(true);

        dialogManager.showDialog(new AlertDialogBuilder()
            .title(0)
            .message(R.string.prompt_message)
            .cancelable(false)
            .positiveText(R.string.yes)
            .positiveColor(R.color.color_accent)
            .positiveListener((dialog, which) -> {
                Logger.trace(TAG, "onPositiveClickListener() called with: dialog = [" + dialog +
                    "], which = [" + which + "]");

                onPositiveSetter.onVoid();
            })
            .negativeText(R.string.no)
            .negativeColor(R.color.light_grey)
            .negativeListener((dialog, which) -> {
                Logger.trace(TAG, "onNegativeClickListener() called with: dialog = [" + dialog +
                    "], which = [" + which + "]");

                dialogManager.showDialog(new AlertDialogBuilder()
                    .title(R.string.feedback_title)
                    .message(R.string.feedback_message)
                    .cancelable(false)
                    .hasEditText(true)
                    .editTextSingleLine(false)
                    .positiveText(R.string.submit)
                    .positiveColor(R.color.color_accent)
                    .editTextListener(new ActionItem.OnEditTextInputPostListener() {
                        @Override public void OnEditTextInputPost(String input) {
                            Logger.trace(TAG, "OnEditTextInputPost() called with: input = [" + input + "]");

                            // Input that isStringNotEmpty rejects becomes an empty string, the
                            // same value the cancel button sends.
                            onNegativeSetter.onStringResult(
                                !TextUtilsFrame.isStringNotEmpty(input) ? "" : input);
                        }
                    })
                    .negativeText(R.string.cancel)
                    .negativeColor(R.color.light_grey)
                    .negativeListener((dialog1, which1) -> {
                        Logger.trace(TAG, "onNegativeClickListener() called with: dialog = [" +
                            dialog1 + "], which = [" + which1 + "]");

                        onNegativeSetter.onStringResult("");
                    })
                );
            })
        );
    }

    public boolean willBeSent() {
        return willBeSent;
    }

    /**
     * The method is synchronized on the same lock as the increase methods, so no counter changes
     * while the checks run. All prerequisites must pass first. The triggers are then tried in the
     * order agenda, post, rating, login, and only the first match is recorded. For example, a user
     * with 12 logins, 5 attending sessions and 3 posts gets the agenda trigger.
     */
    @Override public synchronized boolean willShowPromptSync() {
        if (isAlreadyShown()) {
            return false;
        }

        if (!isCrashMatches() || !isLoginMatchesForPrerequisite() || !isIntercomMatches()) {
            return false;
        }

        // User attends >= 5 sessions
        if (isAttendanceMatches()) {
            setTriggerType("agenda");
            return true;
        }

        // User has written >= 2 posts
        if (isPostMatches()) {
            setTriggerType("post");
            return true;
        }

        // User has given >= 1 5-star rating to a session or an item
        if (isFullStarRatingMatches()) {
            setTriggerType("rating");
            return true;
        }

        // Reached only when no activity trigger matched; this check needs 40 logins, four times
        // the prerequisite.
        if (isLoginMatchesForTrigger()) {
            setTriggerType("login");
            return true;
        }

        return false;
    }

}
