/*
 * Shows the events, or communities, that the user shares with one connection, and titles the list
 * with the connection's first name. The Builder hands the event list, the connection user, the
 * isCommunity flag and an optional subcomponent straight to fields, not to arguments. Without a
 * connection user, no adapter is made and the fragment removes itself in postCreateView. A click
 * on an event first checks whether the user is inside a different event. If so, an exit dialog may
 * be shown, and only its confirm button goes on to open the event. Among these fields,
 * willSaveVariables saves only isCommunity.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.eventlist;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.adapter.TogetherEventListAdapter;
import com.zalviren.carbon.view.home.pages.events.list.EventListFragment;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TogetherEventListFragment
        extends EventListFragment<TogetherEventListAdapter, TogetherEventListView, TogetherEventListPresenter>
        implements TogetherEventListView {

    /**
     * Starts empty, but the Builder replaces it with whatever list the caller passed, including
     * null.
     */
    private ArrayList<Event> togetherEventList = new ArrayList<>();
    private User connectionUser;
    /**
     * Chooses between the communities title and the events title in postCreateView.
     */
    private boolean isCommunity;

    @Inject
    protected TogetherEventListPresenter presenter;
    @Inject
    protected CarbonTelemetryListener telemetry;

    private ConnectionDetailSubComponent connectionDetailSubComponent;

    @BindView(R.id.text_title)
    protected TextView textTitle;

    //region Builder
    public static class Builder extends EventListFragment.EventListBuilder<Builder, TogetherEventListFragment> {

        private ArrayList<Event> togetherEventList = new ArrayList<>();
        private User connectionUser;
        private ConnectionDetailSubComponent connectionDetailSubComponent;
        private boolean isCommunity;

        public Builder togetherEventList(ArrayList<Event> togetherEventList) {
            this.togetherEventList = togetherEventList;
            return this;
        }

        public Builder connectionUser(User connectionUser) {
            this.connectionUser = connectionUser;
            return this;
        }

        public Builder isCommunity(boolean isCommunity) {
            this.isCommunity = isCommunity;
            return this;
        }

        public Builder connectionDetailSubComponent(ConnectionDetailSubComponent connectionDetailSubComponent) {
            this.connectionDetailSubComponent = connectionDetailSubComponent;
            return this;
        }

        @Override
        protected Class<TogetherEventListFragment> initClass() {
            return TogetherEventListFragment.class;
        }

        @Override
        public TogetherEventListFragment build() {
            TogetherEventListFragment fragment = super.build();
            fragment.setConnectionDetailSubComponent(connectionDetailSubComponent);
            fragment.setTogetherEventList(togetherEventList);
            fragment.setConnectionUser(connectionUser);
            fragment.setIsCommunity(isCommunity);

            return fragment;
        }

    }
    //endregion

    //region Dagger
    private ConnectionsSubComponent getConnectionsSubComponent() {
        return HomeActivity.getHomeControllerComponent().createConnectionsSubComponent(new ConnectionsModule());
    }

    private ConnectionDetailSubComponent getConnectionDetailSubComponent() {
        if (connectionDetailSubComponent == null) {
            // Built lazily when the Builder supplied none, or after recreation, since this field
            // is not saved.
            connectionDetailSubComponent = getConnectionsSubComponent().createConnectionDetailSubComponent(new ConnectionDetailModule());
        }
        return connectionDetailSubComponent;
    }

    @Override
    protected void initDagger() {
        super.initDagger();

        getConnectionDetailSubComponent().inject(this);
    }
    //endregion

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_event_list_together;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected RecyclerView.ItemDecoration initItemDecoration() {
        // The divider follows the orientation from initLayoutManagerOrientation, which is
        // vertical.
        return new DividerItemDecoration(getBaseActivity(), initLayoutManagerOrientation());
    }

    @Override
    protected boolean isScrollToTop() {
        return true;
    }

    @Override
    protected int initLayoutManagerOrientation() {
        return RecyclerView.VERTICAL;
    }

    @Override
    protected TogetherEventListAdapter initRecyclerAdapter() {
        // Returns null instead of failing when there is no connection user. postCreateView removes
        // the fragment in that case.
        if (!isConnectionUserValid()) return null;

        return new TogetherEventListAdapter(connectionUser, togetherEventList, new BaseRecyclerAdapter.ItemClickListener<Event>() {
            @Override
            public void onItemClicked(Event item) {
                Logger.debug(TAG, "onItemClicked() called with: item = [" + item + "]");
                Event insideEvent = EventHelper.getInsideEvent();
                // Nothing is asked when there is no current event or when the clicked event is the
                // current one. Ids are compared as values with !=.
                if (insideEvent != null && insideEvent.getId() != item.getId()) {
                    // When showExitEventDialog returns true, a dialog is up, so the click stops
                    // here. Its positive button opens the event and its negative button only logs.
                    // When it returns false, execution falls through to open the event directly.
                    if (EventHelper.showExitEventDialog(dialogManager,
                            insideEvent,
                            (dialogInterface, i) -> {
                                goToEvent(item);
                            },
                            (dialogInterface, i) -> Logger.debug(TAG, "onClick() called with: dialog = [" + dialogInterface + "], which = [" + i + "]"))) {
                        return;
                    }
                }

                goToEvent(item);
            }

        });
    }

    @Override
    protected TogetherEventListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected TogetherEventListView initBaseView() {
        return this;
    }

    //region View
    @Override
    public void goToHome() {
        new HomeActivity.Builder()
                .clearTask(true)
                .start(getBaseActivity());
    }

    @Override
    protected View postCreateView(View view) {
        view = super.postCreateView(view);

        // Stops before the title setup below, which would dereference the null user.
        if (!isConnectionUserValid()) {
            removeSelf();
            return view;
        }

        if (isCommunity) {
            // For example, a first name of Sam fills the community title's format argument with
            // Sam. The event title is filled the same way below.
            textTitle.setText(ResourceHelper.getFormattedString(R.string.communities_together_title, connectionUser.getFirstName()));
        } else {
            textTitle.setText(ResourceHelper.getFormattedString(R.string.events_together_title, connectionUser.getFirstName()));
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The data arrives with the Builder instead of being loaded, so the content state is shown
        // at once.
        onContentState();
    }

    @Override
    public void unbindRealm() {
        // Realm unbinding is left entirely to the adapter.
        listadapter.unbindAdapter();
    }
    //endregion

    //region Util
    private synchronized void goToEvent(Event event) {
        // Records leaving the current event before the presenter opens the chosen one.
        telemetry.trackEventLeave();
        presenter.openEventLandingInHomeActivity(event);
    }

    private boolean isConnectionUserValid() {
        if (connectionUser == null) {
            // Logs a NullPointerException for its stack trace without throwing it, then reports
            // the user as invalid.
            Logger.error(TAG, "isConnectionUserValid: ", new NullPointerException("ConnectionUser is null"));

            return false;
        }

        return true;
    }

    protected void setTogetherEventList(ArrayList<Event> togetherEventList) {
        this.togetherEventList = togetherEventList;
    }

    protected void setConnectionUser(User connectionUser) {
        this.connectionUser = connectionUser;
    }

    protected void setIsCommunity(boolean isCommunity) {
        this.isCommunity = isCommunity;
    }

    protected void setConnectionDetailSubComponent(ConnectionDetailSubComponent connectionDetailSubComponent) {
        this.connectionDetailSubComponent = connectionDetailSubComponent;
    }

    @Override
    protected List<VariableHolder> willSaveVariables() {
        List<VariableHolder> list = super.willSaveVariables();
        // Saves the current isCommunity value with a setter that casts the restored object back to
        // boolean and assigns it to the field.
        list.add(new VariableHolder(isCommunity, new OnAsyncSetter<Object>() {

            @Override
            public void onObjectResult(Object result) {
                isCommunity = (boolean) result;
            }

        }));
        return list;
    }
    //endregion

}
