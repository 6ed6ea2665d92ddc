/*
 * Builds the gamification page URL by taking the base URL from a string resource and appending
 * query parameters. These cover session, theme color, app identity, event, component, locale and
 * platform. The session token is included only when a session exists and its token is non-empty.
 * The parameters are collected in a LinkedHashMap, so they go to OpenUriProvider.appendQueryParams
 * in the order they were put.
 */
package com.zalviren.carbon.provider.helper

import com.zalviren.carbon.R
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.drarerex.frame.provider.helper.AppInfoHelper
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.manager.OpenUriProvider
import com.drarerex.frame.provider.utils.TextUtilsFrame

object GamificationHelper {
    internal val TAG = GamificationHelper::class.java.simpleName
    const val KEY_TOKEN = "token"
    const val KEY_COLOR = "color"
    const val KEY_APP_ID = "app_id"
    const val KEY_APP_NAME = "app_name"
    const val KEY_APP_VERSION = "app_version"
    const val KEY_EVENT_ID = "event_id"
    const val KEY_EVENT_NAME = "event_name"
    const val KEY_COMPONENT_ID = "component_id"
    const val KEY_LOCALE = "locale"
    const val KEY_PLATFORM = "platform"
    const val PLATFORM = "android"

    @JvmStatic
    fun getGamificationPageUrl(eventId: Long, eventName: String, componentId: Long): String {
        Logger.debug(TAG, "getGamificationPageUrl() called")
        val url = ResourceHelper.getStringById(R.string.socio_gamification_url)
        // Insertion order is kept, so the token, when present, comes first and platform comes
        // last. For the color, a value such as "#FF3366CC" loses its first three characters and
        // becomes "#3366CC".
        val queryMap = LinkedHashMap<String, String>()
        // A null session instance or null token skips the call, and an empty token is skipped by
        // the check inside.
        SessionManager.getInstance()?.token?.let {
            if (TextUtilsFrame.isStringNotEmpty(it)) {
                queryMap[KEY_TOKEN] = it
            }
        }
        // The color string starts with an alpha part that is dropped here
        queryMap[KEY_COLOR] = "#" + ResourceHelper.getColorByIdAsString(R.color.color_accent).substring(3)
        queryMap[KEY_APP_ID] = CarbonAppInfoHelper.appId.toString()
        queryMap[KEY_APP_NAME] = ResourceHelper.getStringById(R.string.app_name)
        queryMap[KEY_APP_VERSION] = AppInfoHelper.getVersionName()
        queryMap[KEY_EVENT_ID] = eventId.toString()
        queryMap[KEY_EVENT_NAME] = eventName
        queryMap[KEY_COMPONENT_ID] = componentId.toString()
        queryMap[KEY_LOCALE] = AppInfoHelper.getLanguage()
        queryMap[KEY_PLATFORM] = PLATFORM
        return OpenUriProvider.appendQueryParams(url, queryMap)
    }

}
