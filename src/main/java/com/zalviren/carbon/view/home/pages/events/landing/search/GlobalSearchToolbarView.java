/*
 * Declares what the search presenter can ask of its screen: update single results, keep counts,
 * the timezone and the track list, open detail screens and dialogs, and show snackbars. Several
 * members are getters, so the view also holds state that the presenter reads back later, such as
 * the attendee count, the total item count and the track list.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search;

import androidx.annotation.StringRes;

import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.ConflictedSession;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Track;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;
import com.drarerex.frame.view.activity.BaseActivity;

import java.util.ArrayList;

/**
 * View contract of the global search screen of an event.
 */
public interface GlobalSearchToolbarView extends BaseListFragmentView<GlobalSearchItem> {

    boolean updateItem(GlobalSearchItem item);

    /**
     * Both overloads return a boolean, so the caller learns whether the item was handled. The
     * second overload adds the isUpdate flag.
     */
    boolean updateItem(GlobalSearchItem item, boolean isUpdate);

    void setAttendeeCount(int count);

    int getAttendeeCount();

    void setTimezone(String timezone);

    void setTotalItemCount(long totalItemCount);

    long getTotalItemCount();

    void openUserDialog(Attendee attendee, long attendeeId);

    void showSessionJoinErrorDialog(String title, String message);

    void showSessionConflictDialog(String title, String description, ArrayList<ConflictedSession> sessionList);

    void openMapDetail(long componentId, Region selectedRegion, Map selectedMap, long eventId, String timezone);

    void openConnectionDetail(long connectionId);

    void checkAction(Attendee attendee);

    void goToHome();

    void setTrackList(ArrayList<Track> trackList);

    ArrayList<Track> getTrackList();

    ArrayList<GlobalSearchItem> getWholeItemList();

    void showFilterWindow(ArrayList<Track> trackList, long eventId);

    BaseActivity getBaseActivity();

    void showSnackbar(@StringRes int messageId);

    void showSnackbarError(@StringRes int messageId);
}
