/*
 * Sign-up needs the provider info from the sign-in step, while a profile update takes only the new
 * user; the four avatar actions take no arguments.
 */
package com.zalviren.carbon.view.welcome.info

import android.content.Intent
import com.zalviren.carbon.model.entity.ProviderInfo
import com.zalviren.carbon.model.entity.User
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter

/**
 * The user info page: finishes a sign-up (formMode 1) or updates the profile, and fills the
 * avatar from a photo, the library, Facebook or LinkedIn.
 */
interface UserInfoFragmentPresenter : BaseToolbarFragmentPresenter<UserInfoFragmentView> {

    fun continueSignUp(newUser: User, providerInfo: ProviderInfo)

    fun update(newUser: User)

    fun takePhoto()

    fun chooseFromLibrary()

    fun retrieveFromFacebook()

    fun retrieveFromLinkedIn()

    /**
     * The intent is nullable, since Android can return a result from a started activity without
     * one.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
