/*
 * Adds one call to the base toolbar presenter: executeMapComponent, which takes the id of a map
 * component.
 */
package com.zalviren.carbon.view.home.pages.events.map;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Presenter contract for the map screen.
 */
public interface MapToolbarPresenter extends BaseToolbarFragmentPresenter<MapToolbarView> {
    void executeMapComponent(long componentId);
}
