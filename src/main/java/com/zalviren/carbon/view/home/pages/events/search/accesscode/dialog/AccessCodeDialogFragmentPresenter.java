package com.zalviren.carbon.view.home.pages.events.search.accesscode.dialog;

import com.drarerex.frame.view.fragment.dialog.BaseDialogFragmentPresenter;

/**
 * Presenter of the access code dialog.
 */
public interface AccessCodeDialogFragmentPresenter extends BaseDialogFragmentPresenter<AccessCodeDialogFragmentView> {
    /**
     * Looks the event up by the code entered and opens its overview.
     */
    void searchWithAccessCode(String code);
}
