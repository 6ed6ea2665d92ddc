/*
 * Uploads files to Filestack and applies image transforms to stored files, wrapping each SDK call
 * in an RxJava Single that does the work only when subscribed. The SDK config and client are built
 * from apiKey on the first upload. Transforms go through the FileLink passed in, not this client.
 * Both paths log the resulting file's CDN URL on success and record a breadcrumb before passing
 * any failure to the subscriber.
 */
package com.zalviren.carbon.provider.utils

import android.net.Uri
import com.filestack.Client
import com.filestack.Config
import com.filestack.FileLink
import com.filestack.StorageOptions
import com.filestack.transforms.ImageTransform
import com.filestack.transforms.ImageTransformTask
import com.filestack.transforms.tasks.ResizeTask
import com.drarerex.frame.provider.helper.BreadcrumbHelper
import com.drarerex.frame.provider.helper.Logger
import io.reactivex.rxjava3.core.Single
import java.io.File
import java.io.IOException

class FileStackUtil(val apiKey: String) {

    private val tag = FileStackUtil::class.java.simpleName

    private val transformSize = 500

    private val FILESTACK_URL_PREFIX = "https://cdn.filestackcontent.com"

    /**
     * Deferred until first use, so constructing the util does no SDK setup.
     */
    private val config by lazy {
        Config(apiKey)
    }

    private val client by lazy {
        Client(config)
    }

    /**
     * Built eagerly at construction, so it is a ready 500 by 500 resize task that callers can pass
     * to transformFileLink.
     */
    val standardResizeTask = ResizeTask.Builder()
            .width(transformSize)
            .height(transformSize)
            .build() //Add Other ImageTransformTask Model Here

    /**
     * The handle is joined after a slash, for example handle "abc" yields the CDN prefix followed
     * by "/abc".
     */
    fun buildUrlFromHandle(handle: String): String {
        return "${FILESTACK_URL_PREFIX}/$handle"
    }

    fun extractFileNameFromUri(uri: Uri): String {
        // Keeps only the last path segment, for example a path of "/a/b/photo.jpg" gives
        // "photo.jpg".
        return File(uri.path).name
    }

    fun transformFileLink(fileLink: FileLink, vararg tasks: ImageTransformTask): Single<FileLink> {
        return Single.create { emitter ->
            try {
                when {
                    // With no tasks, the Single errors at once and nothing is stored.
                    tasks.isEmpty() -> {
                        emitter.onError(IllegalArgumentException("No ImageTransformTasks Found, must have 1 or more"))
                    }
                    else -> {
                        val transform = fileLink.imageTransform()

                        // Tasks are added in argument order.
                        tasks.forEach { task ->
                            transform.addTask(task)
                        }

                        // Stores the transformed result, and the returned link, with its own
                        // handle, is what the Single emits.
                        val newFileLink = transform.store()

                        Logger.trace("Transformed ImageMessage:", buildUrlFromHandle(newFileLink.handle))

                        emitter.onSuccess(newFileLink)
                    }
                }
            } catch (e: Throwable) {
                BreadcrumbHelper.log("Error with Transforming", e.message)
                emitter.onError(e)
            }

        }
    }

    fun uploadFile(path: String, options: StorageOptions): Single<FileLink> {
        return Single.create { emitter ->
            try {
                // The second argument, false, is passed through to the SDK's upload call
                // unchanged.
                val fileLink = client.upload(path, false, options)
                Logger.trace(tag, "Uploaded ImageMessage: ${buildUrlFromHandle(fileLink.handle)}")
                emitter.onSuccess(fileLink)
            } catch (e: IOException) {
                BreadcrumbHelper.log(tag, "Error with Uploading ${e.message}")
                emitter.onError(e)
            }
        }
    }
}
