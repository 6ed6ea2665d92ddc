/*
 * Injects the custom component list fragment and creates the item detail graph for entries opened
 * from that list. The detail graph inherits this graph's bindings together with those of the event
 * landing graph above it.
 */
package com.zalviren.carbon.dagger.controller.home.events.customlist;

import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailSubComponent;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListFragment;

import dagger.Subcomponent;

/**
 * Child of the event landing sub-component for a custom component list; parent of the item
 * detail screens opened from it.
 */
@Subcomponent(modules = CustomListModule.class)
public interface CustomListSubComponent {
    /**
     * This is the only route shown to CustomItemDetailSubComponent. Each call returns a new child
     * built around the module instance passed in.
     */
    CustomItemDetailSubComponent createCustomItemDetailSubComponent(CustomItemDetailModule module);

    void inject(CustomComponentListFragment customComponentListFragment);
}
