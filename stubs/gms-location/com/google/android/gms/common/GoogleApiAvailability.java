// Stand-in for Play services base (play-services-base, needs Play services): the stand-ins in stubs/ take Play services' place, so they are always available.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // SUCCESS for any context, where the real check can report Play services missing, disabled
        // or outdated.
        return ConnectionResult.SUCCESS;
    }

    /**
     * No error here can be fixed by the user: there is no Play services app to update or enable.
     */
    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    /**
     * No resolution dialog exists, so this is always null and callers fall back to their own
     * message.
     */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode,
                                 DialogInterface.OnCancelListener cancelListener) {
        return null;
    }
}
