/*
 * Launches the Places Autocomplete screen and turns Intents returned by it or by PingPlacePicker
 * into Place objects, using startActivityForResult with fixed request codes. A caller launches
 * with launchAutocomplete, then passes its onActivityResult arguments to getPlaceFromResult or
 * getPingPlaceFromResult, each of which acts only on its own request code. Nothing is thrown to
 * the caller: both parsers return null on failure and log through Logger or BreadcrumbHelper, and
 * launch errors are logged the same way.
 */
package com.drarerex.frame.provider.helper

import android.app.Activity
import android.content.Intent
import androidx.annotation.Nullable
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.torvotra.pingplacepicker.PingPlacePicker
import com.drarerex.frame.R

class PlacesHelper {

    companion object {

        /**
         * Private, so this class is the only one that can launch with it; the picker code is
         * public so other code can use it when starting the picker.
         */
        private const val AUTOCOMPLETE_REQUEST_CODE = 2000
        const val PINGPLACEPICKER_REQUEST_CODE = 4000

        @Nullable
        fun getPlaceFromResult(requestCode: Int, resultCode: Int, data: Intent?): Place? {
            // A null Intent returns null before the request code is checked, so it is not logged.
            if (data == null) return null
            try {
                // A Place is returned only for this code with RESULT_OK; other result codes log
                // the status message and fall through to null, and other request codes return null
                // at once.
                if (isAutocompleteRequest(requestCode)) {
                    if (resultCode == Activity.RESULT_OK) {
                        return Autocomplete.getPlaceFromIntent(data)
                    } else {
                        val status = Autocomplete.getStatusFromIntent(data)
                        Logger.debug("PlacesHelper", "onActivityResult: " + status.statusMessage)
                    }
                }
            } catch (exception: Exception) {
                // Any parsing exception is logged and swallowed, so callers see only null on
                // failure.
                BreadcrumbHelper.logException("PlacesHelper", "onActivityResult: ", exception)
            }

            return null
        }

        @Nullable
        fun getPingPlaceFromResult(requestCode: Int, resultCode: Int, data: Intent?): Place? {
            if (data == null) return null
            try {
                // Same flow as getPlaceFromResult, keyed to PINGPLACEPICKER_REQUEST_CODE and
                // reading the Place through PingPlacePicker.
                if (isPingPlacePickerRequest(requestCode)) {
                    if (resultCode == Activity.RESULT_OK) {
                        return PingPlacePicker.getPlace(data)
                    } else {
                        val status = Autocomplete.getStatusFromIntent(data)
                        Logger.debug("PlacesHelper", "onActivityResult: " + status.statusMessage)
                    }
                }

            } catch (exception: Exception) {
                BreadcrumbHelper.logException("PlacesHelper", "onActivityResult: ", exception)
            }
            return null
        }

        fun isAutocompleteRequest(requestCode: Int): Boolean {
            return AUTOCOMPLETE_REQUEST_CODE == requestCode
        }

        fun isPingPlacePickerRequest(requestCode: Int): Boolean {
            return PINGPLACEPICKER_REQUEST_CODE == requestCode
        }

        fun launchAutocomplete(activity: Activity, intentBuilder: Autocomplete.IntentBuilder) {
            try {
                // build can throw the two Play Services exceptions caught below; they are logged
                // and nothing is launched.
                val intent = intentBuilder.build(activity)
                intent.putExtra(
                    "primary_color",
                    ResourceHelper.getColor(R.color.colorPrimary)
                )
                intent.putExtra(
                    "primary_color_dark",
                    ResourceHelper.getColor(R.color.colorPrimaryDark)
                )
                // The result comes back to this activity's onActivityResult with this code, which
                // getPlaceFromResult recognises.
                activity.startActivityForResult(
                    intent,
                    AUTOCOMPLETE_REQUEST_CODE
                )
            } catch (exception: GooglePlayServicesRepairableException) {
                BreadcrumbHelper.logException("PlacesHelper", "onEditLocationClick: ", exception)
            } catch (exception: GooglePlayServicesNotAvailableException) {
                BreadcrumbHelper.logException("PlacesHelper", "onEditLocationClick: ", exception)
            }
        }
    }
}
