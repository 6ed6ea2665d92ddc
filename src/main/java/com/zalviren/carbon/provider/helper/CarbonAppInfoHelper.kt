/*
 * Exposes app-wide values read from integer and boolean resources, the FCM token from FMS, and a
 * first-launch flag kept in the default shared preferences. The preference store is looked up
 * again from the app instance on each access, so the flag's reader and writer use the same store.
 */
package com.zalviren.carbon.provider.helper

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.zalviren.carbon.R
import com.zalviren.carbon.core.CarbonApp
import com.zalviren.carbon.provider.service.remote.fcm.FMS
import com.drarerex.frame.provider.helper.AppInfoHelper
import com.drarerex.frame.provider.helper.ResourceHelper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

object CarbonAppInfoHelper : AppInfoHelper() {
    private const val TAG = "CarbonAppInfoHelper"
    private const val PREF_KEY_APP_OPENED = "app_opened"

    @JvmStatic
    val appId: Int
        get() = ResourceHelper.getInteger(R.integer.app_id)

    @JvmStatic
    val realmSchemaVersion: Int
        get() = ResourceHelper.getInteger(R.integer.realm_schema_version)

    @JvmStatic
    val notificationFcmToken: Single<String>
        get() = FMS.getFcmToken()

    @JvmStatic
    val isWhiteLabel: Boolean
        get() = ResourceHelper.getBoolean(R.bool.is_white_label)

    private val sharedPreferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(CarbonApp.getInstance())

    @JvmStatic
    val isOpenedBefore: Boolean
        get() = sharedPreferences.getBoolean(PREF_KEY_APP_OPENED, false)

    @JvmStatic
    fun setOpenedBefore() {
        // Locking on the class object serializes concurrent writers, and commit writes
        // synchronously, so the flag is persisted when this returns.
        synchronized(CarbonAppInfoHelper::class.java) {
            sharedPreferences.edit().putBoolean(PREF_KEY_APP_OPENED, true).commit()
        }
    }

    @JvmStatic
    fun updateNotificationFcmToken(): Completable {
        // Fetches the token and discards its value, completing on success and erroring if the
        // fetch fails.
        return notificationFcmToken.ignoreElement()
    }

}
