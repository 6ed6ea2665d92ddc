/*
 * Provides the Q&A list presenter, built on the event interactor that an ancestor graph has to
 * bind.
 */
package com.zalviren.carbon.dagger.controller.home.events.qa;

import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.view.event.qanda.QAListFragmentPresenter;
import com.zalviren.carbon.view.event.qanda.QAListFragmentPresenterImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class QAModule {

    /**
     * Unscoped, so each injection builds a new presenter.
     */
    @Provides
    public QAListFragmentPresenter provideQAListFragmentPresenter(EventInteractor eventInteractor) {
        return new QAListFragmentPresenterImpl(eventInteractor);
    }
}
