/*
 * Builds a PopupMenu with the anchor view's context, inflates the menu resource into it, attaches
 * the click listener and shows it at once; no reference to the menu is kept.
 */
package com.drarerex.frame.provider.helper;

import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.MenuRes;

/**
 * Shows a menu resource as a popup anchored to a view.
 */
public final class PopUpMenuHelper {

    private PopUpMenuHelper() {
    }

    public static void showPopupMenu(View anchor, @MenuRes int menuRes, PopupMenu.OnMenuItemClickListener listener) {
        PopupMenu popupMenu = new PopupMenu(anchor.getContext(), anchor);
        popupMenu.getMenuInflater().inflate(menuRes, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(listener);
        popupMenu.show();
    }
}
