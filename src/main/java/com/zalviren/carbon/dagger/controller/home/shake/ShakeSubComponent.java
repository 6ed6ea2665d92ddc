/*
 * Fills the location, shake and result fragments' fields from ShakeModule and inherited bindings.
 * Each fragment must call the overload for its own class.
 */
package com.zalviren.carbon.dagger.controller.home.shake;

import com.zalviren.carbon.view.home.pages.shake.ShakeFragment;
import com.zalviren.carbon.view.home.pages.shake.list.ShakerResultFragment;
import com.zalviren.carbon.view.home.pages.shake.location.LocationFragment;

import dagger.Subcomponent;

/**
 * The shake flow: location, shake and result screens.
 */
@Subcomponent(modules = ShakeModule.class)
public interface ShakeSubComponent {

    void inject(LocationFragment locationFragment);

    void inject(ShakeFragment shakeFragment);

    void inject(ShakerResultFragment shakerResultFragment);
}
