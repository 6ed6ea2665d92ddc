// Stand-in for Play services' GooglePlayServicesRepairableException (not served here); nothing here throws it.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
