/*
 * Reads the Place that the Places autocomplete widget put into a result intent, and gives null
 * whenever that place carries no id.
 */
package com.torvotra.pingplacepicker

import android.content.Intent
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete

/**
 * The place picker's result: the place it handed back in its result intent.
 */
object PingPlacePicker {

    @JvmStatic
    fun getPlace(data: Intent): Place? = Autocomplete.getPlaceFromIntent(data).takeIf { it.id != null }
}
