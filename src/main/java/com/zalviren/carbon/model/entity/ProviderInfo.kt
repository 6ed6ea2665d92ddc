/*
 * Holds the result of a sign-in with an outside provider. Each public constructor fixes the
 * provider type, either "facebook.com", "google.com" or a type the caller passes. Each one then
 * fills exactly one payload field. The private constructor sets the type and uid that all of them
 * share.
 */
package com.zalviren.carbon.model.entity

import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

class ProviderInfo {

    val providerType: String
    var loginResult: LoginResult? = null
    var googleSignInAccount: GoogleSignInAccount? = null
    var commonProviderInfo: String? = null
    /**
     * Nullable for the Google and generic paths, but the Facebook constructor requires it.
     */
    val providerUid: String?

    private constructor(providerType: String,
                        providerUid: String?) {
        this.providerType = providerType
        this.providerUid = providerUid
    }

    constructor(loginResult: LoginResult,
                providerUid: String) : this(
            "facebook.com",
            providerUid
    ) {
        this.loginResult = loginResult
    }

    constructor(googleSignInAccount: GoogleSignInAccount,
                providerUid: String?) : this(
            "google.com",
            providerUid
    ) {
        this.googleSignInAccount = googleSignInAccount
    }

    /**
     * For any other provider, the caller names the type and passes the payload as a plain string.
     */
    constructor(providerType: String,
                commonProviderInfo: String,
                providerUid: String?) : this(
            providerType,
            providerUid
    ) {
        this.commonProviderInfo = commonProviderInfo
    }
}
