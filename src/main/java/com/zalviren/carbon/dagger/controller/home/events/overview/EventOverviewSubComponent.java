/*
 * Child graph that fills the overview fragment's injected fields from the overview module plus
 * every binding of its parent graph.
 */
package com.zalviren.carbon.dagger.controller.home.events.overview;

import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment;

import dagger.Subcomponent;

/**
 * Sub-component of the event overview screen.
 */
@Subcomponent(modules = EventOverviewModule.class)
public interface EventOverviewSubComponent {

    void inject(EventOverviewFragment eventOverviewFragment);
}
