/*
 * Injects the follow-us list fragment from FollowUsListModule plus the inherited bindings.
 */
package com.zalviren.carbon.dagger.controller.home.events.followus;

import com.zalviren.carbon.view.home.pages.events.followus.FollowUsListFragment;

import dagger.Subcomponent;

/**
 * Child of the event landing sub-component for the follow-us list.
 */
@Subcomponent(modules = FollowUsListModule.class)
public interface FollowUsListSubComponent {
    void inject(FollowUsListFragment followUsListFragment);
}
