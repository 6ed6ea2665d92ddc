/*
 * Dialog manager that, after showing the report dialog from DialogManager, raises the review
 * manager's count of support dialogs.
 */
package com.zalviren.carbon.provider.manager.dialog;

import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.FrameActivityManager;

/**
 * The app's dialog manager: a report opens the support chat, and the review manager is told, so a
 * user who needed support is not asked for a review.
 */
public class CarbonDialogManager extends DialogManager {

    private final CarbonReviewManager carbonReviewManager;

    public CarbonDialogManager(FrameActivityManager frameActivityManager, CarbonReviewManager carbonReviewManager) {
        super(frameActivityManager);
        this.carbonReviewManager = carbonReviewManager;
    }

    @Override
    public synchronized void showReportDialog(String message) {
        super.showReportDialog(message);
        // Runs after the dialog is shown, so each report call counts once.
        carbonReviewManager.increaseIntercomDialogCount();
    }
}
