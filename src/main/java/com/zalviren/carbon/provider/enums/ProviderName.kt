/*
 * Holds provider name string constants in the companion of an annotation that is kept only at
 * source level.
 */
package com.zalviren.carbon.provider.enums

@Retention(AnnotationRetention.SOURCE)
annotation class ProviderName {
    companion object {
        const val GOOGLE = "Google"
        const val FACEBOOK = "Facebook"
        const val LINKED_IN = "LinkedIn"
        const val SSO = "SSO"
    }
}
