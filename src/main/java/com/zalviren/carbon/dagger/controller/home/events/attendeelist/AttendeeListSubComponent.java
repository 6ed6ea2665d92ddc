/*
 * Injects the attendee list fragment from AttendeeListModule and the parent graph's bindings.
 */
package com.zalviren.carbon.dagger.controller.home.events.attendeelist;

import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListFragment;

import dagger.Subcomponent;

/**
 * The attendee list of an event component.
 */
@Subcomponent(modules = AttendeeListModule.class)
public interface AttendeeListSubComponent {

    void inject(AttendeeListFragment fragment);
}
