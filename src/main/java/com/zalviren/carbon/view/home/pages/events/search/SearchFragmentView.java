/*
 * Callbacks of the search screen: opening the access code dialog and showing a code together with
 * its error message.
 */
package com.zalviren.carbon.view.home.pages.events.search;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * View of the event search screen.
 */
public interface SearchFragmentView extends BaseToolbarFragmentView {
    void showAccessCodeDialog();

    void showCodeError(String code, String errorMessage);
}
