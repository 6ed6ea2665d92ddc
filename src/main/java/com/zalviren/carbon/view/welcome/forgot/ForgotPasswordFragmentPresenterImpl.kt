/*
 * Runs one reset request per call as an RxJava Completable held by the presenter's disposables.
 * The request runs on the io scheduler and its result is observed on the main thread by a worker
 * observer built with the view. Completion shows an info dialog whose answer triggers a back
 * press.
 */
package com.zalviren.carbon.view.welcome.forgot

import com.zalviren.carbon.R
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Sends the reset request; once the backend has sent the mail the user is told so and taken back
 * to the password page. A refused email (unknown user) shows the backend's message.
 */
class ForgotPasswordFragmentPresenterImpl(private val userInteractor: UserInteractor) :
        BaseToolbarFragmentPresenterImpl<ForgotPasswordFragmentView>(), ForgotPasswordFragmentPresenter {

    override fun executeResetPassword(email: String) {
        // A repeated call starts another request; nothing here stops a second one while the first
        // is still running.
        addDisposable(userInteractor.sendResetPassword(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : WorkerDisposableCompletableObserver(view, true) {
                    override fun onComplete() {
                        // The base completion handling runs before the dialog is shown.
                        super.onComplete()
                        view.showInfoDialog(R.string.forgot_password_title, R.string.forgot_password_sent, object : OnAsyncSetter<Int> {
                            override fun onIntegerResult(input: Int) {
                                // Whatever integer the dialog returns, the page backs out; the ?.
                                // call skips this if the view is gone by then.
                                view?.activityBackPress()
                            }
                        })
                    }
                }))
    }
}
