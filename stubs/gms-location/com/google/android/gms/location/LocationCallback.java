// Stand-in for Play services location (play-services-location, needs Play services): receives location updates.
package com.google.android.gms.location;

/**
 * Has no onLocationAvailability, which the Play services class also offers.
 */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult locationResult) {
    }
}
