/*
 * Wraps the AndroidX Activity Result API so callers register a StartActivityForResult launcher and
 * get results through OnAsyncSetter callbacks instead of a raw ActivityResultCallback.
 * startForResult and startForResultWithCode lead into createActivityResultLauncher, which fixes
 * the contract and calls getActivityResultLauncher, which in turn calls registerForResult to pick
 * the registry overload. The installed callback sends each result to a success or an error path by
 * its result code and, optionally, by a request code read back from the returned Intent.
 * Registration goes through registerForActivityResult, so the usual rule holds that it must happen
 * before the caller's lifecycle reaches STARTED.
 */
package com.drarerex.frame.provider.helper

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import com.drarerex.frame.provider.widget.OnAsyncSetter

@Suppress("MemberVisibilityCanBePrivate")
class ActivityResultHelper {

    companion object {

        /**
         * Passes no request code, so any RESULT_OK result goes to onAsyncSuccessful; no error
         * callback is given, so other results are only logged.
         */
        @JvmStatic
        fun startForResult(
            activityResultCaller: ActivityResultCaller,
            onAsyncSuccessful: OnAsyncSetter<ActivityResult?>?
        ): ActivityResultLauncher<Intent> = startForResultWithCode(activityResultCaller, null, onAsyncSuccessful)

        /**
         * With a non-null inputRequestCode, a RESULT_OK result counts as success only when the
         * returned Intent carries an Int extra "requestCode" equal to it; no error callback is
         * passed, so mismatches and cancellations are only logged.
         */
        @JvmStatic
        fun startForResultWithCode(
            activityResultCaller: ActivityResultCaller,
            inputRequestCode: Int?,
            onAsyncSuccessful: OnAsyncSetter<ActivityResult?>?
        ): ActivityResultLauncher<Intent> =
            createActivityResultLauncher(activityResultCaller, onAsyncSuccessful, inputRequestCode, null)

        /**
         * A null registry uses the caller's own registry, otherwise the given one is used, for
         * example a test registry.
         */
        fun <I, O> registerForResult(
            activityResultCaller: ActivityResultCaller,
            contract: ActivityResultContract<I, O>,
            registry: ActivityResultRegistry?,
            callback: ActivityResultCallback<O>
        ): ActivityResultLauncher<I> = if (registry == null) {
            activityResultCaller.registerForActivityResult(contract, callback)
        } else {
            activityResultCaller.registerForActivityResult(contract, registry, callback)
        }

        /**
         * Default arguments let callers pass only what they need; with no callbacks the launcher
         * still registers, and each result is only logged.
         */
        fun getActivityResultLauncher(
            activityResultCaller: ActivityResultCaller,
            contract: ActivityResultContract<Intent, ActivityResult> = ActivityResultContracts.StartActivityForResult(),
            registry: ActivityResultRegistry? = null,
            inputRequestCode: Int? = null,
            onAsyncSuccessful: OnAsyncSetter<ActivityResult?>? = null,
            onAsyncError: OnAsyncSetter<ActivityResult?>? = null,
        ): ActivityResultLauncher<Intent> {
            return registerForResult(
                activityResultCaller,
                contract,
                registry,
                ActivityResultCallback {
                    Logger.debug(
                        "ActivityResultHelper",
                        "onActivityResult() called with: activityResult = $it"
                    )

                    // So the internal Activity指定运行成功【NOT MEAN Data交换成功!!!】,
                    // 则如果需要Return Data的, 则需要自行处理
                    if (it.resultCode == Activity.RESULT_OK) {
                        // With no expected code, any RESULT_OK result is a success.
                        if (inputRequestCode == null) {
                            onAsyncSuccessful?.onObjectResult(it)
                            return@ActivityResultCallback
                        } else {
                            // A null data Intent gives null, which never equals the non-null
                            // expected code; a missing extra gives -1, so an expected code of -1
                            // would match a result without the extra.
                            val requestA = it.data?.getIntExtra("requestCode", -1)
                            // Example: expected 7 with returned extra 7 is a success, while extra
                            // 8 falls through to onAsyncError.
                            if (inputRequestCode == requestA) {
                                onAsyncSuccessful?.onObjectResult(it)
                                return@ActivityResultCallback
                            }
                        }
                    }

                    // 运行不成功的, 都返回
                    onAsyncError?.onObjectResult(it)
                }
            )
        }

        /**
         * Uses StartActivityForResult and the caller's own registry, and exposes both callbacks
         * plus the optional request code.
         */
        fun createActivityResultLauncher(
            activityResultCaller: ActivityResultCaller,
            onAsyncSuccessful: OnAsyncSetter<ActivityResult?>?,
            inputRequestCode: Int?,
            onAsyncError: OnAsyncSetter<ActivityResult?>?
        ): ActivityResultLauncher<Intent> {
            return getActivityResultLauncher(
                activityResultCaller,
                ActivityResultContracts.StartActivityForResult(),
                inputRequestCode = inputRequestCode,
                onAsyncSuccessful = onAsyncSuccessful,
                onAsyncError = onAsyncError
            )
        }

    }
}
