/*
 * View side of the QR screen. fillQr receives the code as a ready Drawable to display.
 */
package com.zalviren.carbon.view.home.pages.events.qr.fragment;

import android.graphics.drawable.Drawable;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * View contract of the user's QR code screen in an event.
 */
public interface QrView extends BaseToolbarFragmentView {

    void fillQr(Drawable qrDrawable);
}
