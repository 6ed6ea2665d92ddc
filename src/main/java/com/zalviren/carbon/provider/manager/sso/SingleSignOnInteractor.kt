/*
 * Declares single sign-on as one read-only property holding a Single of the signed-in SSOUser.
 */
package com.zalviren.carbon.provider.manager.sso

import com.zalviren.carbon.model.entity.SSOUser

import io.reactivex.rxjava3.core.Single

/**
 * Signs in through the single sign-on web page; the page hands back the signed-in user.
 */
interface SingleSignOnInteractor {
    val ssoUser: Single<SSOUser>
}
