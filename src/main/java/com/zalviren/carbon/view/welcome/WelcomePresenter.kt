/*
 * Lists what the welcome screen asks of its presenter: one call per sign-in route, with Google
 * split into getting an intent and consuming the returned data, plus forwarded activity results
 * and view attach and detach.
 */
package com.zalviren.carbon.view.welcome

import android.content.Intent
import com.drarerex.frame.view.activity.BaseActivityPresenter
import com.drarerex.frame.view.base.BaseView
import io.reactivex.rxjava3.disposables.CompositeDisposable

interface WelcomePresenter : BaseActivityPresenter<WelcomeView> {

    fun signInWithFacebook()

    val googleSignInIntent: Intent

    fun signInGoogleWithData(data: Intent?)

    /**
     * email will be checked before calling this method
     */
    fun signInWithEmail(email: String)

    fun signInWithLinkedIn()

    fun signInWithSso()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun removeSelfDelayed()

    override fun attachView(view: WelcomeView?, compositeDisposable: CompositeDisposable?)

    override fun detachView(finishing: Boolean)
}
