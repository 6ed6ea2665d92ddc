/*
 * Static helpers a fragment calls from its own lifecycle handlers to pass events on to its child
 * fragments, plus state checks used before acting on a fragment. Every dispatch walks a copy of
 * the child manager's list taken by getChildren, so children added or removed during the event
 * don't disturb the loop. For back presses, the fragment's limit, read from the frame's base
 * classes, decides whether a child gets the press, and handleBackPressed asks that child.
 * Fragments outside the base classes get a limit of zero and never consume a back press
 * themselves.
 */
package com.drarerex.frame.provider.helper;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes fragment events down to nested fragments and answers questions about a fragment's state.
 * <p>
 * The dispatch methods (and their alternative names) hand an event to the child fragments of the
 * given fragment; the fragment itself is not called, so a fragment may dispatch from its own
 * handler. {@link #handleBackPressed(Fragment)} asks the fragment itself.
 */
public final class FragmentHelper {

    private FragmentHelper() {
    }

    // <editor-fold defaultState="collapsed" desc="back press">
    /**
     * Asks the fragment's own back handler. Fragments of the frame return whether they consumed
     * the back press; any other fragment does not consume it.
     */
    public static boolean handleBackPressed(Fragment fragment) {
        if (fragment instanceof BaseFragment) {
            return ((BaseFragment<?, ?>) fragment).onBackPressed();
        }
        if (fragment instanceof BaseDialogFragment) {
            return ((BaseDialogFragment<?, ?>) fragment).onBackPressed();
        }
        return false;
    }

    public static boolean handleBackPress(Fragment fragment) {
        return handleBackPressed(fragment);
    }

    /**
     * A fragment's limit (initBackStackCountLimitOnBackPress) is how many fragments it has in
     * place in its own containers: the ones it put there (replaceFragment, one back stack entry a
     * container) and the pages of its pagers. While more are placed and its back stack is not
     * empty, the screen on top, its newest visible child, gets the back press first, for the
     * screens above it, and is popped when it does not consume it. What is in place gets nothing:
     * a fragment that wants it to have the back press hands it on itself.
     * @return true when the back press was consumed
     */
    public static boolean dispatchBackPressed(Fragment fragment) {
        // An invalid fragment, or one whose child back stack is empty, leaves the press to the
        // caller's own handling by returning false.
        if (!isValid(fragment) || fragment.getChildFragmentManager().getBackStackEntryCount() == 0) {
            return false;
        }
        List<Fragment> children = getChildren(fragment);
        int placed = 0;
        Fragment top = null;
        for (Fragment child : children) {
            // An id of zero marks a child not placed in a container view, such as one added
            // without a container, so it is not counted.
            if (child.getId() != 0) {
                placed++;
            }
            // The last visible child in the list wins, so top is the newest visible one; hidden
            // children never become top.
            top = child.isVisible() ? child : top;
        }
        // Example: with a limit of 1, a base page plus one replaced screen gives placed 2, so the
        // screen on top handles the press; with only the base page, placed is 1 and false is
        // returned.
        if (placed <= getBackStackCountLimit(fragment)) {
            return false;
        }
        // With no visible child the back stack is popped directly; otherwise the top child may
        // consume the press first, and the pop happens only when it does not.
        if (top == null || !handleBackPressed(top)) {
            fragment.getChildFragmentManager().popBackStack();
        }
        // True in both cases, since the press was used either by the child or by the pop.
        return true;
    }

    public static boolean onBackPressed(Fragment fragment) {
        return dispatchBackPressed(fragment);
    }
    // </editor-fold>

    // <editor-fold defaultState="collapsed" desc="results and lifecycle">
    public static void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // Every child gets the result whatever the request code, so each child has to filter by
        // requestCode itself.
        for (Fragment child : getChildren(fragment)) {
            child.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        dispatchActivityResult(fragment, requestCode, resultCode, data);
    }

    public static void dispatchRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        // As with activity results, all children receive the callback regardless of requestCode.
        for (Fragment child : getChildren(fragment)) {
            child.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        dispatchRequestPermissionsResult(fragment, requestCode, permissions, grantResults);
    }

    /**
     * Tells the frame fragments among the children that the user came back to them.
     */
    public static void dispatchResumeOnReturn(Fragment fragment) {
        // Only frame fragments are called; plain children are skipped without error.
        for (Fragment child : getChildren(fragment)) {
            if (child instanceof BaseFragment) {
                ((BaseFragment<?, ?>) child).onResumeOnReturn();
            } else if (child instanceof BaseDialogFragment) {
                ((BaseDialogFragment<?, ?>) child).onResumeOnReturn();
            }
        }
    }

    public static void onResumeOnReturn(Fragment fragment) {
        dispatchResumeOnReturn(fragment);
    }

    /**
     * Gives the children the fragment's menu visibility, so children of a hidden page count as
     * hidden too.
     */
    public static void dispatchMenuVisibility(Fragment fragment, boolean menuVisible) {
        for (Fragment child : getChildren(fragment)) {
            // Hidden children keep their own menu visibility, so a visible parent does not bring
            // back a hidden child's menu.
            if (!child.isHidden()) {
                child.setMenuVisibility(menuVisible);
            }
        }
    }

    public static void setMenuVisibility(Fragment fragment, boolean menuVisible) {
        dispatchMenuVisibility(fragment, menuVisible);
    }
    // </editor-fold>

    // <editor-fold defaultState="collapsed" desc="state">
    /**
     * True when the fragment is shown and every fragment above it is shown as well.
     */
    public static boolean isVisible(Fragment fragment) {
        // The fragment's own visibility is checked first, and the parent is consulted only when
        // the fragment itself is visible.
        if (fragment == null || !fragment.isVisible()) {
            return false;
        }
        Fragment parent = fragment.getParentFragment();
        // A frame parent answers through its own isFragmentVisible and ends the walk there; any
        // other parent is checked recursively up to the top-level fragment.
        if (parent instanceof BaseFragment) {
            return ((BaseFragment<?, ?>) parent).isFragmentVisible();
        }
        if (parent instanceof BaseDialogFragment) {
            return ((BaseDialogFragment<?, ?>) parent).isFragmentVisible();
        }
        // A top-level fragment with no parent counts as visible on its own check alone.
        return parent == null || isVisible(parent);
    }

    public static boolean isFragmentVisible(Fragment fragment) {
        return isVisible(fragment);
    }

    /**
     * True when the fragment is added, not being removed, and its activity is still running, so a
     * transaction on it is safe.
     */
    public static boolean isValid(Fragment fragment) {
        if (fragment == null || !fragment.isAdded() || fragment.isRemoving() || fragment.isDetached()) {
            return false;
        }
        // An added fragment can still belong to a finishing activity, so the activity is checked
        // as well.
        Activity activity = fragment.getActivity();
        return activity != null && !activity.isFinishing();
    }

    public static boolean isFragmentRemovable(Fragment fragment) {
        return isValid(fragment);
    }
    // </editor-fold>

    private static int getBackStackCountLimit(Fragment fragment) {
        if (fragment instanceof BaseFragment) {
            return ((BaseFragment<?, ?>) fragment).initBackStackCountLimitOnBackPress();
        }
        if (fragment instanceof BaseDialogFragment) {
            return ((BaseDialogFragment<?, ?>) fragment).initBackStackCountLimitOnBackPress();
        }
        // A zero limit is passed whenever at least one child is placed, so such a fragment lets
        // its top child try first whenever its back stack is not empty.
        return 0;
    }

    /**
     * The children of an added fragment, oldest first; none for a fragment that is not added.
     */
    private static List<Fragment> getChildren(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return new ArrayList<>();
        }
        // A copy, so callers can iterate while a child changes the manager's own list.
        return new ArrayList<>(fragment.getChildFragmentManager().getFragments());
    }
}
