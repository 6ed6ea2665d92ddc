package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * Contains the results of a login attempt.
 */
data class LoginResult @JvmOverloads constructor(
    /**
     * The new AccessToken for the user, if a user successfully logs in.
     *
     * @return An AccessToken.
     */
    val accessToken: AccessToken,
    /**
     * The new AuthenticationToken for the user, if a user successfully logs in, or null if an
     * AuthenticationToken could not be obtained.
     *
     * @return An AuthenticationToken.
     */
    val authenticationToken: AuthenticationToken? = null,
    /**
     * The set of permissions that were recently granted.
     *
     * @return A set of permissions.
     */
    val recentlyGrantedPermissions: Set<String>,
    /**
     * The set of permissions that were recently denied.
     *
     * @return A set of permissions.
     */
    val recentlyDeniedPermissions: Set<String>
)
