/*
 * Enumerates the sign-in method choices, each paired with a fixed string value.
 */
package com.zalviren.carbon.provider.enums

enum class AuthMethod(val value: String) {
    EMAIL_AND_SOCIAL("email-and-social"),
    EMAIL("email-only"),
    SOCIAL("social-only"),
    SSO("sso-only");
}
