/*
 * Reports whether the device has any location provider switched on, and decides whether two time
 * values are close enough to count as suggested.
 */
package com.zalviren.carbon.provider.helper

import android.content.Context
import android.location.LocationManager
import com.zalviren.carbon.core.CarbonApp
import com.drarerex.frame.provider.helper.Logger

object ShakerHelper {
	val TAG = ShakerHelper::class.java.simpleName
	const val SUGGESTED_LIMIT: Long = 2 * 60

	@JvmStatic
	val isLocationEnabled: Boolean get() {
		val locationManager = CarbonApp.getInstance().getSystemService(Context.LOCATION_SERVICE) as LocationManager
		var gpsEnabled = false
		var networkEnabled = false
		// Each provider is queried in its own try, so a failure on GPS still lets the network
		// check run; a logged exception leaves that provider counted as disabled.
		try {
			gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
		} catch (ex: Exception) {
			Logger.error(TAG, "isLocationEnabled: ", ex)
		}
		try {
			networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
		} catch (ex: Exception) {
			Logger.error(TAG, "isLocationEnabled: ", ex)
		}
		return gpsEnabled || networkEnabled
	}

	@JvmStatic
	fun isSuggested(myTime: Long, matcherTime: Long): Boolean {
		// The limit is inclusive and the order of the arguments does not matter: 1000 and 1120
		// differ by 120 and match, while 1000 and 1121 do not.
		return Math.abs(myTime - matcherTime) <= SUGGESTED_LIMIT
	}
}
