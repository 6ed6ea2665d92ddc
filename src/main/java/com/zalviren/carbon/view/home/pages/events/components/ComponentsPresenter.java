/*
 * Declares the two presenter calls the component grid needs: load an event's components by event
 * id, and open one component given its type id.
 */
package com.zalviren.carbon.view.home.pages.events.components;

import com.zalviren.carbon.model.entity.Component;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter contract of the component grid: loads the event's visible components and opens one.
 */
public interface ComponentsPresenter extends BaseListFragmentPresenter<Component, ComponentsView> {

    void executeComponents(long eventId);

    void openComponentDetail(int typeId, Component component);
}
