// Stand-in for Google Places' TypeFilter (not served here).
package com.google.android.libraries.places.api.model;

/**
 * The Places SDK also has ADDRESS, ESTABLISHMENT, GEOCODE and REGIONS.
 */
public enum TypeFilter { CITIES }
