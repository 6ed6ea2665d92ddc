/*
 * Wall screen fragment that shows a toolbar, a create-post prompt and a WallListFragment below it.
 * Arguments arrive through Builder.build, which calls the protected setters on the new instance,
 * and willSaveVariables registers the same fields for restoring. Injection goes through a
 * WallListSubComponent made from the event-landing subcomponent, which falls back to
 * EventLandingFragment's static one when none was supplied. onViewCreated sets the title from the
 * stored Component and the hint from the current user, then places the list fragment. Tapping the
 * prompt adds a PostCreateToolbarFragment in the outer frame.
 */
package com.zalviren.carbon.view.home.pages.events.wall;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.WallListSubComponent;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListFragment;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.helper.FragmentHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import io.realm.Realm;

import java.util.List;

public class WallToolbarFragment extends BaseToolbarFragment<WallToolbarView, WallToolbarPresenter> implements WallToolbarView {

    @BindView(R.id.edit_create_post)
    protected EditText editCreatePost;
    private EventLandingSubComponent eventLandingSubComponent;
    private WallListFragment wallListFragment;
    private WallListSubComponent wallListSubComponent;
    private long componentId;
    private String timezone;
    private long eventId;

    /**
     * Returns a new subcomponent on every call. getWallListSubComponent caches one for injection,
     * while the create-post click asks for a fresh one each time.
     */
    private WallListSubComponent createWallListSubComponent() {
        return getEventLandingSubComponent().createWallListSubComponent(new WallListModule());
    }

    private EventLandingSubComponent getEventLandingSubComponent() {
        // Fallback for when the builder supplied no subcomponent.
        if (eventLandingSubComponent == null) {
            eventLandingSubComponent = EventLandingFragment.getEventLandingSubComponent();
        }
        return eventLandingSubComponent;
    }

    private WallListSubComponent getWallListSubComponent() {
        if (wallListSubComponent == null) {
            wallListSubComponent = createWallListSubComponent();
        }
        return wallListSubComponent;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Injection uses the cached subcomponent, so later calls to getWallListSubComponent reuse
        // the same graph.
        getWallListSubComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_wall_toolbar;
    }

    @Override
    protected WallToolbarPresenter initPresenter() {
        return new WallToolbarPresenterImpl();
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getString(R.string.wall_title);
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        return 1;
    }

    @Override
    public synchronized boolean onBackPressed() {
        // The base handling runs first, with a back-stack limit of one from
        // initBackStackCountLimitOnBackPress. Only if it declines does the wall list fragment get
        // the press, and its answer is returned.
        if (!super.onBackPressed()) {
            return FragmentHelper.onBackPressed(wallListFragment);
        }
        return true;
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        // The navigation arrow backs out through the activity's back handling rather than only
        // through this fragment.
        activityBackPress();
    }

    @OnClick({R.id.relative_create_post, R.id.edit_create_post})
    protected void onRelativeCreatePostClick() {
        Logger.debug(TAG, "onRelativeCreatePostClick() called");
        // Each tap builds a new create-post fragment with its own new subcomponent and the current
        // ids, and adds it over the outer frame.
        PostCreateToolbarFragment.Builder builder = new PostCreateToolbarFragment.Builder()
                .wallListSubComponent(createWallListSubComponent())
                .eventId(eventId)
                .componentId(componentId);
        addFragment(R.id.frame_wall_toolbar_outer, builder.build());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpTitle();
        User user = SessionManager.getCurrentUser();
        if (user != null) {
            // With no current user, the hint stays as whatever the layout defines.
            editCreatePost.setHint(ResourceHelper.getFormattedString(R.string.what_is_on_your_mind,
                    user.getFirstName()));
        }
        // Passes the field as it stands rather than through getEventLandingSubComponent. The outer
        // frame id lets the list place its own fragments over this whole screen.
        wallListFragment = new WallListFragment.Builder()
                .parentBaseContainerId(R.id.frame_wall_toolbar_outer)
                .eventLandingSubComponent(eventLandingSubComponent)
                .componentId(componentId)
                .timezone(timezone)
                .eventId(eventId)
                .build();
        replaceFragment(R.id.frame_wall_list, wallListFragment);
    }

    @Override
    protected WallToolbarView initBaseView() {
        return this;
    }

    private void setUpTitle() {
        // try-with-resources closes the Realm instance when the block ends, and the component is
        // read inside the block. If no component matches componentId, the title from
        // initToolbarTitle stays.
        try (Realm realm = Realm.getDefaultInstance()) {
            Component component = RealmInteractorImpl.getAndCopyFromRealmById(realm, Component.class, componentId);
            if (component != null) {
                setToolbarTitle(component.getName());
            }
        }
    }


    /**
     * Builder.build uses these setters to place arguments on the new instance. They are not
     * written to a Bundle here, which is why willSaveVariables registers the same fields.
     */
    protected void setEventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
        this.eventLandingSubComponent = eventLandingSubComponent;
    }

    protected void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    @Override
    protected List<VariableHolder> willSaveVariables() {
        List<VariableHolder> variableHolderList = super.willSaveVariables();
        {
            // The casts expect restored values of the same types saved here: Long for both ids and
            // String for timezone.
            variableHolderList.add(new VariableHolder(componentId, new OnAsyncSetter<Object>() {
                @Override
                public void onObjectResult(Object result) {
                    componentId = (Long) result;
                }
            }));
        }

        {
            variableHolderList.add(new VariableHolder(timezone, new OnAsyncSetter<Object>() {
                @Override
                public void onObjectResult(Object result) {
                    timezone = (String) result;
                }
            }));
        }
        {
            variableHolderList.add(new VariableHolder(eventId, new OnAsyncSetter<Object>() {
                @Override
                public void onObjectResult(Object result) {
                    eventId = (Long) result;
                }
            }));
        }
        return variableHolderList;
    }

    /**
     * Fields that are never set pass through as 0 ids, a null timezone and a null subcomponent.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, WallToolbarFragment>{

        private long componentId;
        private String timezone;
        private long eventId;
        private EventLandingSubComponent eventLandingSubComponent;

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder eventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        @Override
        protected Class<WallToolbarFragment> initClass() {
            return WallToolbarFragment.class;
        }

        @Override
        public WallToolbarFragment build() {
            // super.build creates the instance, and the setters then copy the builder's values
            // onto it before it is returned.
            WallToolbarFragment f = super.build();
            f.setEventLandingSubComponent(eventLandingSubComponent);
            f.setComponentId(componentId);
            f.setTimezone(timezone);
            f.setEventId(eventId);
            return f;
        }
    }
}
