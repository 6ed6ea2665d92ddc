/*
 * Relays UpdateShakeStatusEvent from a Guava EventBus to the shake view. The @Subscribe method
 * passes the event's status to updateShakeHandling. It is called only for events posted on a bus
 * this presenter is registered with.
 */
package com.zalviren.carbon.view.home.pages.shake;

import com.google.common.eventbus.Subscribe;
import com.zalviren.carbon.model.event.UpdateShakeStatusEvent;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

/**
 * Turns shake detection back on (or keeps it off) when the location screen reports its status.
 */
public class ShakePresenterImpl extends BaseToolbarFragmentPresenterImpl<ShakeView> implements ShakePresenter {

    @Subscribe
    public void onUpdateShakeStatusEvent(UpdateShakeStatusEvent event) {
        Logger.debug(TAG, "onUpdateShakeStatusEvent() called with: status = [" + event.getStatus() + "]");
        // An event that arrives with no view attached is dropped and not replayed later.
        if (view != null) {
            view.updateShakeHandling(event.getStatus());
        }
    }
}
