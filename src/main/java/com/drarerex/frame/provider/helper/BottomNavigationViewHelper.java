/*
 * Applies two display settings to a given bottom navigation view in one static call and keeps no
 * state of its own.
 */
package com.drarerex.frame.provider.helper;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Gives a bottom navigation view fixed items: every label shows and no item shifts when selected.
 */
public final class BottomNavigationViewHelper {

    private BottomNavigationViewHelper() {
    }

    public static void apply(BottomNavigationView view) {
        // Labeled mode shows the label of every item, not only of the selected one.
        view.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
