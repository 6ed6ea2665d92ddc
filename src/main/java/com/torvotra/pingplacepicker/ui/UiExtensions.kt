/*
 * Adds a click handler that runs the callback for the first click in each one-second window on the
 * main thread; disposing the result stops it.
 */
package com.torvotra.pingplacepicker.ui

import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

fun View.onclick(callback: () -> Unit): Disposable =
    clicks().throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
        .subscribe { callback() }
