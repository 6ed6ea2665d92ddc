/*
 * Loads the QR image for one event component on an IO thread and hands it to the view on the main
 * thread. It copies the first stored QrItem whose componentId matches. If the item already holds
 * an encoded image string, that string is decoded. If not, a bitmap is generated from the item's
 * code, encoded back onto the item and saved, and then turned into a Drawable. A missing item or
 * any failure shows a retry toast and navigates back. The subscription is added to the base
 * presenter's disposables.
 */
package com.zalviren.carbon.view.home.pages.events.qr.fragment

import android.graphics.drawable.Drawable

import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.QrItem
import com.zalviren.carbon.provider.helper.EventHelper
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.realm.Realm

class QrPresenterImpl :
    BaseToolbarFragmentPresenterImpl<QrView>(), QrPresenter {

    /**
     * Only componentId selects the stored item; eventId takes no part in the lookup.
     */
    override fun executeQr(eventId: Long, componentId: Long) {
        // The Realm instance is opened and closed by use inside the emitter, so it lives only on
        // the IO thread running the subscription.
        val disposable = Single.create<Drawable> { emitter ->
            Realm.getDefaultInstance().use { realm ->
                val qrItem = RealmInteractorImpl.copyObjectProperties(
                    realm,
                    realm.where(QrItem::class.java).equalTo("componentId", componentId).findFirst()
                ) as QrItem?
                qrItem?.let { managedQrItem ->
                    val qrImage = managedQrItem.qrImage
                    // Reuse the stored image when present, otherwise generate it from the code and persist it
                    val bitmap = if (TextUtilsFrame.isStringNotEmpty(qrImage)) {
                        EventHelper.stringToBitmap(qrImage)
                    } else {
                        // The first call stores the encoded image, so later calls for the same
                        // component take the decode branch instead of generating again.
                        EventHelper.generateQr(managedQrItem.code).also { generatedBitmap ->
                            managedQrItem.qrImage = EventHelper.bitmapToString(generatedBitmap)
                            RealmInteractorImpl.copyToRealmOrUpdateSync(managedQrItem)
                        }
                    }
                    emitter.onSuccess(EventHelper.bitmapToDrawable(bitmap)!!)
                    // Returning here skips the onError below, which is reached only when no QrItem
                    // matched componentId.
                    return@create
                }
            }
            emitter.onError(RuntimeException("Qr Data couldn't get created"))
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : WorkerDisposableSingleObserver<Drawable>(view, true) {
                override fun onError(e: Throwable) {
                    // The base observer's handling runs before the toast and the back navigation.
                    super.onError(e)
                    this@QrPresenterImpl.view.showToast(R.string.please_try_again)
                    this@QrPresenterImpl.view.onNavigationClick()
                }

                override fun onSuccess(qrDrawable: Drawable) {
                    super.onSuccess(qrDrawable)
                    this@QrPresenterImpl.view.fillQr(qrDrawable)
                }
            })
        addDisposable(disposable)
    }
}
