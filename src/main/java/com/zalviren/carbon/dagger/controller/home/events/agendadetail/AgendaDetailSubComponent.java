/*
 * Injects the session detail toolbar, its details and people tabs, and the item, location,
 * property and video room lists shown inside the details. Bindings come from AgendaDetailModule
 * plus those inherited from the agenda graph that creates it. It declares no child factories, so
 * it is a leaf of the graph.
 */
package com.zalviren.carbon.dagger.controller.home.events.agendadetail;

import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.PeopleFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.SessionParticipantsFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.videoRoomList.LinkedVideoRoomListFragment;

import dagger.Subcomponent;

@Subcomponent(modules = AgendaDetailModule.class)
public interface AgendaDetailSubComponent {

    /**
     * Every fragment here receives new presenter instances, because the module's providers are
     * unscoped.
     */
    void inject(AgendaDetailToolbarFragment fragment);

    void inject(SessionDetailFragment fragment);

    void inject(PeopleFragment fragment);

    /**
     * The location, item, property and video room list fragments are also injection targets of
     * CustomItemDetailSubComponent. Both modules must keep binding the presenters these fragments
     * request.
     */
    void inject(LocationListFragment fragment);

    void inject(ItemListFragment fragment);

    void inject(PropertyListFragment fragment);

    void inject(SessionParticipantsFragment fragment);

    void inject(LinkedVideoRoomListFragment fragment);
}
