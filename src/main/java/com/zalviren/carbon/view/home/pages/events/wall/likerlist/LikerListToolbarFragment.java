/*
 * Hosts the liker list under a toolbar with a back arrow. The toolbar title shows the post's like
 * count once the list reports it. Its Builder collects the subcomponent, event, component, post
 * and timezone. On each view creation, those values are passed to a new liker list fragment placed
 * in the frame_liker_list container. The fragment's count callback updates the title, so the title
 * is empty until the first total arrives.
 */
package com.zalviren.carbon.view.home.pages.events.wall.likerlist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailSubComponent;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;
import com.drarerex.frame.view.fragment.toolbar.SimpleToolbarFragment;

public class LikerListToolbarFragment extends SimpleToolbarFragment<BaseToolbarFragmentView,
        BaseToolbarFragmentPresenter<BaseToolbarFragmentView>> {

    private WallPostDetailSubComponent wallPostDetailSubComponent;
    private long postId;
    private long eventId;
    private long componentId;
    private String timezone;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_liker_toolbar;
    }

    @Override
    protected String initToolbarTitle() {
        // Starts empty; onIntegerResult replaces it with the like count once the list reports a
        // total.
        return "";
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        // The back arrow has the same effect as the system back button.
        activityBackPress();
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        return 1;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child is built from this fragment's stored fields, so they must be set through the
        // Builder before the view is created.
        final LikerListFragment.Builder builder = new LikerListFragment.Builder()
                .parentBaseContainerId(R.id.frame_liker_toolbar_outer)
                .wallPostDetailSubComponent(wallPostDetailSubComponent)
                .eventId(eventId)
                .componentId(componentId)
                .postId(postId)
                .timezone(timezone)
                .onAsyncSetter(new OnAsyncSetter() {
                    @Override
                    public void onIntegerResult(int input) {
                        Logger.debug(TAG, "onIntegerResult() called with: input = [" + input + "]");
                        // Uses a plurals resource with the count both as the quantity and as the
                        // format argument, e.g. 1 picks the singular form and 3 the plural form.
                        setToolbarTitle(ResourceHelper.getQuantityString(R.plurals.wall_like_count, input, input));
                    }
                });
        // Replaces any earlier list, so a re-created view gets a new child fragment rather than a
        // second one.
        replaceFragment(R.id.frame_liker_list, builder.build());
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

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, LikerListToolbarFragment> {

        private WallPostDetailSubComponent wallPostDetailSubComponent;
        private long postId;
        private long eventId;
        private long componentId;
        private String timezone;

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        @Override
        protected Class<LikerListToolbarFragment> initClass() {
            return LikerListToolbarFragment.class;
        }

        public Builder postId(long postId) {
            this.postId = postId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder wallPostDetailSubComponent(WallPostDetailSubComponent wallPostDetailSubComponent) {
            this.wallPostDetailSubComponent = wallPostDetailSubComponent;
            return this;
        }

        @Override
        public LikerListToolbarFragment build() {
            LikerListToolbarFragment fragment = super.build();
            fragment.setWallPostDetailSubComponent(wallPostDetailSubComponent);
            fragment.setTimezone(timezone);
            // eventId is set directly on the field because this class has no setter for it; the
            // other values go through the protected setters.
            fragment.eventId = this.eventId;
            fragment.setComponentId(componentId);
            fragment.setPostId(postId);
            return fragment;
        }
    }
}
