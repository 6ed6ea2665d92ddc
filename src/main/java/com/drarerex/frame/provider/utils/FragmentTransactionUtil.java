/*
 * Picks the FragmentManager on which to begin a transaction for a given fragment, so that work on
 * an attached fragment goes through the manager that holds it.
 */
package com.drarerex.frame.provider.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Starts fragment transactions on the right manager.
 */
public final class FragmentTransactionUtil {

    private FragmentTransactionUtil() {
    }

    /**
     * Begins a transaction for the given fragment. A fragment that is already attached to another
     * manager gets a transaction on its own manager, since removing or replacing it through any
     * other manager throws; otherwise the given manager is used.
     */
    public static FragmentTransaction beginTransaction(FragmentManager fragmentManager, Fragment fragment) {
        // isAdded() is tested before getParentFragmentManager(), which throws for a fragment tied
        // to no manager. A null or unadded fragment falls through to the given manager.
        if (fragment != null && fragment.isAdded() && fragment.getParentFragmentManager() != fragmentManager) {
            return fragment.getParentFragmentManager().beginTransaction();
        }
        return fragmentManager.beginTransaction();
    }
}
