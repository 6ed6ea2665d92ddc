/*
 * Shows a snackbar message on whichever activity is current when a delayed callback runs on the
 * main thread. showSnackbarDelayed posts to a main-looper Handler, and showSnackbarNow then looks
 * up the current activity from FrameApp's activity manager at run time, not at posting time.
 */
package com.drarerex.frame.provider.helper

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.drarerex.frame.core.FrameApp
import com.drarerex.frame.view.activity.BaseActivity

/**
 * Provide the user with feedback about an operation processed by the application.
 */
@Suppress("MemberVisibilityCanBePrivate", "unused", "WeakerAccess")
class SnackbarHelper {
    companion object {

        /**
         * Does nothing unless the current activity is a BaseActivity that is not finishing, so the
         * message is dropped silently otherwise; exceptions are logged, not thrown.
         */
        private fun showSnackbarNow(isError: Boolean, message: String) {
            try {
                val activityCurrent: AppCompatActivity? =
                    FrameApp.getInstance().activityManager.getCurrentActivity()

                if (activityCurrent is BaseActivity<*, *> && !activityCurrent.isFinishing) {
                    if (isError) {
                        activityCurrent.showSnackbarError(message)
                    } else {
                        activityCurrent.showSnackbar(message)
                    }
                }
            } catch (exception: Exception) {
                Logger.error("SnackbarHelper", "showSnackbarDelayed: inside runnable", exception)
            }
        }

        /**
         * Shows the message as a snackbar on the current activity after the given delay.
         */
        fun showSnackbarDelayed(message: String, delayInMilliseconds: Long, isError: Boolean) {
            try {
                // A new Handler on the main looper lets this be called from any thread; a delay of
                // 0 still runs on a later pass of the main loop.
                Handler(Looper.getMainLooper()).postDelayed({
                    showSnackbarNow(isError, message)
                }, delayInMilliseconds)
            } catch (exception: Exception) {
                Logger.error("SnackbarHelper", "showSnackbarDelayed: ", exception)
            }
        }
    }
}
