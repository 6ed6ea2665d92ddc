/*
 * Adds three things to the base list view: a column-width step the presenter calls after filling
 * the grid, a single-item update, and access to the fragment itself.
 */
package com.zalviren.carbon.view.home.pages.events.components;

import com.zalviren.carbon.model.entity.Component;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * View contract of the paged grid of an event's components.
 */
public interface ComponentsView extends BaseListFragmentView<Component> {

    void setColumnWidth();

    boolean updateItem(Component item, boolean byPosition);

    BaseFragment getSelf();
}
