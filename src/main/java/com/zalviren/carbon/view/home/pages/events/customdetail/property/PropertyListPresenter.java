package com.zalviren.carbon.view.home.pages.events.customdetail.property;

import com.zalviren.carbon.model.entity.Property;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter contract for a property group's list; the list comes with the group, so it adds
 * nothing to the list presenter.
 */
public interface PropertyListPresenter extends BaseListFragmentPresenter<Property, PropertyListView> {
}
