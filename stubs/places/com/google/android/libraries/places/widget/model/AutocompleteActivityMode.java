// Stand-in for Google Places' AutocompleteActivityMode (not served here).
package com.google.android.libraries.places.widget.model;

/**
 * The Places SDK also has OVERLAY.
 */
public enum AutocompleteActivityMode { FULLSCREEN }
