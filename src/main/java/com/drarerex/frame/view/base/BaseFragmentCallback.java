/*
 * Implemented by fragments so a hosting screen can query and notify them without knowing their
 * concrete class.
 */
package com.drarerex.frame.view.base;

/**
 * What a hosting screen asks of a fragment it holds: whether it sits inside another page, when it
 * is shown again, and how many child entries a back press may pop before leaving it.
 */
public interface BaseFragmentCallback {
    boolean isInsider();

    void onResumeOnReturn();

    int initBackStackCountLimitOnBackPress();
}
