/*
 * Turns an internal link into the screen or URL it points to. An "item" target is looked up
 * through the current event and built into a custom detail fragment for the caller's opener, and a
 * "session" target becomes an agenda detail fragment. Any other link with a non-empty URL opens in
 * a custom tab or through a view action. openInternalLinkItem returns a Completable that does
 * nothing until subscribed and reports failure as an error rather than throwing. Item fragments
 * are built by the wrapper setter from createOpenItemAsyncSetter, which hands its other callbacks
 * to AsyncSetterNotifier.
 */
package com.zalviren.carbon.provider.helper

import android.content.Context
import com.zalviren.carbon.R
import com.zalviren.carbon.core.CarbonApp
import com.zalviren.carbon.model.entity.InternalLinkItem
import com.zalviren.carbon.model.entity.Item
import com.zalviren.carbon.model.entity.OpenUrlItem
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor
import com.zalviren.carbon.view.home.HomeActivity
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment
import com.drarerex.frame.provider.manager.OpenUriProvider
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.provider.widget.AsyncSetterNotifier
import com.drarerex.frame.provider.widget.OnAsyncSetter
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.realm.Realm
import java.io.IOException
import java.util.ArrayList

object OpenUrlItemHelper {
    private const val TAG = "OpenUrlItemHelper"

    /**
     * The lock on this object covers only building the Completable. The Realm and network lookups
     * run later, when the result is subscribed, outside the lock.
     */
    @Synchronized
    @JvmStatic
    fun openInternalLinkItem(
        context: Context, openUriProvider: OpenUriProvider,
        inputInternalLinkItem: InternalLinkItem,
        itemDetailOpener: OnAsyncSetter<CustomDetailToolbarFragment>,
        agendaDetailOpener: OnAsyncSetter<AgendaDetailToolbarFragment>
    ): Completable {
        // Starting from Single.fromCallable defers all branching until subscription, so each
        // subscriber runs the lookups again.
        return Single.fromCallable { inputInternalLinkItem }
            .flatMapCompletable { internalLinkItem: InternalLinkItem ->
                val targetId = internalLinkItem.targetId
                val targetType = internalLinkItem.targetType
                // Branches are tried in order. A targetType of "item" or "session" wins even when
                // a url is also set; for example, type "session" with a url opens the session and
                // never the url.
                when {
                    "item" == targetType -> {
                        RealmInteractorImpl.getRealmInstance().flatMapCompletable { realm: Realm ->
                            val insideEvent = EventHelper.getInsideEvent(realm)
                            // When getInsideEvent returns null, -1 is passed in place of the event
                            // id.
                            ListItemHelper.getLinkedItem(getEventInteractor(), insideEvent?.id ?: -1, targetId)
                                .flatMapCompletable { item: Item ->
                                    val component = item.getComponent(realm)
                                    // The item must resolve to a component in this Realm, and that
                                    // component's event must have a non-empty timezone; if either
                                    // is missing, the result is an error naming targetId.
                                    if (component != null) {
                                        val eventId = component.eventId
                                        val eventTimezone = EventHelper.getEventTimezone(eventId)
                                        if (TextUtilsFrame.isStringNotEmpty(eventTimezone)) {
                                            // The Completable completes as soon as openItem
                                            // returns, not when the detail fragment is shown; the
                                            // fragment is built later inside the wrapper setter
                                            // with this timezone and event id.
                                            ListItemHelper.openItem(
                                                context,
                                                openUriProvider, item,
                                                createOpenItemAsyncSetter(itemDetailOpener, eventTimezone, eventId)
                                            )
                                            Completable.complete()
                                        } else Completable.error(RuntimeException("Couldn't open internal linked item by id: $targetId"))
                                    } else Completable.error(RuntimeException("Couldn't open internal linked item by id: $targetId"))
                                }
                        }
                    }
                    "session" == targetType -> RealmInteractorImpl.getRealmInstance().flatMapCompletable { realm: Realm ->
                        val insideEvent = EventHelper.getInsideEvent(realm)
                        // The value emitted by getLinkedSession is ignored and the fragment is
                        // prepared from targetId alone; a failed lookup ends the Completable with
                        // that error.
                        SessionHelper.getLinkedSession(getEventInteractor(), insideEvent?.id ?: -1, targetId)
                            .flatMapCompletable {
                                val fragment =
                                    SessionHelper.prepareAgendaDetailFragment(targetId)
                                // A null fragment yields an error and the agenda opener is never
                                // called.
                                if (fragment != null) {
                                    agendaDetailOpener.onObjectResult(fragment)
                                    Completable.complete()
                                } else Completable.error(RuntimeException("Couldn't open internal linked session by id: $targetId"))
                            }
                    }
                    // Reached only when targetType is neither "item" nor "session". The link
                    // itself is passed as the OpenUrlItem, so its own url and webPlatform decide
                    // how it opens.
                    TextUtilsFrame.isStringNotEmpty(internalLinkItem.url) -> {
                        openUrlItem(context, openUriProvider, internalLinkItem)
                        Completable.complete()
                    }
                    else -> Completable.error(
                        NullPointerException(
                            "Couldn't open internal internalLinkItem with type:" + inputInternalLinkItem.targetType +
                                    " targetId:" + inputInternalLinkItem.targetId + " targetUrl:" + inputInternalLinkItem.url
                        )
                    )
                }
            }
    }

