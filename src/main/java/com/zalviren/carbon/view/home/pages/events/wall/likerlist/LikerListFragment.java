/*
 * Shows the paginated list of attendees who liked one wall post. It also reports the total like
 * count to an optional callback. The fragment gets its post, component and callback through its
 * Builder. Dependency injection fills the presenter, and onViewCreated then starts the first load
 * with the event, component and post ids. Refresh and retry both go back through onRefresh to
 * presenter.refresh(), and each total the view receives is passed on to the callback.
 */
package com.zalviren.carbon.view.home.pages.events.wall.likerlist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailSubComponent;
import com.zalviren.carbon.model.entity.AttendeeItem;
import com.zalviren.carbon.model.entity.MiniAttendee;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.pages.events.attendeelist.paginated.BasePaginatedAttendeeListFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.adapter.LikerAdapter;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

public class LikerListFragment extends BasePaginatedAttendeeListFragment<MiniAttendee, LikerAdapter, LikerListView, LikerListPresenter>
        implements LikerListView{

    @Inject
    protected LikerListPresenter presenter;

    /**
     * Set by the Builder or built lazily in getWallPostDetailSubComponent; once set, every later
     * injection reuses it.
     */
    private WallPostDetailSubComponent wallPostDetailSubComponent;
    /**
     * Stays 0 unless the Builder sets it; the presenter's fetch returns an empty list when any of
     * the three ids is not positive.
     */
    private long postId;
    private long componentId;
    @Inject
    protected CarbonTelemetryListener telemetry;
    /**
     * Optional; when null, the total count only reaches the base class.
     */
    private OnAsyncSetter<?> onAsyncSetter;

    /**
     * Builds the chain event landing → wall list → post detail only when no subcomponent was
     * supplied. This lazily takes the static event landing subcomponent, so that one must already
     * exist if none was supplied.
     */
    private WallPostDetailSubComponent getWallPostDetailSubComponent() {
        if (wallPostDetailSubComponent == null) {
            wallPostDetailSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createWallListSubComponent(new WallListModule())
                    .createWallPostDetailSubComponent(new WallPostDetailModule());
        }
        return wallPostDetailSubComponent;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Injects presenter and telemetry into this instance; initPresenter returns that injected
        // field, so it is null until this has run.
        getWallPostDetailSubComponent().inject(this);
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        MultiStateFrameLayout multiStateLayout = super.initMultiStateLayout();
        // Points the layout's retry action at this fragment, so tapping retry reaches onRetry
        // below.
        multiStateLayout.setRetryListener(this);
        return multiStateLayout;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.refresh();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Retry reloads from the first page through the same path as a pull-to-refresh, rather
        // than repeating only the failed request.
        onRefresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the initial load on each view creation; eventId is the inherited field set by the
        // base Builder.
        presenter.executePostLiker(eventId, componentId, postId);
    }

    @Override
    public void setTotalItemCount(long totalItemCount) {
        super.setTotalItemCount(totalItemCount);
        if (onAsyncSetter != null) {
            // The long is narrowed to int for the callback, so counts above Integer.MAX_VALUE
            // would not arrive intact.
            onAsyncSetter.onIntegerResult((int) totalItemCount);
        }
    }

    @Override
    protected LikerListView initBaseView() {
        return this;
    }

    @Override
    protected LikerAdapter initRecyclerAdapter() {
        // timezone comes from the base Builder via setTimezone; the two listeners are inherited
        // fields.
        return new LikerAdapter(timezone, itemClickListener, addClickListener);
    }

    @Override
    protected LikerListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected boolean checkMatchesOnAttendeeUpdate(MiniAttendee attendeeItem, AttendeeItem resultAttendee) {
        // Matches by id across types: a list entry's attendeeId against the updated attendee's id,
        // e.g. 42 == 42 marks that row for update.
        return attendeeItem.getAttendeeId() == resultAttendee.getId();
    }

    protected void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    protected void setPostId(long postId) {
        this.postId = postId;
    }

    protected void setWallPostDetailSubComponent(WallPostDetailSubComponent wallPostDetailSubComponent) {
        this.wallPostDetailSubComponent = wallPostDetailSubComponent;
    }

    @Override
    protected void setTimezone(String timezone) {
        // Writes the inherited field directly so the adapter created in initRecyclerAdapter
        // receives it.
        this.timezone = timezone;
    }

    protected void setOnAsyncSetter(OnAsyncSetter<?> onAsyncSetter) {
        this.onAsyncSetter = onAsyncSetter;
    }

    public static class Builder extends BasePaginatedAttendeeListFragment.Builder<MiniAttendee, Builder, LikerListFragment> {

        private WallPostDetailSubComponent wallPostDetailSubComponent;
        private long postId;
        private long componentId;
        private OnAsyncSetter<?> onAsyncSetter;

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        @Override
        protected Class<LikerListFragment> initClass() {
            return LikerListFragment.class;
        }

        public Builder onAsyncSetter(OnAsyncSetter<?> onAsyncSetter) {
            this.onAsyncSetter = onAsyncSetter;
            return this;
        }

        public Builder postId(long postId) {
            this.postId = postId;
            return this;
        }

        public Builder wallPostDetailSubComponent(WallPostDetailSubComponent wallPostDetailSubComponent) {
            this.wallPostDetailSubComponent = wallPostDetailSubComponent;
            return this;
        }

        @Override
        public LikerListFragment build() {
            // The base build creates the instance and applies shared options such as eventId and
            // timezone; the liker-specific fields are copied afterwards through the setters. Any
            // left unset stay null or 0.
            LikerListFragment fragment = super.build();
            fragment.setWallPostDetailSubComponent(wallPostDetailSubComponent);
            fragment.setPostId(postId);
            fragment.setComponentId(componentId);
            fragment.setOnAsyncSetter(onAsyncSetter);
            return fragment;
        }
    }
}
