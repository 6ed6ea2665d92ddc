/*
 * Sets up the screen for connection requests: a toolbar with a back arrow and a fixed title, whose
 * body holds a RequestListFragment in frame_request_list. The Builder assigns the connection list,
 * timezone and ConnectionsSubComponent to the new fragment after super.build(). When the view is
 * created, onViewCreated forwards those three values, plus parentBaseContainerId, to the list
 * fragment it builds.
 */
package com.zalviren.carbon.view.home.pages.connections.requests;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.model.entity.Connection;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.SimpleToolbarFragment;

import java.util.ArrayList;

public class RequestToolbarFragment extends SimpleToolbarFragment {

    /**
     * Starts as an empty list, so if the Builder never receives a list the child fragment gets an
     * empty one, while timezone and the sub-component stay null unless set.
     */
    private ArrayList<Connection> connectionList = new ArrayList<>();
    private String timezone;
    private ConnectionsSubComponent connectionsSubComponent;

    /**
     * Builds a fresh RequestListFragment from this fragment's current fields each time it runs and
     * hands it to replaceFragment for the frame_request_list container, so the setters must run
     * before onViewCreated.
     */
    private void openFollowUsListFragment() {
        replaceFragment(R.id.frame_request_list, new RequestListFragment.Builder()
                .parentBaseContainerId(parentBaseContainerId)
                .connectionList(connectionList)
                .connectionsSubComponent(connectionsSubComponent)
                .timezone(timezone)
                .build());
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_requests_toolbar;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getString(R.string.requests_title);
    }

    @Override
    public void onNavigationClick() {
        // Base handling runs first, then the activity's back press takes the user off this screen.
        super.onNavigationClick();
        activityBackPress();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so the layout holding frame_request_list exists before
        // the child is placed in it.
        openFollowUsListFragment();
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        return 1;
    }

    protected void setConnectionList(ArrayList<Connection> connectionList) {
        this.connectionList = connectionList;
    }

    protected void setConnectionsSubComponent(ConnectionsSubComponent connectionsSubComponent) {
        this.connectionsSubComponent = connectionsSubComponent;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, RequestToolbarFragment> {

        /**
         * These defaults match the fragment's fields, and whatever is held here when build() runs
         * is assigned to the fragment by reference.
         */
        private ArrayList<Connection> connectionList = new ArrayList<>();
        private String timezone;
        private ConnectionsSubComponent connectionsSubComponent;

        @Override
        protected Class<RequestToolbarFragment> initClass() {
            return RequestToolbarFragment.class;
        }

        public Builder connectionList(ArrayList<Connection> connectionList) {
            this.connectionList = connectionList;
            return this;
        }

        public Builder connectionsSubComponent(ConnectionsSubComponent connectionsSubComponent) {
            this.connectionsSubComponent = connectionsSubComponent;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        public RequestToolbarFragment build() {
            // super.build() supplies the instance for initClass(), and the three setters fill it
            // before it is returned, ahead of any onViewCreated call.
            RequestToolbarFragment fragment = super.build();

            fragment.setConnectionsSubComponent(connectionsSubComponent);
            fragment.setConnectionList(connectionList);
            fragment.setTimezone(timezone);

            return fragment;
        }

    }

}
