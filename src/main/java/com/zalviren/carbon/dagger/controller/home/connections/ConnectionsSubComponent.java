/*
 * Injects the connection list and request fragments, and opens the detail sub-component, which
 * inherits this one's bindings together with those of ConnectionsModule.
 */
package com.zalviren.carbon.dagger.controller.home.connections;

import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailSubComponent;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsFragment;
import com.zalviren.carbon.view.home.pages.connections.requests.RequestListFragment;

import dagger.Subcomponent;

/**
 * Connections: the list, the incoming requests and, below, a connection's detail.
 */
@Subcomponent(modules = ConnectionsModule.class)
public interface ConnectionsSubComponent {

    /**
     * Returns a new detail sub-component per call, built from the caller's module instance.
     */
    ConnectionDetailSubComponent createConnectionDetailSubComponent(ConnectionDetailModule connectionDetailModule);

    void inject(ConnectionsFragment fragment);

    void inject(RequestListFragment fragment);
}
