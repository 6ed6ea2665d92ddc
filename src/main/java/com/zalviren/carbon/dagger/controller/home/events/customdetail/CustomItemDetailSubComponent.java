/*
 * Injects a custom item's detail toolbar and the list fragments it hosts. Bindings come from
 * CustomItemDetailModule plus those inherited from the custom list graph that creates it. It has
 * no child factories.
 */
package com.zalviren.carbon.dagger.controller.home.events.customdetail;

import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.videoRoomList.LinkedVideoRoomListFragment;
import com.zalviren.carbon.view.home.pages.events.session.SessionListFragment;

import dagger.Subcomponent;

/**
 * Child of the custom list sub-component for an item's detail and its linked lists.
 */
@Subcomponent(modules = CustomItemDetailModule.class)
public interface CustomItemDetailSubComponent {
    /**
     * The item, location, video room and property list fragments are also injected by
     * AgendaDetailSubComponent.
     */
    void inject(ItemListFragment itemListFragment);

    void inject(CustomDetailToolbarFragment customDetailToolbarFragment);

    void inject(LocationListFragment locationListFragment);

    void inject(LinkedVideoRoomListFragment linkedVideoRoomListFragment);

    void inject(PropertyListFragment propertyListFragment);

    /**
     * SessionListFragment depends on SessionListPresenter, which among the detail modules only
     * CustomItemDetailModule binds.
     */
    void inject(SessionListFragment sessionListFragment);
}
