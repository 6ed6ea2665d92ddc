/*
 * Shows the announcement list of one component and opens the item a user taps. Dagger fills the
 * presenter, URI provider and telemetry through a subcomponent of the event landing component.
 * onViewCreated and onRetry ask the presenter to load by componentId, and the presenter pushes
 * results back through the AnnouncementListView methods. A tap resolves the announcement's
 * internal link into a detail fragment, adds it to the parent container, and records a click once
 * opening completes. The nested Builder hands the subcomponent, id and timezone to each new
 * instance through setters.
 */
package com.zalviren.carbon.view.home.pages.events.announcements;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.announcement.AnnouncementListModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.provider.helper.OpenUrlItemHelper;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.announcements.adapter.AnnouncementListAdapter;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

public class AnnouncementListFragment extends BaseListFragment<Announcement, RecyclerView, AnnouncementListAdapter, AnnouncementListView, AnnouncementListPresenter> implements AnnouncementListView {

    @BindView(R.id.multi_state_frame)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.list_recycler_view)
    protected RecyclerView recyclerView;

    @Inject
    protected AnnouncementListPresenter presenter;

    @Inject
    protected OpenUriProvider openUriProvider;

    @Inject
    protected CarbonTelemetryListener telemetry;

    /**
     * These three fields are filled only through the protected setters, which Builder.build()
     * calls right after creating the instance.
     */
    private String timezone;
    private EventLandingSubComponent eventLandingSubComponent;
    private long componentId;

    /**
     * Uses the subcomponent passed in by the Builder. Only when none was given does it fall back
     * to the static one from EventLandingFragment, and it caches that result for later calls.
     */
    private EventLandingSubComponent getEventLandingSubComponent() {
        if (eventLandingSubComponent == null) {
            eventLandingSubComponent = EventLandingFragment.getEventLandingSubComponent();
        }

        return eventLandingSubComponent;
    }

    /**
     * The presenter, openUriProvider and telemetry stay null until this injection runs. A new
     * AnnouncementListModule is created for each injection.
     */
    @Override
    protected void initDagger() {
        super.initDagger();

        getEventLandingSubComponent()
                .createAnnouncementListSubComponent(new AnnouncementListModule())
                .inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_announcement_list;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        // View.NO_ID leaves the empty state without an icon, so only the no-data text is shown.
        multiStateFrameLayout.setNoDataIcon(View.NO_ID);
        multiStateFrameLayout.setNoDataText(R.string.announcements_no_data);
        return multiStateFrameLayout;
    }

    @Override
    protected AnnouncementListView initBaseView() {
        return this;
    }

    @Override
    protected AnnouncementListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    /**
     * The adapter receives timezone and telemetry when it is created, so both must already be set
     * by then. Item clicks are routed to executeAnnouncementOpening.
     */
    @Override
    protected AnnouncementListAdapter initRecyclerAdapter() {
        return new AnnouncementListAdapter(new BaseRecyclerAdapter.ItemClickListener<Announcement>() {
            @Override
            public void onItemClicked(Announcement item) {
                Logger.trace(TAG, "onItemClicked() called with: item = [" + item + "]");

                executeAnnouncementOpening(item);

            }
        }, timezone, telemetry);
    }

    /**
     * openInternalLinkItem returns a Completable and calls back with either a custom detail
     * fragment or an agenda detail fragment, and each is added over this list. The click is
     * tracked only in onComplete, so an opening that errors records nothing. addDisposable ties
     * the subscription to this fragment's disposables.
     */
    private synchronized void executeAnnouncementOpening(Announcement item) {
        addDisposable(OpenUrlItemHelper.openInternalLinkItem(getBaseActivity(),
                openUriProvider,
                item,
                new OnAsyncSetter<CustomDetailToolbarFragment>() {
                    @Override
                    public void onObjectResult(CustomDetailToolbarFragment o) {
                        openFragment(o);
                    }
                },
                new OnAsyncSetter<AgendaDetailToolbarFragment>() {
                    @Override
                    public void onObjectResult(AgendaDetailToolbarFragment o) {
                        openFragment(o);
                    }
                }).subscribeWith(new WorkerDisposableCompletableObserver(this, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        telemetry.trackAnnouncementClick(item);
                    }
                }));
    }

    /**
     * Adds the fragment to parentBaseContainerId, the container id inherited from the base
     * fragment, rather than to this fragment's own layout.
     */
    private synchronized void openFragment(BaseFragment<?, ?> baseFragment) {
        addFragmentToParent(parentBaseContainerId, baseFragment);
    }

    /**
     * Reloads with the same componentId after the base retry handling has run.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        presenter.executeAnnouncementList(componentId);
    }

    /**
     * The initial load starts only once the view exists, so the presenter's results have a list to
     * fill.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter.executeAnnouncementList(componentId);
    }

    // The Builder Sub-Class
    public static class Builder extends BaseFragment.CoreBuilder<Builder, AnnouncementListFragment> {
        private EventLandingSubComponent eventLandingSubComponent;
        private long componentId;
        private String timezone;

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder eventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        @Override
        protected Class<AnnouncementListFragment> initClass() {
            return AnnouncementListFragment.class;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        /**
         * super.build() creates the instance, and the three Builder values are then pushed onto it
         * through the protected setters.
         */
        @Override
        public AnnouncementListFragment build() {
            AnnouncementListFragment instance = super.build();

            instance.setEventLandingSubComponent(eventLandingSubComponent);
            instance.setComponentId(componentId);
            instance.setTimezone(timezone);

            return instance;
        }
    }

    protected void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    protected void setEventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
        this.eventLandingSubComponent = eventLandingSubComponent;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
