/*
 * Contract for the QR screen's presenter. executeQr needs both an event id and a component id.
 */
package com.zalviren.carbon.view.home.pages.events.qr.fragment;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Presenter contract of the QR code screen: finds the user's QR item of the component and draws it.
 */
public interface QrPresenter extends BaseToolbarFragmentPresenter<QrView> {

    void executeQr(long eventId, long componentId);
}
