/*
 * Shows one connection's card and routes its actions. The Builder gives the connection id, a time
 * zone and, optionally, a connections sub-component. Injection builds a detail sub-component from
 * that, or from the home activity's component when none was passed, and the child screens opened
 * from here reuse the same one. On view creation the presenter loads the connection, and
 * setupConnection stores it and fills the fields. The accounts, events, meetings and remove
 * actions all read that stored copy and do nothing until it has arrived.
 */
package com.zalviren.carbon.view.home.pages.connections.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.Exchange;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListFragment;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A connection's card: photo, name, title and company, the favourite mark and the note, and
 * buttons to the connection's accounts, the events both attend and their meetings.
 */
public class ConnectionDetailToolbarFragment extends BaseToolbarFragment<ConnectionDetailView, ConnectionDetailPresenter>
        implements ConnectionDetailView {

    @Inject
    protected ConnectionDetailPresenter presenter;
    @Inject
    protected CarbonTelemetryListener telemetry;

    /**
     * From the Builder; used for the load, bookmark and note calls.
     */
    private long connectionId;
    /**
     * Passed on unchanged to the meeting list.
     */
    private String timezone;
    /**
     * Last connection from the presenter, null until the first load succeeds; the click handlers
     * check it before use.
     */
    private Connection connection;
    /**
     * May stay null from the Builder, in which case it is created lazily from the home activity's
     * component.
     */
    private ConnectionsSubComponent connectionsSubComponent;
    private ConnectionDetailSubComponent connectionDetailSubComponent;

    private MultiStateFrameLayout multiStateFrameLayout;
    private ImageView imageAvatar;
    private TextView textName;
    private TextView textTitle;
    private TextView textCompany;
    private CheckBox checkBookmark;
    private EditText editNote;

    public static class Builder extends BaseFragment.CoreBuilder<Builder, ConnectionDetailToolbarFragment> {
        private long connectionId;
        private String timezone;
        private ConnectionsSubComponent connectionsSubComponent;

        public Builder connectionId(long connectionId) {
            this.connectionId = connectionId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder connectionsSubComponent(ConnectionsSubComponent connectionsSubComponent) {
            this.connectionsSubComponent = connectionsSubComponent;
            return this;
        }

        @Override
        protected Class<ConnectionDetailToolbarFragment> initClass() {
            return ConnectionDetailToolbarFragment.class;
        }

        @Override
        public ConnectionDetailToolbarFragment build() {
            ConnectionDetailToolbarFragment fragment = super.build();
            fragment.connectionId = connectionId;
            fragment.timezone = timezone;
            fragment.connectionsSubComponent = connectionsSubComponent;
            return fragment;
        }
    }

    /**
     * Lazy and memoised: the first call builds the chain, and every later call returns the same
     * detail sub-component. Injection here and the child fragments therefore share one scope.
     */
    private ConnectionDetailSubComponent getConnectionDetailSubComponent() {
        if (connectionDetailSubComponent == null) {
            // Fallback when no parent scope was passed in; it depends on HomeActivity's static
            // component being available.
            if (connectionsSubComponent == null) {
                connectionsSubComponent = HomeActivity.getHomeControllerComponent()
                        .createConnectionsSubComponent(new ConnectionsModule());
            }
            connectionDetailSubComponent = connectionsSubComponent
                    .createConnectionDetailSubComponent(new ConnectionDetailModule());
        }
        return connectionDetailSubComponent;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Goes through the lazy getter so the scope exists before the fields are injected.
        getConnectionDetailSubComponent().inject(this);
    }

    @Override
    protected ConnectionDetailPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected ConnectionDetailView initBaseView() {
        return this;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_connection_detail;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        // Returns the layout found in onBindView, which the presenter switches between the load,
        // content and error states.
        return multiStateFrameLayout;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected String initToolbarTitle() {
        return getString(R.string.connection_detail_title);
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        activityBackPress();
    }

    @Override
    protected View onBindView(View view) {
        multiStateFrameLayout = view.findViewById(R.id.multi_state_layout);
        imageAvatar = view.findViewById(R.id.image_connection_avatar);
        textName = view.findViewById(R.id.text_connection_name);
        textTitle = view.findViewById(R.id.text_connection_title);
        textCompany = view.findViewById(R.id.text_connection_company);
        checkBookmark = view.findViewById(R.id.check_connection_bookmark);
        editNote = view.findViewById(R.id.edit_connection_note);
        return super.onBindView(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A checkbox click listener runs after the box has toggled, so the presenter gets the new
        // value. The box is then reset from the connection that comes back.
        checkBookmark.setOnClickListener(v -> presenter.updateBookmark(connectionId, checkBookmark.isChecked()));
        ((Button) view.findViewById(R.id.button_connection_save_note)).setOnClickListener(
                v -> presenter.updateNote(connectionId, editNote.getText().toString()));
        view.findViewById(R.id.button_connection_accounts).setOnClickListener(v -> openAccounts());
        view.findViewById(R.id.button_connection_events).setOnClickListener(v -> openTogetherEvents());
        view.findViewById(R.id.button_connection_meetings).setOnClickListener(v -> openMeetings());
        // Removal needs the connected user's id, so the click is ignored until a connection with a
        // user has loaded.
        view.findViewById(R.id.button_connection_remove).setOnClickListener(v -> {
            if (connection != null && connection.getUser() != null) {
                presenter.removeConnection(connection.getUser().getId());
            }
        });
        // Starts the first load only after every listener is set.
        presenter.executeConnectionDetail(connectionId);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Retry repeats the full load, including the loading state.
        presenter.executeConnectionDetail(connectionId);
    }

    @Override
    public void setupConnection(Connection connection) {
        // Stored first so the click handlers can use it even when the user part is missing.
        this.connection = connection;
        final User user = connection.getUser();
        // Without a user, the name, title, company and photo keep whatever they showed before.
        if (user != null) {
            textName.setText(user.getFullName());
            TextUtilsFrame.setTextOrHide(user.getTitle(), textTitle);
            TextUtilsFrame.setTextOrHide(user.getCompany(), textCompany);
            GlideProvider.loadUrlDefault(getBaseActivity(), user.getPictureUrl(), imageAvatar,
                    RequestOptions.circleCropTransform(), new RequestOptions().placeholder(R.drawable.ic_placeholder_avatar));
        }
        // Bookmark and note are set on every call. A bookmark or note update from the presenter
        // therefore overwrites any unsaved text in the note field.
        checkBookmark.setChecked(connection.isBookmarked());
        editNote.setText(findNote(connection));
    }

    @Override
    public void onConnectionRemoved() {
        showToast(getString(R.string.connection_removed));
        activityBackPress();
    }

    private void openAccounts() {
        if (connection == null || connection.getUser() == null) {
            return;
        }
        // Opened in the parent's container with the shared detail scope; the accounts list is
        // keyed by the connected user's id.
        addFragmentToParent(parentBaseContainerId, new UserAccountListFragment.Builder()
                .userId(connection.getUser().getId())
                .connectionDetailSubComponent(getConnectionDetailSubComponent())
                .parentBaseContainerId(parentBaseContainerId)
                .build());
    }

    private void openTogetherEvents() {
        if (connection == null) {
            return;
        }
        final List<Event> events = connection.getEventsTogether();
        // The list is copied into a new ArrayList, and a null list becomes an empty one. The child
        // always gets a non-null list of its own.
        addFragmentToParent(parentBaseContainerId, new TogetherEventListFragment.Builder()
                .togetherEventList(events != null ? new ArrayList<>(events) : new ArrayList<>())
                .connectionUser(connection.getUser())
                .connectionDetailSubComponent(getConnectionDetailSubComponent())
                .parentBaseContainerId(parentBaseContainerId)
                .build());
    }

    private void openMeetings() {
        if (connection == null) {
            return;
        }
        final List<Meeting> meetings = connection.getMeetings();
        // Same copy rule as the events list; the zone from the Builder goes along unchanged.
        addFragmentToParent(parentBaseContainerId, new MeetingListFragment.Builder()
                .meetingList(meetings != null ? new ArrayList<>(meetings) : new ArrayList<>())
                .timezone(timezone)
                .connectionDetailSubComponent(getConnectionDetailSubComponent())
                .parentBaseContainerId(parentBaseContainerId)
                .build());
    }

    /**
     * The note is kept on the connection's exchanges. The first exchange whose note passes
     * isStringNotEmpty wins. For notes null, "A" and "B" the result is "A". No such note, or a
     * null exchange list, gives an empty string.
     */
    private static String findNote(Connection connection) {
        final List<Exchange> exchanges = connection.getExchanges();
        if (exchanges != null) {
            for (Exchange exchange : exchanges) {
                if (TextUtilsFrame.isStringNotEmpty(exchange.getNote())) {
                    return exchange.getNote();
                }
            }
        }
        return "";
    }
}
