/*
 * Callbacks the map screen's presenter drives: the title from the component, the list of maps to
 * load, and an error state carrying a message.
 */
package com.zalviren.carbon.view.home.pages.events.map;

import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Map;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

import java.util.ArrayList;

/**
 * View contract for the map screen of a map component.
 */
public interface MapToolbarView extends BaseToolbarFragmentView {
    void setupTitle(Component component);

    void loadMapList(ArrayList<Map> mapList);

    void onErrorState(String message);
}
