// Stand-in for Google Places' Autocomplete (not served here): the picker is AutocompleteActivity,
// which hands back the place the user typed; no Google service is asked.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {

    static final String EXTRA_PLACE_ID = "place_id";
    static final String EXTRA_PLACE_NAME = "place_name";
    static final String EXTRA_PLACE_ADDRESS = "place_address";
    static final String EXTRA_STATUS = "status_message";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return new Place(intent.getStringExtra(EXTRA_PLACE_ID), intent.getStringExtra(EXTRA_PLACE_NAME),
                intent.getStringExtra(EXTRA_PLACE_ADDRESS));
    }

    public static Status getStatusFromIntent(Intent intent) {
        // The status here is always CANCELED with the picker's message. The Places SDK returns the
        // Status the picker stored, which may be an error.
        return new Status(CommonStatusCodes.CANCELED, intent != null ? intent.getStringExtra(EXTRA_STATUS) : null);
    }

    public static final class IntentBuilder {

        private TypeFilter typeFilter;

        /**
         * The mode and fields are ignored here. In the Places SDK they choose the screen style and
         * which Place fields come back.
         */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
        }

        public IntentBuilder setTypeFilter(TypeFilter typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class)
                    .putExtra(AutocompleteActivity.EXTRA_TYPE_FILTER, typeFilter != null ? typeFilter.name() : null);
        }
    }
}
