/*
 * Shared base for session list screens: it shows sessions through a SessionAdapter, opens session
 * or meeting details on click, and runs the join flow through the presenter. The nested Builder
 * collects time zone, event id, parent item id, reminder flag, session list and an optional sub
 * component, and build() pushes them into the fragment through its setters. Several of those
 * values are registered in willSaveVariables so they come back when the fragment is recreated.
 * Subclasses supply the adapter and presenter types, may override initSessionListTitle, and can
 * use the two protected click listeners.
 */
package com.zalviren.carbon.view.home.pages.events.session.base;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.model.entity.ConflictedSession;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.enums.ReminderOption;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.helper.MeetingHelper;
import com.zalviren.carbon.provider.helper.ReminderHelper;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail.MeetingDetailFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.conflict.dialog.SessionConflictDialogFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.session.adapter.SessionAdapter;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class BaseSessionListFragment<SessionAdapterType extends SessionAdapter, BaseSessionListViewType extends BaseSessionListView, BaseSessionListPresenterType extends BaseSessionListPresenter<BaseSessionListViewType>> extends BaseListFragment<Session, RecyclerView, SessionAdapterType, BaseSessionListViewType, BaseSessionListPresenterType> implements BaseSessionListView {

    protected ArrayList<Session> sessionList = new ArrayList<>();
    /**
     * parentItemId stays 0 unless the builder sets it; a non-zero value switches the click
     * telemetry to internal-link tracking.
     */
    protected long eventId, parentItemId = 0L;
    protected boolean isSessionReminderEnabled;
    @Inject
    protected CarbonTelemetryListener telemetry;
    protected String timezone;
    @Nullable
    @BindView(R.id.text_title)
    protected TextView textTitle;
    @BindView(R.id.list_item)
    protected RecyclerView recyclerView;
    protected CustomItemDetailSubComponent customItemDetailSubComponent;

    @Override
    protected RecyclerView initRecyclerView() {
        // Removing the item animator lets rows refreshed through postNotifyItemChanged, such as a
        // session switching to joining, redraw in place without a change animation.
        recyclerView.setItemAnimator(null);
        return recyclerView;
    }

    /**
     * Built lazily from the event landing sub component only when the builder did not pass one in,
     * then reused on later calls.
     */
    protected final CustomItemDetailSubComponent getCustomItemDetailSubComponent() {
        if (customItemDetailSubComponent == null) {
            customItemDetailSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createCustomListSubComponent(new CustomListModule())
                    .createCustomItemDetailSubComponent(new CustomItemDetailModule());
        }
        return customItemDetailSubComponent;
    }

    @Override
    protected View postCreateView(View rootView) {
        View view = super.postCreateView(rootView);

        // The title view is optional in the layout; an empty title from initSessionListTitle falls
        // back to the generic sessions string.
        if (textTitle != null) {
            String title = initSessionListTitle();
            textTitle.setText(!TextUtilsFrame.isStringNotEmpty(title) ? ResourceHelper.getString(R.string.sessions) : title);
        }

        return view;
    }

    //=========================================================================
    //      PRESENTER METHODS
    //=========================================================================
    private void updateJoinStatus(Session session, @Nullable ReminderOption reminderOption) {
        // Marks the session as joining and refreshes its row first so the change shows before the
        // presenter answers; a failure here is only logged, so the presenter call below still
        // runs.
        try {
            session.setJoining(true);
            if (listadapter != null) {
                // indexOfItem gives -1 when the session is not among the adapter's items, and then
                // no row is refreshed.
                int position = ListUtils.indexOfItem(listadapter.getItemList(), session);
                if (position != -1) {
                    listadapter.postNotifyItemChanged(position);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "updateJoinStatus: ", e);
        }
        // reminderOption is null when no reminder dialog was shown.
        presenter.updateJoinStatus(eventId, session, reminderOption);
    }

    @Override
    public void showSessionConflictDialog(String title, String description, ArrayList<ConflictedSession> conflictSessions) {
        new SessionConflictDialogFragment.Builder()
                .setTitle(title)
                .setDescription(description)
                .setSessionList(conflictSessions)
                .setTimezone(timezone)
                .show();
    }

    @Override
    public void showSessionJoinErrorDialog(String title, String error) {
        // Falls back to the session_join_error string when no title is given; the OK listener only
        // logs the click.
        dialogManager.showDialog(new AlertDialogBuilder()
                .setTitle(!TextUtilsFrame.isStringNotEmpty(title) ? ResourceHelper.getString(R.string.session_join_error) : title)
                .setMessage(error)
                .setPositiveButton(R.string.ok)
                .setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.logDebug(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                    }
                }));
    }

    @Override
    protected List<VariableHolder> willSaveVariables() {
        // Each holder pairs a current value with a setter that writes it back on restore; the
        // casts expect the same boxed types that were saved, Long for the two ids and Boolean for
        // the reminder flag.
        List<VariableHolder> list = super.willSaveVariables();

        list.add(new VariableHolder(timezone, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                timezone = (String) object;
            }
        }));
        list.add(new VariableHolder(eventId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                eventId = (Long) object;
            }
        }));
        list.add(new VariableHolder(isSessionReminderEnabled, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                isSessionReminderEnabled = (Boolean) object;
            }
        }));
        list.add(new VariableHolder(parentItemId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                parentItemId = (Long) object;
            }
        }));

        return list;
    }

    //=========================================================================
    //      CALLBACK METHODS
    //=========================================================================
    protected final BaseRecyclerAdapter.ItemClickListener<Session> joinSessionClickListener = new BaseRecyclerAdapter.ItemClickListener<Session>() {
        // When SessionHelper says a reminder should be offered, the dialog lists options derived
        // from the session's start time and the join runs only once an option is picked; otherwise
        // the join runs at once with no reminder.
        @Override
        public void onItemClicked(Session item) {
            Logger.logDebug(TAG, "onItemClicked() called join session with: item = [" + item + "]");
            if (SessionHelper.shouldShowReminderDialog(item)) {
                ReminderHelper.showReminderDialog(ReminderHelper.getReminderOptions(item.getStartTime()), null, reminderOption -> {
                    updateJoinStatus(item, reminderOption);
                });
            } else {
                updateJoinStatus(item, null);
            }
        }
    };

    protected final BaseRecyclerAdapter.ItemClickListener<Session> openSessionDetailClickListener = new BaseRecyclerAdapter.ItemClickListener<Session>() {
        @Override
        public void onItemClicked(Session item) {
            Logger.logDebug(TAG, "onItemClicked() called open session with: item = [" + item + "]");
            if (item == null) {
                return;
            }

            // Meetings go to the meeting detail screen with their converted id and return early,
            // skipping the updated-flag reset, telemetry and row refresh below.
            if (item.isMeeting()) {
                addFragmentToParent(parentBaseContainerId, new MeetingDetailFragment.Builder()
                        .connectionDetailSubComponent(getConnectionsSubComponent().createConnectionDetailSubComponent(new ConnectionDetailModule()))
                        .meetingId(MeetingHelper.convertId(item.getId()))
                        .timezone(timezone)
                        .build());
                return;
            }

            // Clearing the updated flag and saving it synchronously to Realm keeps the stored copy
            // in step with the row refreshed at the end.
            if (item.isUpdated()) {
                item.setUpdated(false);
                RealmInteractorImpl.copyToRealmOrUpdateSync(item);
            }

            // Worked case: parentItemId 42 records an internal link click from item 42; the
            // default 0 records a plain session click.
            if (parentItemId != 0L) {
                telemetry.trackInternalLinkClick(null, parentItemId, item);
            } else {
                telemetry.trackSessionClick(item);
            }

            addFragmentToParent(parentBaseContainerId, new AgendaDetailToolbarFragment.Builder()
                    .agendaSubComponent(createAgendaSubComponent())
                    .session(item)
                    .timezone(timezone)
                    .eventId(eventId)
                    .build());

            // Refreshes the tapped row so it no longer shows the cleared updated state.
            updateItem(item);
        }
    };

    /**
     * @return A new agenda sub component instance
     */
    private AgendaSubComponent createAgendaSubComponent() {
        // Each call builds a new agenda sub component, so every detail screen opened here gets its
        // own.
        return EventLandingFragment.getEventLandingSubComponent().createAgendaSubComponent(new AgendaModule());
    }

    /**
     * @return A new connections sub component instance
     */
    private ConnectionsSubComponent getConnectionsSubComponent() {
        // Likewise creates a fresh connections sub component from the home controller component on
        // each call.
        return HomeActivity.getHomeControllerComponent().createConnectionsSubComponent(new ConnectionsModule());
    }

    //=========================================================================
    //   BUILDER
    //=========================================================================

    protected String initSessionListTitle() {
        // Hook for subclasses; the empty default makes postCreateView show the generic sessions
        // title.
        return "";
    }

    /**
     * Fields keep Java defaults unless set: ids 0, reminder flag false, time zone null, sub
     * component null, and an empty session list.
     */
    public static abstract class Builder<BuilderType extends Builder<?, ?>, FragmentType extends BaseSessionListFragment<?, ?, ?>> extends BaseFragment.CoreBuilder<BuilderType, FragmentType> {

        private ArrayList<Session> sessionList = new ArrayList<>();
        private CustomItemDetailSubComponent customItemDetailSubComponent;
        private String timezone;
        private long eventId, parentItemId;
        private boolean isSessionReminderEnabled;

        public BuilderType sessionList(ArrayList<Session> sessionList) {
            this.sessionList = sessionList;
            return (BuilderType) this;
        }

        public BuilderType customItemDetailSubComponent(CustomItemDetailSubComponent subComponent) {
            customItemDetailSubComponent = subComponent;
            return (BuilderType) this;
        }

        public BuilderType timezone(String timezone) {
            this.timezone = timezone;
            return (BuilderType) this;
        }

        public BuilderType eventId(long eventId) {
            this.eventId = eventId;
            return (BuilderType) this;
        }

        public BuilderType isSessionReminderEnabled(boolean isSessionReminderEnabled) {
            this.isSessionReminderEnabled = isSessionReminderEnabled;
            return (BuilderType) this;
        }

        public BuilderType parentItemId(long parentItemId) {
            this.parentItemId = parentItemId;
            return (BuilderType) this;
        }

        @Override
        public FragmentType build() {
            // super.build() creates the fragment; the setters below copy every collected value
            // into it before it is returned.
            BaseSessionListFragment fragment = (BaseSessionListFragment) super.build();
            fragment.setCustomItemDetailSubComponent(customItemDetailSubComponent);
            fragment.setSessionList(sessionList);
            fragment.setTimezone(timezone);
            fragment.setEventId(eventId);
            fragment.setBuilderSessionReminderEnabled(isSessionReminderEnabled);
            fragment.setParentItemId(parentItemId);
            return (FragmentType) fragment;
        }
    }

    protected final String getTimezone() {
        // Resolution order is the stored time zone, then the current event's time zone, then the
        // device default; only the event time zone is cached into the field, so the device default
        // is looked up again on each call.
        if (TextUtilsFrame.isStringNotEmpty(timezone)) {
            return timezone;
        }

        String defaultTimeZone = EventHelper.getInsideEventTimezone();
        if (TextUtilsFrame.isStringNotEmpty(defaultTimeZone)) {
            timezone = defaultTimeZone;
            return defaultTimeZone;
        }

        return DateHelper.getDefaultTimeZoneId();
    }

    protected final void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    protected void setBuilderSessionReminderEnabled(boolean isSessionReminderEnabled) {
        // Holds the builder's reminder flag, which willSaveVariables also restores after
        // recreation.
        this.isSessionReminderEnabled = isSessionReminderEnabled;
    }

    protected void setSessionList(ArrayList<Session> sessionList) {
        this.sessionList = sessionList;
    }

    protected void setCustomItemDetailSubComponent(CustomItemDetailSubComponent customItemDetailSubComponent) {
        this.customItemDetailSubComponent = customItemDetailSubComponent;
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    protected void setParentItemId(long parentItemId) {
        this.parentItemId = parentItemId;
    }

    @Override
    public synchronized boolean updateItem(Session item, boolean isUpdateOnly) {
        // After the base update, an update-only call that changed the list and left no item rows
        // switches the screen to its empty state; synchronized so concurrent updates on this
        // fragment run one at a time.
        boolean isModified = super.updateItem(item, isUpdateOnly);
        if (isModified && isUpdateOnly && listadapter.getItemCountAsItemType() < 1) {
            onNoDataState();
        }
        return isModified;
    }
}
