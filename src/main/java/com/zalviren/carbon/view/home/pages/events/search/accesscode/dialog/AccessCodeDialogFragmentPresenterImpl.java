/*
 * Checks the access code a user types and asks the backend for the matching event. Blank input is
 * rejected locally and no request is made. Otherwise the trimmed code is sent, and a found event
 * is handed to the view so it can open the event's overview. Each failure becomes an error message
 * chosen by the kind of exception.
 */
package com.zalviren.carbon.view.home.pages.events.search.accesscode.dialog;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OfflineErrorManager;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragmentPresenterImpl;

/**
 * Finds an event by its access code: a match opens the event's overview, a code the backend
 * refuses is shown under the field.
 */
public class AccessCodeDialogFragmentPresenterImpl extends BaseDialogFragmentPresenterImpl<AccessCodeDialogFragmentView>
        implements AccessCodeDialogFragmentPresenter {

    private final EventInteractor eventInteractor;

    public AccessCodeDialogFragmentPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void searchWithAccessCode(String code) {
        // A code made only of spaces counts as blank, so it shows the empty-code error and returns
        // before any request is made.
        if (!TextUtilsFrame.isNotBlank(code)) {
            view.showEditTextError(ResourceHelper.getString(R.string.access_code_empty_error));
            return;
        }

        // Surrounding spaces are trimmed off, so " AB12 " is sent as "AB12".
        addDisposable(eventInteractor.searchWithAccessCode(code.trim())
                .subscribeWith(new WorkerDisposableSingleObserver<Event>(view, true, false) {
                    @Override
                    public void onSuccess(Event event) {
                        super.onSuccess(event);

                        view.openEventOverview(event);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, and the checks below then pick the message
                        // to show. Their order matters: a backend refusal is tested before the
                        // offline check, and anything that matches neither falls through to the
                        // generic invalid-code message.
                        super.onError(e);

                        if (e instanceof OnPurposeException) {
                            // The backend refused the code: its message goes under the field.
                            view.showEditTextError(e.getMessage());
                        } else if (OfflineErrorManager.isOfflineError(e)) {
                            // A lost connection is shown as a titled error rather than under the
                            // field, because the entered code itself may still be valid.
                            view.showCodeErrorForTimeout(ResourceHelper.getString(R.string.access_code_title),
                                    ResourceHelper.getString(R.string.error_no_connection));
                        } else {
                            view.showEditTextError(ResourceHelper.getString(R.string.access_code_invalid_error));
                        }
                    }
                }));
    }
}
