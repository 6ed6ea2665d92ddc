/*
 * Builds the polling list presenter from the event interactor, which an ancestor graph must bind
 * because this module binds nothing else.
 */
package com.zalviren.carbon.dagger.controller.home.events.polling;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.event.polling.PollingListFragmentPresenter;
import com.zalviren.carbon.view.event.polling.PollingListFragmentPresenterImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class PollingModule {

    /**
     * Unscoped, so every injection gets a fresh presenter.
     */
    @Provides
    public PollingListFragmentPresenter providePollingToolbarPresenter(EventInteractor eventInteractor) {
        return new PollingListFragmentPresenterImpl(eventInteractor);
    }
}
