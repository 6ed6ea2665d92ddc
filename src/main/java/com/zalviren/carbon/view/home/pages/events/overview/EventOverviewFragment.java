/*
 * Shows one event in a toolbar screen and, when opened without a component id, lets the user join
 * it. The Builder copies the event, its id, componentId, isCommunity and an optional subcomponent
 * onto the new instance. initDagger then injects the presenter from whichever subcomponent is
 * available, and onViewCreated asks the presenter to load the overview. The presenter answers
 * through setupEvent, setupDescription and openEventLanding, and the event it passes to setupEvent
 * becomes the one join acts on.
 */
package com.zalviren.carbon.view.home.pages.events.overview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewModule;
import com.zalviren.carbon.dagger.controller.home.events.overview.EventOverviewSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent;
import com.zalviren.carbon.model.entity.Description;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.event.OpenEventLandingInHomeActivityEvent;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.view.home.HomeActivity;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.NumberUtils;
import com.drarerex.frame.view.base.BasePresenterImpl;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

/**
 * Overview of one event: header picture, name, dates, description and address. Opened from the
 * landing (component type 1) it only shows the event; opened from the event search it also offers
 * to join the event, which opens its landing.
 */
public class EventOverviewFragment extends BaseToolbarFragment<EventOverviewView, EventOverviewPresenter>
        implements EventOverviewView {

    @Inject
    protected EventOverviewPresenter presenterEventOverview;
    @Inject
    protected OpenUriProvider openUriProvider;
    @BindView(R.id.multiStateFrameLayoutOverview)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.imageHeader)
    protected ImageView imageHeader;
    @BindView(R.id.textTitle)
    protected TextView textTitle;
    @BindView(R.id.textDate)
    protected TextView textDate;
    @BindView(R.id.textOverview)
    protected TextView textOverview;
    @BindView(R.id.textAddress)
    protected TextView textAddress;
    @BindView(R.id.buttonJoin)
    protected Button buttonJoin;
    /**
     * Event to show and join. It may be null until setupEvent stores the presenter's event, and
     * while it is null join does nothing.
     */
    private Event event;
    private long eventId;
    /**
     * -1 means no component id was given, which is the only case where the join button shows; the
     * Builder uses the same default.
     */
    private long componentId = -1;
    /**
     * Switches the toolbar title and the join button text to their community strings.
     */
    private boolean isCommunity;
    /**
     * When set, the overview subcomponent comes from this landing subcomponent and
     * eventsSubComponent is not used.
     */
    private EventLandingSubComponent eventLandingSubComponent;
    private EventsSubComponent eventsSubComponent;

    /**
     * Prefers the landing subcomponent. Otherwise it reuses eventsSubComponent, or creates one
     * from the home controller component and keeps it if none was given. A new overview
     * subcomponent is built on every call.
     */
    private EventOverviewSubComponent getEventOverviewSubComponent() {
        if (eventLandingSubComponent != null) {
            return eventLandingSubComponent.createEventOverviewSubComponent(new EventOverviewModule());
        }
        if (eventsSubComponent == null) {
            eventsSubComponent = HomeActivity.getHomeControllerComponent().createEventsSubComponent(new EventsModule());
        }
        return eventsSubComponent.createEventOverviewSubComponent(new EventOverviewModule());
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // super runs first; the presenter and OpenUriProvider fields are set by this inject call.
        getEventOverviewSubComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_event_overview;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected String initToolbarTitle() {
        // isCommunity comes from the Builder, which sets it right after creating the fragment.
        return getString(isCommunity ? R.string.event_overview_title_community : R.string.event_overview_title);
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        activityBackPress();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only an event opened outside its landing can be joined from here.
        buttonJoin.setVisibility(componentId == -1 ? View.VISIBLE : View.GONE);
        // The text follows isCommunity; the click listener is set even when the button is hidden.
        buttonJoin.setText(isCommunity ? R.string.event_overview_join_community : R.string.event_overview_join);
        buttonJoin.setOnClickListener(v -> join());
        // event may be null here, for example when only eventId was given; the presenter receives
        // both.
        presenterEventOverview.executeOverview(eventId, event);
    }

    /**
     * An event that needs a code (single or many pass) asks for it first, as the search list does;
     * the others are joined at once.
     */
    private void join() {
        // With no event yet, neither from the Builder nor from setupEvent, a tap is ignored.
        if (event == null) {
            return;
        }
        final String passType = event.getPassType();
        // The comparison is exact and case-sensitive. "single" or "many" open the code dialog and
        // join with the entered code; any other value, null included, joins with an empty code.
        if ("single".equals(passType) || "many".equals(passType)) {
            EventHelper.showEventCodeDialog(event, code -> presenterEventOverview.joinEvent(event, code));
        } else {
            presenterEventOverview.joinEvent(event, "");
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry repeats the first load with the same id and whatever event is stored now, which
        // may be the one setupEvent saved.
        presenterEventOverview.executeOverview(eventId, event);
    }

    @Override
    public void setupEvent(Event event) {
        // Stored first so that join works on the event the presenter delivered.
        this.event = event;
        textTitle.setText(event.getName());
        // Hidden by default so that a repeated setup without usable times does not keep an older
        // date.
        textDate.setVisibility(View.GONE);
        EventLocation eventLocation = event.getEventLocation();
        if (eventLocation != null) {
            Long startTime = eventLocation.getStartTime();
            Long endTime = eventLocation.getEndTime();
            // Both times must pass NumberUtils.isPositive; for example, a start of 1000 and an end
            // of 0 leave the date hidden.
            if (NumberUtils.isPositive(startTime) && NumberUtils.isPositive(endTime)) {
                textDate.setText(DateHelper.formatDateRange(startTime, endTime, eventLocation.getTimezone()));
                textDate.setVisibility(View.VISIBLE);
            }
        }
        GlideProvider.loadUrlDefault(getBaseActivity(), event.getBigPictureUrl(), imageHeader,
                new RequestOptions().placeholder(R.drawable.ic_placeholder_event));
    }

    @Override
    public void setupDescription(Description description) {
        // A null description leaves the overview and address as they were.
        if (description == null) {
            return;
        }
        // An empty or null overview is written as an empty string.
        textOverview.setText(TextUtils.isEmpty(description.getOverview()) ? "" : description.getOverview());
        boolean hasAddress = !TextUtils.isEmpty(description.getAddress());
        // The address view is hidden and emptied when there is no address, and shown with the text
        // otherwise.
        textAddress.setVisibility(hasAddress ? View.VISIBLE : View.GONE);
        textAddress.setText(hasAddress ? description.getAddress() : "");
    }

    @Override
    public void openEventLanding(long eventId) {
        // The home activity opens the landing of the joined event; the screen that offered the
        // join (search or overview) closes to it.
        BasePresenterImpl.getEventBusManager().post(new OpenEventLandingInHomeActivityEvent(eventId));
        // The event is posted on the bus before the hosting activity is finished.
        getBaseActivity().finishActivity();
    }

    @Override
    protected EventOverviewPresenter initPresenter() {
        return presenterEventOverview;
    }

    @Override
    protected EventOverviewView initBaseView() {
        return this;
    }

    /**
     * Collects the values and hands them to the fragment in build. Unset values keep the same
     * defaults as the fragment's fields, so componentId stays -1 unless given.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, EventOverviewFragment> {
        private Event event;
        private long eventId;
        private long componentId = -1;
        private boolean isCommunity;
        private EventLandingSubComponent eventLandingSubComponent;
        private EventsSubComponent eventsSubComponent;

        public Builder event(Event event) {
            this.event = event;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder isCommunity(boolean isCommunity) {
            this.isCommunity = isCommunity;
            return this;
        }

        public Builder eventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        public Builder eventsSubComponent(EventsSubComponent eventsSubComponent) {
            this.eventsSubComponent = eventsSubComponent;
            return this;
        }

        @Override
        protected Class<EventOverviewFragment> initClass() {
            return EventOverviewFragment.class;
        }

        @Override
        public EventOverviewFragment build() {
            // super.build creates the instance; the fields are then written straight onto it.
            EventOverviewFragment fragment = super.build();
            fragment.event = event;
            fragment.eventId = eventId;
            fragment.componentId = componentId;
            fragment.isCommunity = isCommunity;
            // Either subcomponent may be null; when both are, getEventOverviewSubComponent creates
            // the events one.
            fragment.eventLandingSubComponent = eventLandingSubComponent;
            fragment.eventsSubComponent = eventsSubComponent;
            return fragment;
        }
    }
}
