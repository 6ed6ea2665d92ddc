/*
 * Dagger subcomponent, held to AmazonPlayerScope, that installs AmazonPlayerModule to inject an
 * AmazonPlayerActivity.
 */
package com.zalviren.carbon.dagger.controller.home.amazonplayer

import com.zalviren.carbon.dagger.scope.AmazonPlayerScope
import com.zalviren.carbon.view.amazon.AmazonPlayerActivity

import dagger.Subcomponent

@AmazonPlayerScope
@Subcomponent(modules = [AmazonPlayerModule::class])
interface AmazonPlayerSubComponent {
    /**
     * Fills the activity's injectable members from this graph.
     */
    fun inject(amazonPlayerActivity: AmazonPlayerActivity)
}
