/*
 * List presenter over Property that declares no methods beyond the base list presenter. The event
 * interactor given to its constructor is kept in a final field.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.property;

import com.zalviren.carbon.model.entity.Property;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

/**
 * The properties are handed to the fragment with their group, so this presenter loads nothing.
 */
public class PropertyListPresenterImpl extends BaseListFragmentPresenterImpl<Property, PropertyListView> implements PropertyListPresenter {
    private final EventInteractor eventInteractor;

    public PropertyListPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }
}
