/*
 * Declares the shake contract: a caller connects with a location and a setter, and stays in that
 * place's room while the returned Completable runs.
 */
package com.zalviren.carbon.provider.network.interactor.shake;

import android.location.Location;

import com.drarerex.frame.provider.widget.OnAsyncSetter;

import io.reactivex.rxjava3.core.Completable;

/**
 * Shaking the phone to meet the people who shake theirs at the same place and time.
 */
public interface ShakeInteractor {

    /**
     * Joins the shake room of the location and reports the people found there to the setter as a
     * list, each time the room changes. Completes when {@link #disconnect()} is called.
     */
    Completable connect(Location location, OnAsyncSetter setter);

    /**
     * Takes no argument, so it ends whichever connection is current.
     */
    void disconnect();
}
