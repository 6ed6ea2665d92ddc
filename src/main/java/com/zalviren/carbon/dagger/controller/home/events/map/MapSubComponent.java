/*
 * Injects the map toolbar and map list toolbar fragments from MapModule plus the bindings
 * inherited from the event landing graph.
 */
package com.zalviren.carbon.dagger.controller.home.events.map;

import com.zalviren.carbon.view.home.pages.events.map.MapToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.map.map_list.MapListToolbarFragment;

import dagger.Subcomponent;

/**
 * Child of the event landing sub-component for the map screens.
 */
@Subcomponent(modules = MapModule.class)
public interface MapSubComponent {
    /**
     * Each fragment gets its own unscoped presenter from MapModule.
     */
    void inject(MapToolbarFragment mapToolbarFragment);

    void inject(MapListToolbarFragment mapListToolbarFragment);
}
