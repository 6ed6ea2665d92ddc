/*
 * Child graph that injects the polling list fragment from the polling module and its parent's
 * bindings.
 */
package com.zalviren.carbon.dagger.controller.home.events.polling;

import com.zalviren.carbon.view.event.polling.PollingListFragment;

import dagger.Subcomponent;

@Subcomponent(modules = PollingModule.class)
public interface PollingSubComponent {

    void inject(PollingListFragment fragment);
}
