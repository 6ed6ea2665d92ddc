/*
 * Dagger module that supplies the Amazon player screen's presenter and player interactor to any
 * component that installs it. Neither provider has a scope annotation, so Dagger calls it again
 * for every injection request instead of caching the result.
 */
package com.zalviren.carbon.dagger.controller.home.amazonplayer

import com.zalviren.carbon.provider.manager.amazonplayer.AmazonPlayerInteractor
import com.zalviren.carbon.provider.manager.amazonplayer.AmazonPlayerManager
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor
import com.zalviren.carbon.view.amazon.AmazonPlayerActivityPresenter
import com.zalviren.carbon.view.amazon.AmazonPlayerActivityPresenterImpl

import dagger.Module
import dagger.Provides

import javax.inject.Inject

@Module
class AmazonPlayerModule {

    /**
     * Builds the presenter from the Firestore interactor, event interactor and telemetry listener,
     * all resolved from the enclosing graph.
     */
    @Provides
    @Inject
    fun provideAmazonPlayerActivityPresenter(firestoreInteractor: FirestoreInteractor,
                                              eventInteractor: EventInteractor,
                                              carbonTelemetryListener: CarbonTelemetryListener): AmazonPlayerActivityPresenter =
            AmazonPlayerActivityPresenterImpl(firestoreInteractor, eventInteractor, carbonTelemetryListener)

    /**
     * Takes nothing from the graph; the interactor comes from the manager's own factory method.
     */
    @Provides
    @Inject
    fun provideAmazonPlayerInteractor(): AmazonPlayerInteractor =
            AmazonPlayerManager.createInstance()

}
