/*
 * Carries an email, a password and a flag telling sign-up apart from sign-in.
 */
package com.zalviren.carbon.model.event

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class FirebaseEmailEvent(val email: String, val password: String, val isSignUp: Boolean)
