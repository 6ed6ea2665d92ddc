/*
 * Hosts the announcements screen inside a toolbar page. When the view is created, it titles the
 * toolbar with the name of the Component stored in Realm under componentId. It then places an
 * AnnouncementListFragment in the list frame and hands it the same sub-component, componentId and
 * timezone. The Builder copies its values into the fragment after the base build. componentId and
 * timezone survive state saving through willSaveVariables. The sub-component is not saved;
 * getEventLandingSubComponent recovers it lazily from EventLandingFragment, and initDagger also
 * uses that getter for injection.
 */
package com.zalviren.carbon.view.home.pages.events.announcements;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;
import com.drarerex.frame.view.fragment.toolbar.SimpleToolbarFragment;

import io.realm.Realm;

import java.util.List;

/**
 * A {@link Fragment} subclass.
 * Use the {@link AnnouncementsToolbarFragment.Builder} factory method to
 * create an instance of this fragment.
 */
public class AnnouncementsToolbarFragment extends SimpleToolbarFragment<BaseToolbarFragmentView, BaseToolbarFragmentPresenter<BaseToolbarFragmentView>> {

    /**
     * Set by the Builder and not part of saved state; getEventLandingSubComponent fills it from
     * EventLandingFragment when it is null.
     */
    private EventLandingSubComponent eventLandingSubComponent;
    /**
     * Realm id of the Component whose name titles the page; it stays 0 when the Builder's
     * componentId was never called.
     */
    private long componentId;
    /**
     * Passed unchanged to the announcement list, and saved and restored together with componentId.
     */
    private String timezone;

    /**
     * Open AnnouncementListFragment inside toolbar to show Announcements
     */
    private void openAnnouncementListFragment() {
        // Called from onViewCreated, so each new view builds a fresh list fragment from the field
        // values current at that moment.
        replaceFragment(R.id.frame_announcement_list, new AnnouncementListFragment.Builder()
                .parentBaseContainerId(R.id.frame_announcement_toolbar_outer)
                .eventLandingSubComponent(eventLandingSubComponent)
                .componentId(componentId)
                .timezone(timezone)
                .build());
    }

    /**
     * Set up toolbar and page title
     */
    private void setUpTitle() {
        // The Realm instance is closed when the block ends, so only the name is read from the
        // component inside it. If no Component matches componentId, no title is set here and the
        // toolbar keeps the title it already has.
        try (Realm realm = Realm.getDefaultInstance()) {
            Component component = RealmInteractorImpl.getAndCopyFromRealmById(realm, Component.class, componentId);
            if (component != null) {
                setToolbarTitle(component.getName());
            }
        }
    }

    /************************************************************************************************//*
     * Methods
     ************************************************************************************************/

    public EventLandingSubComponent getEventLandingSubComponent() {
        // Falls back to the sub-component held by EventLandingFragment, which covers a recreated
        // fragment whose Builder value was not restored. Once fetched, it is cached in the field.
        if (this.eventLandingSubComponent == null) {
            this.eventLandingSubComponent = EventLandingFragment.getEventLandingSubComponent();
        }
        return this.eventLandingSubComponent;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Injection goes through the getter so that it still works when the field is null.
        getEventLandingSubComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_announcements_toolbar;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getString(R.string.announcements_title);
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        // After the base handling, the arrow icon from initNavigationIconRes acts as the
        // activity's back press.
        activityBackPress();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set before the list is opened, and both rely on componentId already holding
        // its value from the Builder or from restored state.
        setUpTitle();
        openAnnouncementListFragment();
    }

    /************************************************************************************************//*
     * setters
     ************************************************************************************************/

    protected void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    protected void setEventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
        this.eventLandingSubComponent = eventLandingSubComponent;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /************************************************************************************************//*
     * saved state
     ************************************************************************************************/

    @Override
    protected List<VariableHolder> willSaveVariables() {
        // Each VariableHolder pairs the current value with a setter that writes the restored value
        // back. The casts rely on componentId coming back as a boxed Long and timezone as a
        // String, which may be null.
        List<VariableHolder> variables = super.willSaveVariables();
        variables.add(new VariableHolder(this.componentId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object value) {
                AnnouncementsToolbarFragment.this.componentId = (Long) value;
            }
        }));

        variables.add(new VariableHolder(this.timezone, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object value) {
                AnnouncementsToolbarFragment.this.timezone = (String) value;
            }
        }));
        return variables;
    }

    /************************************************************************************************//*
     * Builder
     ************************************************************************************************/

    public static class Builder extends BaseFragment.CoreBuilder<AnnouncementsToolbarFragment.Builder, AnnouncementsToolbarFragment> {

        private EventLandingSubComponent eventLandingSubComponent;
        private long componentId;
        private String timezone;

        public Builder eventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        protected Class<AnnouncementsToolbarFragment> initClass() {
            return AnnouncementsToolbarFragment.class;
        }

        @Override
        public AnnouncementsToolbarFragment build() {
            // Values are copied onto the instance made by the base builder; anything not set
            // arrives as null or 0.
            AnnouncementsToolbarFragment fragment = super.build();
            fragment.setEventLandingSubComponent(this.eventLandingSubComponent);
            fragment.setComponentId(this.componentId);
            fragment.setTimezone(this.timezone);
            return fragment;
        }
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        // Reports a limit of one to the base class's back-press handling.
        return 1;
    }
}
