/*
 * Injects the global search toolbar fragment from GlobalSearchModule and the parent graph's
 * bindings.
 */
package com.zalviren.carbon.dagger.controller.home.events.globalsearch;

import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarFragment;

import dagger.Subcomponent;

/**
 * Sub-component of the global search screen of an event.
 */
@Subcomponent(modules = GlobalSearchModule.class)
public interface GlobalSearchSubComponent {

    void inject(GlobalSearchToolbarFragment fragment);
}