    @Synchronized
    @JvmStatic
    @JvmOverloads
    fun openUrlItem(context: Context?, openUriProvider: OpenUriProvider, item: OpenUrlItem, url: String = item.url) {
        if (TextUtilsFrame.isStringNotEmpty(url)) {
            // Only URLs starting with "http", which also matches "https", and marked "inApp" open
            // in a custom tab. An https URL with any other webPlatform, or a non-http scheme
            // marked "inApp", goes to the view action.
            if (url.startsWith("http") && "inApp" == item.webPlatform) {
                openUriProvider.openCustomTab(url)
            } else {
                OpenUriProvider.openActionViewUrl(context, url)
            }
        } else {
            // With an empty url nothing is opened; a retry snackbar is shown if the app's
            // dialogManager is present.
            CarbonApp.getInstance().dialogManager?.showSnackbar(R.string.please_try_again)
        }
    }

    /**
     * Fetched from HomeActivity's controller component on every call, at the moment a lookup runs.
     */
    private fun getEventInteractor(): EventInteractor {
        return HomeActivity.getHomeControllerComponent().eventInteractor()
    }

    private fun createOpenItemAsyncSetter(
        itemDetailOpener: OnAsyncSetter<CustomDetailToolbarFragment>,
        timezone: String,
        eventId: Long
    ): OnAsyncSetter<Item> {
        // Only object results add behaviour here, building the fragment. Every other callback
        // passes to AsyncSetterNotifier with this wrapper as the target.
        return object : OnAsyncSetter<Item> {
            override fun onObjectResult(input: Item) {
                itemDetailOpener.onObjectResult(
                    CustomDetailToolbarFragment.Builder()
                        .item(input)
                        .timezone(timezone)
                        .eventId(eventId)
                        .build()
                )
            }

            override fun onBooleanResult(input: Boolean) {
                AsyncSetterNotifier.notifyBoolean(this, input)
            }

            override fun onIntegerResult(input: Int) {
                AsyncSetterNotifier.notifyInteger(this, input)
            }

            override fun onListResult(input: ArrayList<Item>) {
                AsyncSetterNotifier.notifyList(this, input)
            }

            /**
             * Declares IOException so that notifyObjectOrThrow may pass it on to the caller.
             */
            @Throws(IOException::class)
            override fun onObjectResultWithException(input: Item) {
                AsyncSetterNotifier.notifyObjectOrThrow(this, input)
            }

            override fun onStringResult(input: String) {
                AsyncSetterNotifier.notifyString(this, input)
            }

            override fun onVoid() {
                AsyncSetterNotifier.notifyVoid(this)
            }
        }
    }
}
