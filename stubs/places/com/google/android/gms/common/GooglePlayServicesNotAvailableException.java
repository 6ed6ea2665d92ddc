// Stand-in for Play services' GooglePlayServicesNotAvailableException (not served here); nothing here throws it.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
