/*
 * Supplies the SSO user by calling Builder().show() on every read of ssoUser and returning that
 * fragment's Single. The cast throws if show returns any other type.
 */
package com.zalviren.carbon.provider.manager.sso

import com.zalviren.carbon.model.entity.SSOUser
import com.zalviren.carbon.view.welcome.sso.SingleSignOnFragment

import io.reactivex.rxjava3.core.Single

class SingleSignOnInteractorImpl : SingleSignOnInteractor {
    override val ssoUser: Single<SSOUser>
        get() = (SingleSignOnFragment.Builder()
            .show() as SingleSignOnFragment)
            .ssoUser
}
