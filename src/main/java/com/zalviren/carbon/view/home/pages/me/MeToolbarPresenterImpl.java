/*
 * Loads the Me page header. On attach, and each time loadUser is called, it shows the session's
 * stored user at once. It then requests a fresh copy of that user and the user's account list.
 * Each result is pushed into the view when it arrives, and both subscriptions are registered
 * through addDisposable.
 */
package com.zalviren.carbon.view.home.pages.me;

import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.account.AccountInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import java.util.List;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Shows the signed-in user on the Me page with the number of accounts they share; the home screen
 * opens the account editor when another screen asks for the Me page in edit mode.
 */
public class MeToolbarPresenterImpl extends BaseToolbarFragmentPresenterImpl<MeToolbarView> implements MeToolbarPresenter {

    private final UserInteractor userInteractor;
    private final AccountInteractor accountInteractor;

    public MeToolbarPresenterImpl(UserInteractor userInteractor, AccountInteractor accountInteractor) {
        this.userInteractor = userInteractor;
        this.accountInteractor = accountInteractor;
    }

    @Override
    public void attachView(MeToolbarView view, CompositeDisposable compositeDisposable) {
        super.attachView(view, compositeDisposable);
        // Loading starts only after super.attachView, because loadUser writes to view.
        loadUser();
    }

    @Override
    public void loadUser() {
        final User currentUser = SessionManager.getCurrentUser();
        // Without a session user neither request is made, so both the header and the count keep
        // what they showed.
        if (currentUser == null) {
            Logger.warn(TAG, "loadUser: no signed-in user");
            return;
        }
        // The stored user is shown at once; the backend's copy replaces it when it arrives.
        view.fillUser(currentUser);
        // The two requests are independent, so the account count can arrive before or after the
        // fresh user. Each loadUser call adds a new pair of disposables.
        addDisposable(userInteractor.getUser(currentUser.getId())
                .subscribeWith(new WorkerDisposableSingleObserver<User>(view, true, false) {
                    @Override
                    public void onSuccess(User user) {
                        super.onSuccess(user);
                        // The view can be gone by the time a response arrives; the result is then
                        // dropped.
                        if (view != null) {
                            view.fillUser(user);
                        }
                    }
                }));
        addDisposable(accountInteractor.getUserAccountList()
                .subscribeWith(new WorkerDisposableSingleObserver<List<Account>>(view, true, false) {
                    @Override
                    public void onSuccess(List<Account> accounts) {
                        super.onSuccess(accounts);
                        if (view != null) {
                            // Only the list's size is used: a list of 3 accounts shows as a count
                            // of 3.
                            view.updateAccountCount(accounts.size());
                        }
                    }
                }));
    }
}
