/*
 * Turns app activity into Segment analytics calls: user identity, screen and track events, and
 * error reports. Each public trackX method subscribes its trackXAsync twin right away through
 * executeTask and returns the Disposable. The async twin builds a SegmentEvent lazily, inside
 * Single.create or Single.fromCallable, and hands it to logAsync. Event properties come from a few
 * private builders that look up the component, event, session or item behind an id, so every event
 * carries a similar set of keys. initialize must run before any other call, because each call goes
 * through the Analytics singleton that initialize installs.
 */
package com.zalviren.carbon.provider.manager.segment

import com.zalviren.carbon.R
import com.zalviren.carbon.core.CarbonApp
import com.zalviren.carbon.model.base.WhatsUpItem
import com.zalviren.carbon.model.chatkit.Conversation
import com.zalviren.carbon.model.entity.Announcement
import com.zalviren.carbon.model.entity.Attendee
import com.zalviren.carbon.model.entity.Banner
import com.zalviren.carbon.model.entity.Component
import com.zalviren.carbon.model.entity.CustomTab
import com.zalviren.carbon.model.entity.Event
import com.zalviren.carbon.model.entity.Item
import com.zalviren.carbon.model.entity.LiveStream
import com.zalviren.carbon.model.entity.Post
import com.zalviren.carbon.model.entity.Property
import com.zalviren.carbon.model.entity.Session
import com.zalviren.carbon.model.entity.SocialAccount
import com.zalviren.carbon.model.entity.User
import com.zalviren.carbon.model.entity.VideoRoom
import com.zalviren.carbon.model.entity.WebItem
import com.zalviren.carbon.model.response.BaseResponseModel
import com.zalviren.carbon.provider.helper.AttendeeHelper
import com.zalviren.carbon.provider.helper.CalendarHelper
import com.zalviren.carbon.provider.helper.CarbonAppInfoHelper
import com.zalviren.carbon.provider.helper.ComponentHelper
import com.zalviren.carbon.provider.helper.EventHelper
import com.zalviren.carbon.provider.helper.ListItemHelper
import com.zalviren.carbon.provider.helper.MeetingHelper
import com.zalviren.carbon.provider.helper.SessionHelper
import com.zalviren.carbon.provider.helper.UserHelper
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener
import com.bugsnag.android.Bugsnag
import com.segment.analytics.Analytics
import com.segment.analytics.Options
import com.segment.analytics.Properties
import com.segment.analytics.Traits
import com.segment.analytics.android.integrations.amplitude.AmplitudeIntegration
import com.segment.analytics.android.integrations.intercom.IntercomIntegration
import com.drarerex.frame.provider.helper.AppInfoHelper
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.manager.telemetry.Telemetry
import io.intercom.android.sdk.Intercom
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.realm.Realm
import retrofit2.Response
import java.util.concurrent.TimeUnit

/**
 * Implements both the app's telemetry listener and the generic Telemetry contract for
 * SegmentEvent. It keeps no mutable state of its own: every lookup goes to helpers or the
 * Analytics singleton at the moment a pipeline is subscribed.
 */
class SegmentManager private constructor() : CarbonTelemetryListener, Telemetry<SegmentEvent> {
    /**
     * Calendar-view action key for the agenda; within this class the action is "navigation" or
     * "click".
     */
    private fun getAgendaCalendarViewKey(action: String): String {
        return ActionKeyBuilder().addPart("event").addPart("agenda").addPart("calendar_view").addPart(action).build()
    }

    /**
     * Fixed key for a click on a Happening Now child in the agenda; it takes no varying part.
     */
    private fun getAgendaHappeningNowClickKey(): String {
        return ActionKeyBuilder().addPart("event").addPart("agenda").addPart("happening_now").addPart("click").build()
    }

    /**
     * Re-read on every access, so it always returns whatever singleton Analytics.with holds for
     * the application context at that moment.
     */
    private val analytics: Analytics
        get() = Analytics.with(CarbonApp.getInstance())

    /**
     * A getter, so each access builds a new Single that waits for the FCM token and wraps a fresh
     * Traits object with app, platform, language and Bugsnag data. If the token Single fails,
     * every identify built on it fails too. The "version" trait is always the literal 1.
     */
    private val anonymousTraits: Single<Traits>
        get() = CarbonAppInfoHelper.notificationFcmToken.flatMap {
            Single.just(Traits()
                    .putValue("app_id", CarbonAppInfoHelper.appId)
                    .putValue("app_name", ResourceHelper.getString(R.string.app_name))
                    .putValue("app_version", AppInfoHelper.getVersionName())
                    .putValue("version", 1)
                    .putValue("platform", "android")
                    .putValue("user_language", AppInfoHelper.getLanguage())
                    .putValue("bugsnag_id", Bugsnag.getUser().id)
                    .putValue("notification_key", it))
        }

    /**
     * App-level key; here it is used for "install", "rate" and "refer".
     */
    private fun getAppActionKey(action: String): String {
        return ActionKeyBuilder().addPart("app").addPart(action).build()
    }

    /**
     * The child names the chat's owner; callers pass "item", "live_stream", "session" or
     * "video_room".
     */
    private fun getChatMessageSendKey(child: String): String {
        return ActionKeyBuilder().addPart("event").addPart(child).addPart("chat_message").addPart("send").build()
    }

    /**
     * Base property map that most click and view events extend. A LinkedHashMap keeps insertion
     * order, so the keys callers add later ("type", "name") come after these. The component is
     * looked up first and its eventId then finds the event. For example, id=5 and componentId=9,
     * with component 9 in event 3, give id=5, event_id=3, event_name, component_id=9,
     * component_name and feature_type_id.
     */
    private fun getComponentChildClickProperties(id: Long? = null, componentId: Long? = null): MutableMap<String, Any?> {
        // A null componentId skips both lookups, and an unknown id has the same effect, leaving
        // every component and event key null.
        val component = if (componentId != null) ComponentHelper.getComponent(componentId) else null
        val event = if (component != null) EventHelper.getEvent(component.eventId) else null
        return linkedMapOf<String, Any?>()
            .apply {
                // "id" is the only optional key; the event and component keys below are always
                // written, with null values when the lookups found nothing.
                if (id != null) {
                    put("id", id)
                }
                put("event_id", event?.id)
                put("event_name", event?.name)
                put("component_id", component?.id)
                put("component_name", component?.name)
                put("feature_type_id", component?.featureTypeId)
            }
    }

    /**
     * Starts from the current inside-event id and adds a "users" list of id/name maps plus the
     * conversation id. When addedUserIds is given, it lists only those users instead of every
     * member.
     */
    private fun getConversationProperties(conversation: Conversation, addedUserIds: Array<String>? = null): MutableMap<String, Any?> {
        val eventProperties = insideEventProperties
        val users = arrayListOf<MutableMap<String, Any?>>()
        // Reads the current user once, so the session lookup is not repeated for each member.
        val myself = myself

        (addedUserIds?.map { it.toLongOrNull() } ?: conversation.memberIds).forEach {
            // Ids that could not be parsed (toLongOrNull gives null) and the current user's own id
            // are left out. For example, ["12","abc","7"] with the current user id 7 produces a
            // single entry for user 12.
            if (it != null && it != myself.id) {
                val userId = it
                users.add(Properties()
                    .putValue("id", userId)
                    .putValue("name", UserHelper.getUser(userId)?.fullName))
            }
        }

        // A user whose local record is missing still gets an entry, with a null name.
        eventProperties["users"] = users
        eventProperties["conversation_id"] = conversation.id
        return eventProperties
    }

    /**
     * Error key, with child set to "backend" or "frontend".
     */
    private fun getErrorActionKey(child: String): String {
        return ActionKeyBuilder().addPart("app").addPart("error").addPart(child).build()
    }

    /**
     * Event lifecycle key; the action is "join", "leave", "hard_refresh" or "uptime".
     */
    private fun getEventActionKey(action: String): String {
        return ActionKeyBuilder().addPart("event").addPart(action).build()
    }

    /**
     * Generic click key; the child names the clicked kind, such as "banner", "session", "post" or
     * "component".
     */
    private fun getEventClickKey(child: String): String {
        return ActionKeyBuilder().addPart("event").addPart(child).addPart("click").build()
    }

    /**
     * Nests keys: the inner builder joins child and "content", and that result becomes the middle
     * part of the view key. For "item" the parts end up as event, (item, content), view.
     */
    private fun getEventContentViewKey(child: String): String {
        return getEventViewKey(ActionKeyBuilder().addPart(child).addPart("content").build())
    }

    /**
     * Item-scoped click key; used for attachments, external and internal links, and scheduling
     * meetings.
     */
    private fun getEventItemClickKey(child: String): String {
        return ActionKeyBuilder().addPart("event").addPart("item").addPart(child).addPart("click").build()
    }

    /**
     * Live-stream-scoped click key; only the custom tab tracker uses it.
     */
    private fun getEventLiveStreamClickKey(child: String): String {
        return ActionKeyBuilder().addPart("event").addPart("live_stream").addPart(child).addPart("click").build()
    }

    /**
     * A null eventId skips the lookup, so the resulting map holds null event_id and event_name.
     */
    private fun getEventProperties(eventId: Long?): MutableMap<String, Any?> {
        return getEventProperties(if (eventId != null) EventHelper.getEvent(eventId) else null)
    }

    /**
     * Session-scoped click key, used when a link, attachment or custom tab sits inside a session.
     */
    private fun getEventSessionClickKey(action: String): String {
        return ActionKeyBuilder().addPart("event").addPart("session").addPart(action).addPart("click").build()
    }

    /**
     * Periodic watch "ping" key, shared by live stream and session stream watching.
     */
    private fun getEventStreamWatchingKey(child: String): String {
        return ActionKeyBuilder().addPart("event").addPart(child).addPart("watch").addPart("ping").build()
    }

    /**
     * Generic view key; it also serves as the outer wrapper for content views.
     */
    private fun getEventViewKey(child: String): String {
        return ActionKeyBuilder().addPart("event").addPart(child).addPart("view").build()
    }

    /**
     * Parent-context properties plus target keys that describe the clicked external link Property.
     * It writes no component keys for the target.
     */
    private fun getExternalLinkClickProperties(parentSessionId: Long?, parentItemId: Long?, property: Property): MutableMap<String, Any?> {
        val eventProperties = internalLinkParentProperties(parentSessionId, parentItemId)
        eventProperties["target_id"] = property.id
        eventProperties["target_name"] = property.name
        eventProperties["target_type"] = "Property"
        return eventProperties
    }

    /**
     * Returns a new mutable map on each access, so callers may add keys to it without touching one
     * another. event_id is null when the user is not inside an event.
     */
    private val insideEventProperties: MutableMap<String, Any?>
        get() {
            val inside = EventHelper.getInsideEvent()
            return mutableMapOf<String, Any?>("event_id" to inside?.id)
        }

    /**
     * Parent-context properties plus the target item's component, id and name.
     */
    private fun getInternalLinkClickItemProperties(parentSessionId: Long?, parentItemId: Long?, item: Item): MutableMap<String, Any?> {
        val eventProperties = internalLinkParentProperties(parentSessionId, parentItemId)
        eventProperties["target_component_id"] = item.componentId
        eventProperties["target_component_name"] = item.component?.name
        eventProperties["target_id"] = item.id
        eventProperties["target_name"] = item.name
        // Items whose component has typeId 2 are reported as "Session"; all others are reported as
        // "Item".
        eventProperties["target_type"] = if (item.component?.typeId == 2) "Session" else "Item"
        return eventProperties
    }

    /**
     * Same shape as the item version, but target_type is always "Session".
     */
    private fun getInternalLinkClickSessionProperties(parentSessionId: Long?, parentItemId: Long?, session: Session): MutableMap<String, Any?> {
        val eventProperties = internalLinkParentProperties(parentSessionId, parentItemId)
        eventProperties["target_component_id"] = session.componentId
        eventProperties["target_component_name"] = session.component?.name
        eventProperties["target_id"] = session.id
        eventProperties["target_name"] = session.name
        eventProperties["target_type"] = "Session"
        return eventProperties
    }

    /**
     * VideoRoom supplies only a componentId here, so the component is fetched to get its name; the
     * name is null if the fetch finds nothing.
     */
    private fun getInternalLinkClickVideoRoomProperties(parentSessionId: Long?, parentItemId: Long?, videoRoom: VideoRoom): MutableMap<String, Any?> {
        val eventProperties = internalLinkParentProperties(parentSessionId, parentItemId)
        val component = ComponentHelper.getComponent(videoRoom.componentId)
        eventProperties["target_component_id"] = videoRoom.componentId
        eventProperties["target_component_name"] = component?.name
        eventProperties["target_id"] = videoRoom.id
        eventProperties["target_name"] = videoRoom.name
        eventProperties["target_type"] = "VideoRoom"
        return eventProperties
    }

    /**
     * Describes the container a link was clicked in. A positive session id wins over the item id.
     * Null, zero or negative ids, or ids with no local record, leave the map empty, and the target
     * keys that callers add then stand alone.
     */
    private fun internalLinkParentProperties(parentSessionId: Long?, parentItemId: Long?): MutableMap<String, Any?> {
        val eventProperties = linkedMapOf<String, Any?>()

        if (parentSessionId != null && parentSessionId > 0) {
            val parentSession = SessionHelper.getSession(parentSessionId)
            if (parentSession != null) {
                // Merges the parent's base properties (its id, event and component keys), then
                // adds the parent's name and type.
                eventProperties += getComponentChildClickProperties(parentSession.id, parentSession.componentId)
                eventProperties["name"] = parentSession.name
                eventProperties["type"] = "Session"
            }
        } else if (parentItemId != null && parentItemId > 0) {
            val parentItem = ListItemHelper.getItem(parentItemId)
            if (parentItem != null) {
                eventProperties += getComponentChildClickProperties(parentItem.id, parentItem.componentId)
                eventProperties["name"] = parentItem.name
                eventProperties["type"] = "Item"
            }
        }

        return eventProperties
    }

    /**
     * Getter, so every use reads the current session user again; trackers compare against its id
     * to skip self-referencing events.
     */
    private val myself: User
        get() = SessionManager.getCurrentUser()

    /**
     * QR key under the event attendee path; "share" is the only action used here.
     */
    private fun getQrActionKey(action: String): String {
        return ActionKeyBuilder().addPart("event").addPart("attendee").addPart("qr").addPart(action).build()
    }

    /**
     * Maps the event's gathering type string to a numeric code: "event" gives 1, "community" gives
     * 2, and null or anything else gives 0.
     */
    private fun getSegmentGatheringType(gatheringType: String?): Int {
        return when (gatheringType) {
            "event" -> 1
            "community" -> 2
            else -> 0
        }
    }

    /**
     * Maps sign-in provider ids to short names; an unrecognised provider gives an empty string
     * rather than failing.
     */
    private fun getSegmentLoginProviderType(loginProviderType: String): String {
        return when (loginProviderType) {
            "facebook.com" -> "facebook"
            "google.com" -> "google"
            "linkedin.com" -> "linkedin"
            "password" -> "email"
            "sso" -> "sso"
            else -> ""
        }
    }

    /**
     * User account key; the action is "log_in", "log_out", "sign_up" or "delete".
     */
    private fun getUserActionKey(action: String): String {
        return ActionKeyBuilder().addPart("user").addPart(action).build()
    }

    /**
     * Adds profile fields to the anonymous traits, so an identified user carries both app context
     * and personal fields.
     */
    private fun getUserTraits(user: User): Single<Traits> {
        return anonymousTraits.flatMap {
            Single.just(it.putName(user.fullName)
                .putValue("first_name", user.firstName)
                .putValue("last_name", user.lastName)
                .putValue("address", user.placeAddress)
                .putValue("email", user.email)
                .putValue("id", user.id))
        }
    }

    /**
     * Event context comes from the inside event. The target keys depend on whatsUpType: 1 Session,
     * 2 Attendee, 3 Announcement, 4 Item. Any other type leaves only event_id and event_name.
     */
    private fun getWhatsUpClickProperties(whatsUpItem: WhatsUpItem): MutableMap<String, Any?> {
        val eventProperties = linkedMapOf<String, Any?>()
        val inside = EventHelper.getInsideEvent()
        eventProperties["event_id"] = inside?.id
        eventProperties["event_name"] = inside?.name

        when (whatsUpItem.whatsUpType) {
            1 -> {
                // A safe cast. If the object is not really a Session, the target keys become null,
                // but target_type is still "Session". The other branches follow the same rule.
                val session = whatsUpItem as? Session
                eventProperties["target_component_id"] = session?.component?.id
                eventProperties["target_component_name"] = session?.component?.name
                eventProperties["target_id"] = session?.id
                eventProperties["target_name"] = session?.name
                eventProperties["target_type"] = "Session"
            }
            2 -> {
                val attendee = whatsUpItem as? Attendee
                eventProperties["target_component_id"] = attendee?.component?.id
                eventProperties["target_component_name"] = attendee?.component?.name
                eventProperties["target_id"] = attendee?.id
                eventProperties["target_name"] = attendee?.user?.fullName
                eventProperties["target_type"] = "Attendee"
            }
            3 -> {
                val announcement = whatsUpItem as? Announcement
                eventProperties["target_component_id"] = announcement?.component?.id
                eventProperties["target_component_name"] = announcement?.component?.name
                eventProperties["target_id"] = announcement?.id
                eventProperties["target_name"] = announcement?.title
                eventProperties["target_type"] = "Announcement"
            }
            4 -> {
                val item = whatsUpItem as? Item
                eventProperties["target_component_id"] = item?.component?.id
                eventProperties["target_component_name"] = item?.component?.name
                eventProperties["target_id"] = item?.id
                eventProperties["target_name"] = item?.name
                eventProperties["target_type"] = "Item"
            }
        }

        return eventProperties
    }

    /**
     * Shared by both component-click entry points. It waits for the component, then builds and
     * logs a "Feature Clicked" event. An error from the component Single ends the Completable with
     * that error, and nothing is logged.
     */
    private fun innerTrackComponentClick(componentSingle: Single<Component>): Completable {
        return componentSingle.flatMapCompletable { component ->
            SegmentEvent(getEventClickKey("component"), "Feature Clicked").apply {
                // Properties are assigned only when the component's event is found locally;
                // otherwise the event is logged without this map.
                EventHelper.getEvent(component.eventId)?.let { event ->
                    properties = linkedMapOf<String, Any?>().apply {
                        put("type", "Component")
                        put("event_id", event.id)
                        put("event_name", event.name)
                        put("component_id", component.id)
                        put("component_name", component.name)
                        put("feature_type_id", component.featureTypeId)
                    }
                }
            }.logAsync()
        }
    }

    /**
     * Base map of event id and name only; a null event gives both keys with null values.
     */
    private fun getEventProperties(event: Event?): MutableMap<String, Any?> {
        return linkedMapOf<String, Any?>().apply {
            put("event_id", event?.id)
            put("event_name", event?.name)
        }
    }

    private fun getSegmentCalendarViewText(calendarViewState: Int): String {
        return when (calendarViewState) {
            1 -> "Month"
            2 -> "Year"
            else -> "Day"
        }
    }

    /**
     * Merges the attributes into the Analytics context that the library attaches to later
     * messages.
     */
    override fun addGlobalAttributes(attributes: Map<String, Any>) {
        analytics.analyticsContext.putAll(attributes)
    }

    /**
     * Sends the attributes as traits through identify, with no user id argument.
     */
    override fun addUserAttributes(attributes: Map<String, Any?>) {
        val traits = Traits().apply { putAll(attributes) }
        analytics.identify(traits)
    }

    override fun displayMessenger() {
        try {
            Intercom.client().displayMessenger()
        } catch (e: Exception) {
            // Intercom failures are logged, not rethrown, so opening the messenger can never crash
            // the caller.
            Logger.error("Telemetry", "Intercom.client().displayMessenger() failed", e)
        }
    }

    /**
     * Fire-and-forget form; it subscribes identifyAsync right away.
     */
    override fun identify(user: User): Disposable {
        return executeTask(identifyAsync(user))
    }

    /**
     * Fire-and-forget form of identifyAnonymousUserAsync.
     */
    override fun identifyAnonymousUser(): Disposable {
        return executeTask(identifyAnonymousUserAsync())
    }

    /**
     * Waits for the token-based traits, then identifies with a null user id, so only traits are
     * sent.
     */
    override fun identifyAnonymousUserAsync(): Completable {
        return anonymousTraits.flatMapCompletable { traits ->
            analytics.identify(null, traits, null)
            Completable.complete()
        }
    }

    /**
     * Identifies under the user's numeric id converted to a string, with the full user traits. The
     * returned Completable does nothing until it is subscribed.
     */
    override fun identifyAsync(user: User): Completable {
        Logger.trace("Telemetry", "identify() called with user:$user")
        return getUserTraits(user).flatMapCompletable { traits ->
            analytics.identify(user.id.toString(), traits, null)
            Completable.complete()
        }
    }

    /**
     * Must run once at startup, before any tracking. It installs the Analytics singleton with
     * application lifecycle events and the Intercom and Amplitude integrations.
     */
    override fun initialize() {
        val builder = Analytics.Builder(CarbonApp.getInstance(), ResourceHelper.getString(R.string.analytics_write_key))
                .trackApplicationLifecycleEvents()
                .use(IntercomIntegration.FACTORY)
                .use(AmplitudeIntegration.FACTORY)

        // In development builds, queued events flush after one second or one queued event, so each
        // event goes out almost at once.
        if (ResourceHelper.getBoolean(R.bool.is_developing)) {
            builder.flushInterval(1, TimeUnit.SECONDS)
                    .flushQueueSize(1)
        }

        // Installs the built client as the singleton that the analytics getter later returns.
        Analytics.setSingletonInstance(builder.build())
    }

    /**
     * Retrofit HTTP failure: the status code is sent as a string and error_type as "1".
     */
    override fun logBackendError(response: Response<Any>) {
        SegmentEvent(getErrorActionKey("backend"), "Backend Error").apply {
            properties = linkedMapOf<String, Any?>().apply {
                put("error_code", response.code().toString())
                put("error_message", response.message())
                put("error_type", "1")
            }
        }.log()
    }

    /**
     * Backend-reported error inside a well-formed response. The code comes from retCode, and the
     * type comes from the error itself.
     */
    override fun logBackendError(error: com.zalviren.carbon.model.entity.Error, baseResponse: BaseResponseModel) {
        SegmentEvent(getErrorActionKey("backend"), "Backend Error").apply {
            properties = linkedMapOf<String, Any?>().apply {
                put("error_code", baseResponse.retCode.toString())
                put("error_message", error.errorMessage)
                put("error_type", error.errorType.toString())
            }
        }.log()
    }

    /**
     * Raw OkHttp failure, reported with error_type "0". The message includes the request URL so
     * failing endpoints can be told apart.
     */
    override fun logBackendError(response: okhttp3.Response) {
        SegmentEvent(getErrorActionKey("backend"), "Backend Error").apply {
            properties = linkedMapOf<String, Any?>().apply {
                // Here the code is an Int, while the other backend variants send it as a string.
                put("error_code", response.code)
                put("error_message", "requestUrl: ${response.request.url} message: ${response.message}")
                put("error_type", "0")
            }
        }.log()
    }

    /**
     * Client-side error, carrying only a free-text reason.
     */
    override fun logFrontendError(message: String) {
        SegmentEvent(getErrorActionKey("frontend"), "Frontend Error").apply {
            properties = linkedMapOf<String, Any?>().apply {
                put("reason", message)
            }
        }.log()
    }

    /**
     * Every SegmentEvent.log() call in this class ends here and goes to dispatch.
     */
    override fun log(event: SegmentEvent) {
        dispatch(event)
    }

    /**
     * Copies the event's map into a Segment Properties object (empty if there is none) and always
     * adds "action_key". The event then goes out as a track call under the event name.
     */
    override fun sendEvent(event: SegmentEvent) {
        Logger.trace("Telemetry", "sendEvent() called with event:$event")
        val eventProperties = event.properties?.let {
            Properties().apply { putAll(it) }
        } ?: Properties()
        val properties = eventProperties.putValue("action_key", event.actionKey)

        // Custom Options are built only when both integrations and contexts are set; otherwise
        // null is passed to the library.
        val options = if (event.integrations != null && event.contexts != null) Options(event.integrations, event.contexts) else null
        analytics.track(event.eventName, properties, options)
    }

    /**
     * Screen variant of sendEvent. It prepares properties and options the same way, but also
     * passes the event's category.
     */
    override fun sendScreen(event: SegmentEvent) {
        Logger.trace("Telemetry", "sendScreen() called with event:$event")
        val eventProperties = event.properties?.let {
            Properties().apply { putAll(it) }
        } ?: Properties()
        val properties = eventProperties.putValue("action_key", event.actionKey)

        val options = if (event.integrations != null && event.contexts != null) Options(event.integrations, event.contexts) else null
        analytics.screen(event.category, event.eventName, properties, options)
    }

    /**
     * Fire-and-forget form. Each trackX below has the same shape: it passes its async twin to
     * executeTask and returns the Disposable.
     */
    override fun trackAddContact(user: User): Disposable {
        return executeTask(trackAddContactAsync(user))
    }

    /**
     * The event is built inside Single.create, so the lookups run only on subscription and on the
     * subscribing thread. Anything thrown there arrives as an error of the Completable.
     */
    override fun trackAddContactAsync(user: User): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(ActionKeyBuilder().addPart("connection").addPart("contact").addPart("add").build(), "Contact Added").apply {
                // Adds the contact's name, id and a fixed "User" type to the inside-event map.
                properties = insideEventProperties.apply {
                    put("name", user.fullName)
                    put("type", "User")
                    put("id", user.id)
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackAnnouncementClick(announcement: Announcement): Disposable {
        return executeTask(trackAnnouncementClickAsync(announcement))
    }

    /**
     * Announcement click, with the announcement's id and component context and its title as
     * "name".
     */
    override fun trackAnnouncementClickAsync(announcement: Announcement): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getEventClickKey("announcement"), "Announcement Clicked").apply {
                properties = getComponentChildClickProperties(announcement.id, announcement.componentId).apply {
                    put("type", "Announcement")
                    put("name", announcement.title)
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackAnnouncementView(announcement: Announcement): Disposable {
        return executeTask(trackAnnouncementViewAsync(announcement))
    }

    /**
     * Same properties as the click, under the view key and event name.
     */
    override fun trackAnnouncementViewAsync(announcement: Announcement): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getEventViewKey("announcement"), "Announcement Viewed").apply {
                properties = getComponentChildClickProperties(announcement.id, announcement.componentId).apply {
                    put("type", "Announcement")
                    put("name", announcement.title)
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackAppInstall(): Disposable {
        return executeTask(trackAppInstallAsync())
    }

    /**
     * Carries no properties; only the action key and event name are sent.
     */
    override fun trackAppInstallAsync(): Completable {
        return Single.create<SegmentEvent> { e ->
            e.onSuccess(SegmentEvent(getAppActionKey("install"), "App Installed"))
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackAppRate(eventId: Long?, response: Boolean?, feedback: String?): Disposable {
        return executeTask(trackAppRateAsync(eventId, response, feedback))
    }

    /**
     * Carries whether the user is enjoying the app, plus feedback text; both may be null.
     */
    override fun trackAppRateAsync(eventId: Long?, response: Boolean?, feedback: String?): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getAppActionKey("rate"), "App Rated").apply {
                properties = linkedMapOf<String, Any?>().apply {
                    // A null or non-positive eventId falls back to the inside event's id, which
                    // can itself be null.
                    if (eventId != null && eventId > 0) {
                        put("event_id", eventId)
                    } else {
                        put("event_id", EventHelper.getInsideEvent()?.id)
                    }
                    put("is_enjoying", response)
                    put("feedback", feedback)
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackAppRefer(): Disposable {
        return executeTask(trackAppReferAsync())
    }

    /**
     * The event context is the current inside event only.
     */
    override fun trackAppReferAsync(): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getAppActionKey("refer"), "App Referred")
                .apply {
                    properties = insideEventProperties
                }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackAttachmentClick(parentSessionId: Long?, parentItemId: Long?, item: Item): Disposable {
        return executeTask(trackAttachmentClickAsync(parentSessionId, parentItemId, item))
    }

    /**
     * Parent context plus the attachment item's target keys. The key depends on whether a parent
     * session was given.
     */
    override fun trackAttachmentClickAsync(parentSessionId: Long?, parentItemId: Long?, item: Item): Completable {
        return Single.create<SegmentEvent> { e ->
            val event = if (parentSessionId != null && parentSessionId != 0L) {
                // A non-null, non-zero parentSessionId selects the session click key; otherwise
                // the item click key is used.
                SegmentEvent(getEventSessionClickKey("attachment"), "Attachment Clicked")
            } else {
                SegmentEvent(getEventItemClickKey("attachment"), "Attachment Clicked")
            }

            event.apply {
                properties = getInternalLinkClickItemProperties(parentSessionId, parentItemId, item)
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackAttendeeClick(eventId: Long, attendeeId: Long): Disposable {
        return executeTask(trackAttendeeClickAsync(eventId, attendeeId))
    }

    /**
     * Resolves the attendee, first locally and then from the network, and logs a click only when
     * the attendee is someone other than the current user.
     */
    override fun trackAttendeeClickAsync(eventId: Long, attendeeId: Long): Completable {
        // Builds the attendee from local data, falling back to the mini attendee and the event's attendee component
        fun getFixedAttendee(attendeeId: Long): Attendee? {
            // A full local record wins. Otherwise a mini attendee is rebuilt with a component: its
            // own component if that has typeId 3, else the event's attendee component. Null is
            // returned if neither exists.
            return AttendeeHelper.getAttendee(attendeeId) ?: AttendeeHelper.getMiniAttendee(attendeeId)?.let { miniAttendee ->
                val attendeeComponentId = ComponentHelper.getComponent(miniAttendee.componentId)
                        ?.let { if (it.typeId == 3) it else AttendeeHelper.getAttendeeComponentOfEvent(it.eventId) }
                // The variable holds a Component, not an id. Its id becomes the rebuilt attendee's
                // componentId, which later drives the component lookup.
                if (attendeeComponentId != null) {
                    Attendee(attendeeId).apply {
                        componentId = attendeeComponentId.id
                        user = miniAttendee.user
                    }
                } else null
            }
        }

        // Wrapped in a list because RxJava Singles cannot emit null; a list holding null stands
        // for "not found".
        return Single.fromCallable {
            listOf(getFixedAttendee(attendeeId))
        }.flatMap {
            if (it.firstOrNull() == null) {
                // When nothing is found locally, the code waits 750 ms on the main-thread
                // scheduler and then gets or fetches the attendee for this event.
                Completable.timer(750, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .andThen(AttendeeHelper.getOrFetchAttendeeAsync(eventId, attendeeId))
                    .onErrorResumeNext { error ->
                        Logger.error("Telemetry", "trackAttendeeClickAsync: getOrFetchAttendeeAsync: ", error)
                        // A fetch failure turns into the -1 sentinel, so the chain continues with
                        // the original null result instead of failing.
                        Single.just(Attendee(-1))
                    }
                    .flatMap { attendee ->
                        if (attendee.id != -1L) {
                            // A real attendee replaces the null list; the sentinel keeps it as it
                            // was.
                            Single.just(listOf<Attendee?>(attendee))
                        } else Single.just(it)
                    }
            } else Single.just(it)
        }.flatMapCompletable {
            val attendee = it.firstOrNull()
            // A missing attendee, or a click on one's own attendee card, completes without logging
            // anything.
            if (attendee != null && attendee.user.id != myself.id) {
                Single.create<SegmentEvent> { e ->
                    SegmentEvent(getEventClickKey("attendee"), "Attendee Clicked").apply {
                        properties = getComponentChildClickProperties(attendee.id, attendee.componentId).apply {
                            put("type", "Attendee")
                            put("name", attendee.user.fullName)
                        }
                    }.also { e.onSuccess(it) }
                }.flatMapCompletable { it.logAsync() }
            } else Completable.complete()
        }
    }

    override fun trackBannerClick(banner: Banner?): Disposable {
        return executeTask(trackBannerClickAsync(banner))
    }

    /**
     * A null banner is accepted; every banner and event key is then null.
     */
    override fun trackBannerClickAsync(banner: Banner?): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getEventClickKey("banner"), "Banner Clicked").apply {
                // Event context comes from the banner's eventId; the id, name and fixed "Banner"
                // type are appended after it.
                properties = getEventProperties(banner?.eventId).apply {
                    put("id", banner?.id)
                    put("name", banner?.name)
                    put("type", "Banner")
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackBannerView(banner: Banner?): Disposable {
        return executeTask(trackBannerViewAsync(banner))
    }

    /**
     * Same properties as the banner click, under the view key.
     */
    override fun trackBannerViewAsync(banner: Banner?): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getEventViewKey("banner"), "Banner Viewed").apply {
                properties = getEventProperties(banner?.eventId).apply {
                    put("id", banner?.id)
                    put("name", banner?.name)
                    put("type", "Banner")
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackCalendarViewNavigation(componentId: Long, calendarViewState: Int): Disposable {
        return executeTask(trackCalendarViewNavigationAsync(componentId, calendarViewState))
    }


    /**
     * Logs a move between calendar views. The properties carry component context, the event's
     * gathering type and default view, and the target view.
     */
    override fun trackCalendarViewNavigationAsync(componentId: Long, calendarViewState: Int): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getAgendaCalendarViewKey("navigation"), "Calendar Navigated").apply {
                // No id is passed, so "id" is absent, and the component's id appears only as
                // component_id.
                properties = getComponentChildClickProperties(componentId = componentId).also { prop ->
                    ComponentHelper.getComponent(componentId)?.also { component ->
                        EventHelper.getEvent(component.eventId)?.also { event ->
                            prop.put("gathering_type", getSegmentGatheringType(event.gatheringType))
                        }

                        // Added whenever the component exists. gathering_type is added only when
                        // its event is also found.
                        prop.put("default_calendar_view", component.defaultCalendarView)
                    }

                    // The target is whatever CalendarHelper returns for calendarViewState.
                    prop.put("navigated_to", CalendarHelper.getPresetAgendaViewState(calendarViewState))
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackCalendarViewTabClick(componentId: Long, calendarViewState: Int): Disposable {
        return executeTask(trackCalendarViewTabClickAsync(componentId, calendarViewState))
    }


    /**
     * Same property build as navigation, but the chosen view goes under "clicked_view".
     */
    override fun trackCalendarViewTabClickAsync(componentId: Long, calendarViewState: Int): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getAgendaCalendarViewKey("click"), "Calendar View Clicked").apply {
                properties = getComponentChildClickProperties(componentId = componentId).also { prop ->
                    ComponentHelper.getComponent(componentId)?.also { component ->
                        EventHelper.getEvent(component.eventId)?.also { event ->
                            prop.put("gathering_type", getSegmentGatheringType(event.gatheringType))
                        }

                        prop.put("default_calendar_view", component.defaultCalendarView)
                    }

                    // The tab the user clicked, converted by CalendarHelper the same way as in
                    // navigation.
                    prop.put("clicked_view", CalendarHelper.getPresetAgendaViewState(calendarViewState))
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackComponentClick(componentId: Long): Disposable {
        return executeTask(trackComponentClickAsync(componentId))
    }

    /**
     * Track component click by componentId
     */
    override fun trackComponentClickAsync(componentId: Long): Completable {
        // The component comes from ComponentHelper's async lookup, so a lookup error fails the
        // returned Completable.
        return innerTrackComponentClick(ComponentHelper.getComponentAsync(componentId))
    }

    override fun trackComponentClick(component: Component): Disposable {
        return executeTask(trackComponentClickAsync(component))
    }

    /**
     * Track component click by Component
     */
    override fun trackComponentClickAsync(component: Component): Completable {
        // Wraps the given component in a Single so both overloads share innerTrackComponentClick.
        return innerTrackComponentClick(Single.fromCallable { component })
    }

    override fun trackConversationDelete(conversation: Conversation): Disposable {
        return executeTask(trackConversationDeleteAsync(conversation))
    }

    /**
     * Conversation events all use getConversationProperties and differ only in key and event name.
     */
    override fun trackConversationDeleteAsync(conversation: Conversation): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(ActionKeyBuilder().addPart("conversation").addPart("delete").build(), "Conversation Deleted").apply {
                // Lists every member except the current user.
                properties = getConversationProperties(conversation)
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackConversationReportClick(conversation: Conversation): Disposable {
        return executeTask(trackConversationReportClickAsync(conversation))
    }

    override fun trackConversationReportClickAsync(conversation: Conversation): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(ActionKeyBuilder().addPart("conversation").addPart("report").addPart("click").build(), "Conversation Reported").apply {
                properties = getConversationProperties(conversation)
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackConversationStart(conversation: Conversation): Disposable {
        return executeTask(trackConversationStartAsync(conversation))
    }

    override fun trackConversationStartAsync(conversation: Conversation): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(ActionKeyBuilder().addPart("conversation").addPart("start").build(), "Conversation Started").apply {
                properties = getConversationProperties(conversation)
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackConversationUserAdd(conversation: Conversation, addedUserIds: Array<String>): Disposable {
        return executeTask(trackConversationUserAddAsync(conversation, addedUserIds))
    }

    /**
     * Passes addedUserIds, so "users" lists only the newly added people, not all members.
     */
    override fun trackConversationUserAddAsync(conversation: Conversation, addedUserIds: Array<String>): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(ActionKeyBuilder().addPart("conversation").addPart("user").addPart("add").build(), "Conversation User Added").apply {
                properties = getConversationProperties(conversation, addedUserIds)
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackCustomTabClick(parentSessionId: Long?, parentLiveStreamId: Long?, customTab: CustomTab): Disposable {
        return executeTask(trackCustomTabClickAsync(parentSessionId, parentLiveStreamId, customTab))
    }

    /**
     * The parent is either a session or a live stream. The custom tab's name and url are added as
     * a nested map.
     */
    override fun trackCustomTabClickAsync(parentSessionId: Long?, parentLiveStreamId: Long?, customTab: CustomTab): Completable {
        // Declared outside the create block so each branch can replace it before the shared tail
        // fills it in.
        var event: MutableMap<String, Any?> = linkedMapOf()
        return Single.create<SegmentEvent> { e ->
            val segmentEvent = when {
                // A non-null, non-zero session id selects the session branch. If no session is
                // found, the base keys are still written with null values.
                parentSessionId != null && parentSessionId != 0L -> {
                    event = SessionHelper.getSession(parentSessionId).run {
                        getComponentChildClickProperties(this?.id, this?.componentId).apply {
                            put("name", this@run?.name)
                            put("type", "Session")
                        }
                    }
                    SegmentEvent(getEventSessionClickKey("custom_tab"), "Custom Tab Clicked")
                }
                else -> {
                    Realm.getDefaultInstance().use {
                        // The live stream branch requires parentLiveStreamId. If it is null, the
                        // !! throws inside Single.create, and the Completable ends with that
                        // error.
                        RealmInteractorImpl.getAndCopyFromRealmById(it, LiveStream::class.java, parentLiveStreamId!!)?.also { liveStream ->
                            event = getComponentChildClickProperties(liveStream.id, liveStream.componentId)
                        }
                    }
                    // Live streams have no name of their own here, so "name" reuses the component
                    // name already in the map, or null if the stream was not found.
                    event.put("type", "LiveStream")
                    event.put("name", event["component_name"])
                    SegmentEvent(getEventLiveStreamClickKey("custom_tab"), "Custom Tab Clicked")
                }
            }

            segmentEvent.apply {
                properties = event.apply {
                    // The custom tab details are nested under a single "custom_tab" key instead of
                    // being flattened.
                    put("custom_tab", hashMapOf<String, Any>().apply {
                        put("name", customTab.name)
                        put("url", customTab.url)
                    })
                }
            }.also {
                e.onSuccess(it)
            }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackEventJoin(eventId: Long?): Disposable {
        return executeTask(trackEventJoinAsync(eventId))
    }

    /**
     * Event data and gathering type come from the local event; a null or unknown eventId gives
     * null ids and gathering_type 0.
     */
    override fun trackEventJoinAsync(eventId: Long?): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getEventActionKey("join"), "Event Joined").apply {
                val event = if (eventId != null) EventHelper.getEvent(eventId) else null
                properties = getEventProperties(event).apply {
                    put("type", "Event")
                    put("gathering_type", getSegmentGatheringType(event?.gatheringType))
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackEventLeave(event: Event?): Disposable {
        return executeTask(trackEventLeaveAsync(event))
    }

    /**
     * Uses the given event, or else the current inside event. If both are null, it completes
     * without logging.
     */
    override fun trackEventLeaveAsync(event: Event?): Completable {
        // Wrapped in a list because RxJava Singles cannot emit null.
        return Single.fromCallable { listOf(event ?: EventHelper.getInsideEvent()) }.flatMapCompletable { events ->
            events.firstOrNull()?.let { leftEvent ->
                Single.create<SegmentEvent> { e ->
                    SegmentEvent(getEventActionKey("leave"), "Event Left").apply {
                        properties = getEventProperties(leftEvent).apply {
                            put("type", "Event")
                        }
                    }.also { e.onSuccess(it) }
                }.flatMapCompletable { it.logAsync() }
            } ?: Completable.complete()
        }
    }

    override fun trackEventRefresh(event: Event?): Disposable {
        return executeTask(trackEventRefreshAsync(event))
    }

    /**
     * A null event is still logged, with null id and name.
     */
    override fun trackEventRefreshAsync(event: Event?): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getEventActionKey("hard_refresh"), "Event Refreshed").apply {
                properties = getEventProperties(event).apply {
                    put("type", "Event")
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackEventUptime(eventId: Long): Disposable {
        return executeTask(trackEventUptimeAsync(eventId))
    }

    /**
     * Uses the Long overload, so the event is looked up by id at subscription time.
     */
    override fun trackEventUptimeAsync(eventId: Long): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getEventActionKey("uptime"), "Event Uptime").apply {
                properties = getEventProperties(eventId).apply {
                    put("type", "Event")
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackExternalLinkClick(parentSessionId: Long?, parentItemId: Long?, property: Property): Disposable {
        return executeTask(trackExternalLinkClickAsync(parentSessionId, parentItemId, property))
    }

    /**
     * The key follows the same parent-session rule as attachments; the properties describe the
     * external Property as the target.
     */
    override fun trackExternalLinkClickAsync(parentSessionId: Long?, parentItemId: Long?, property: Property): Completable {
        return Single.create<SegmentEvent> { e ->
            val event = if (parentSessionId != null && parentSessionId != 0L) {
                SegmentEvent(getEventSessionClickKey("external_link"), "External Link Clicked")
            } else SegmentEvent(getEventItemClickKey("external_link"), "External Link Clicked")

            event.apply {
                // Parent context plus target_id, target_name and target_type "Property".
                properties = getExternalLinkClickProperties(parentSessionId, parentItemId, property)
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackHappeningNowChildClick(inputObject: Session, componentId: Long): Disposable {
        return executeTask(trackHappeningNowChildClickAsync(inputObject, componentId))
    }

    /**
     * Meetings and sessions share the Session type; isMeeting decides both the id sent and the
     * type label.
     */
    override fun trackHappeningNowChildClickAsync(inputObject: Session, componentId: Long): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getAgendaHappeningNowClickKey(), "Happening Now Clicked").apply {
                // Meeting ids are converted by MeetingHelper.convertId before being reported;
                // plain session ids are sent unchanged.
                properties = getComponentChildClickProperties(if (inputObject.isMeeting) MeetingHelper.convertId(inputObject.id) else inputObject.id, componentId).apply {
                    put("name", inputObject.name)
                    put("type", if (inputObject.isMeeting) "Meeting" else "Session")

                    // The component is fetched again, separately from the base map, to add
                    // gathering_type and default_calendar_view.
                    ComponentHelper.getComponent(componentId)?.also { component ->
                        EventHelper.getEvent(component.eventId)?.also { event ->
                            put("gathering_type", getSegmentGatheringType(event.gatheringType))
                        }

                        put("default_calendar_view", component.defaultCalendarView)
                    }

                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackInternalLinkClick(parentSessionId: Long?, parentItemId: Long?, item: Item): Disposable {
        return executeTask(trackInternalLinkClickAsync(parentSessionId, parentItemId, item))
    }

    /**
     * Internal link to an Item. Its target_type may still read "Session", depending on the item's
     * component type.
     */
    override fun trackInternalLinkClickAsync(parentSessionId: Long?, parentItemId: Long?, item: Item): Completable {
        return Single.create<SegmentEvent> { e ->
            val event = if (parentSessionId != null && parentSessionId != 0L) {
                SegmentEvent(getEventSessionClickKey("internal_link"), "Internal Link Clicked")
            } else SegmentEvent(getEventItemClickKey("internal_link"), "Internal Link Clicked")

            event.apply {
                properties = getInternalLinkClickItemProperties(parentSessionId, parentItemId, item)
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackInternalLinkClick(parentSessionId: Long?, parentItemId: Long?, session: Session): Disposable {
        return executeTask(trackInternalLinkClickAsync(parentSessionId, parentItemId, session))
    }

    /**
     * Internal link to a Session. The target_type is always "Session".
     */
    override fun trackInternalLinkClickAsync(parentSessionId: Long?, parentItemId: Long?, session: Session): Completable {
        return Single.create<SegmentEvent> { e ->
            val event = if (parentSessionId != null && parentSessionId != 0L) {
                SegmentEvent(getEventSessionClickKey("internal_link"), "Internal Link Clicked")
            } else SegmentEvent(getEventItemClickKey("internal_link"), "Internal Link Clicked")

            event.apply {
                properties = getInternalLinkClickSessionProperties(parentSessionId, parentItemId, session)
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackInternalLinkClick(parentSessionId: Long?, parentItemId: Long?, videoRoom: VideoRoom): Disposable {
        return executeTask(trackInternalLinkClickAsync(parentSessionId, parentItemId, videoRoom))
    }

    /**
     * Internal link to a VideoRoom. Its component name is looked up by id.
     */
    override fun trackInternalLinkClickAsync(parentSessionId: Long?, parentItemId: Long?, videoRoom: VideoRoom): Completable {
        return Single.create<SegmentEvent> { e ->
            val event = if (parentSessionId != null && parentSessionId > 0) {
                SegmentEvent(getEventSessionClickKey("internal_link"), "Internal Link Clicked")
            } else SegmentEvent(getEventItemClickKey("internal_link"), "Internal Link Clicked")

            event.apply {
                properties = getInternalLinkClickVideoRoomProperties(parentSessionId, parentItemId, videoRoom)
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackItemChatMessage(itemId: Long): Disposable {
        return executeTask(trackItemChatMessageAsync(itemId))
    }

    /**
     * The item is looked up by id. An unknown id still logs, with null item and component keys.
     */
    override fun trackItemChatMessageAsync(itemId: Long): Completable {
        return Single.create<SegmentEvent> { e ->
            val item = ListItemHelper.getItem(itemId)
            // Shares the event name "Message Sent" with the other chat trackers; only the key's
            // child part differs.
            SegmentEvent(getChatMessageSendKey("item"), "Message Sent").apply {
                properties = getComponentChildClickProperties(item?.id, item?.componentId).apply {
                    put("type", "Item")
                    put("name", item?.name)
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackItemClick(item: Item): Disposable {
        return executeTask(trackItemClickAsync(item))
    }

    /**
     * Item click with component context, the item's name and a fixed "Item" type.
     */
    override fun trackItemClickAsync(item: Item): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getEventClickKey("item"), "Item Clicked").apply {
                properties = getComponentChildClickProperties(item.id, item.componentId).apply {
                    put("type", "Item")
                    put("name", item.name)
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackItemContentView(item: Item): Disposable {
        return executeTask(trackItemContentViewAsync(item))
    }

    /**
     * Uses the nested content-view key to tell it apart from a plain item view.
     */
    override fun trackItemContentViewAsync(item: Item): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getEventContentViewKey("item"), "Item Content Viewed").apply {
                properties = getComponentChildClickProperties(item.id, item.componentId).apply {
                    put("type", "Item")
                    put("name", item.name)
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackItemScheduleMeetingClick(item: Item): Disposable {
        return executeTask(trackItemScheduleMeetingClickAsync(item))
    }

    /**
     * Although the name is "Meeting Scheduled", this fires on the item's schedule-meeting click
     * key.
     */
    override fun trackItemScheduleMeetingClickAsync(item: Item): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getEventItemClickKey("schedule_meeting"), "Meeting Scheduled").apply {
                properties = getComponentChildClickProperties(item.id, item.componentId).apply {
                    put("type", "Item")
                    put("name", item.name)
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackItemView(item: Item): Disposable {
        return executeTask(trackItemViewAsync(item))
    }

    /**
     * Plain item view; the properties match the item click.
     */
    override fun trackItemViewAsync(item: Item): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getEventViewKey("item"), "Item Viewed").apply {
                properties = getComponentChildClickProperties(item.id, item.componentId).apply {
                    put("type", "Item")
                    put("name", item.name)
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackLanguageChange(): Disposable {
        return executeTask(trackLanguageChangeAsync())
    }

    /**
     * Carries only the current inside-event id.
     */
    override fun trackLanguageChangeAsync(): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(ActionKeyBuilder().addPart("app").addPart("language").addPart("change").build(), "App Language Changed").apply {
                properties = insideEventProperties
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackLiveStreamChatMessage(liveStreamId: Long): Disposable {
        return executeTask(trackLiveStreamChatMessageAsync(liveStreamId))
    }

    /**
     * Reads the live stream from a default Realm instance, which use closes when the block ends.
     * Properties come from that record.
     */
    override fun trackLiveStreamChatMessageAsync(liveStreamId: Long): Completable {
        return Single.create<SegmentEvent> { e ->
            Realm.getDefaultInstance().use {
                // The properties are built inside the use block, while the Realm instance is still
                // open.
                val liveStream = RealmInteractorImpl.getAndCopyFromRealmById(it, LiveStream::class.java, liveStreamId) ?: return@create
                SegmentEvent(getChatMessageSendKey("live_stream"), "Message Sent").apply {
                    properties = getComponentChildClickProperties(liveStream.id, liveStream.componentId).apply {
                        put("type", "LiveStream")
                        put("name", liveStream.getComponent()?.name)
                    }
                }.also { e.onSuccess(it) }
            }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackLiveStreamClick(liveStream: LiveStream): Disposable {
        return executeTask(trackLiveStreamClickAsync(liveStream))
    }

    /**
     * Live stream click. Its "name" is filled from the component name just put in the map.
     */
    override fun trackLiveStreamClickAsync(liveStream: LiveStream): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getEventClickKey("live_stream"), "LiveStream Clicked").apply {
                properties = getComponentChildClickProperties(liveStream.id, liveStream.componentId).apply {
                    put("type", "LiveStream")
                    // Reads the component_name that getComponentChildClickProperties already
                    // stored, so it is null when the component is unknown.
                    put("name", this["component_name"])
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackLiveStreamView(liveStream: LiveStream): Disposable {
        return executeTask(trackLiveStreamViewAsync(liveStream))
    }

    override fun trackLiveStreamViewAsync(liveStream: LiveStream): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getEventViewKey("live_stream"), "LiveStream Viewed").apply {
                properties = getComponentChildClickProperties(liveStream.id, liveStream.componentId).apply {
                    put("type", "LiveStream")
                    put("name", this["component_name"])
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackLiveStreamWatching(liveStream: LiveStream): Disposable {
        return executeTask(trackLiveStreamWatchingAsync(liveStream))
    }

    /**
     * Watch ping for a live stream, under the shared stream-watching event name.
     */
    override fun trackLiveStreamWatchingAsync(liveStream: LiveStream): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getEventStreamWatchingKey("live_stream"), "Stream Watching").apply {
                properties = getComponentChildClickProperties(liveStream.id, liveStream.componentId).apply {
                    put("type", "LiveStream")
                    // An empty string replaces a missing component name, unlike the click and view
                    // events, which send null.
                    put("name", liveStream.getComponent()?.name.orEmpty())
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    /**
     * Reads the current user at subscription, identifies them, and only then logs "Logged In".
     * This order puts the login event after the user id is set. If identify fails, the login event
     * is not sent.
     */
    override fun trackLogin(providerType: String): Completable {
        return Single.fromCallable { myself }
            .flatMapCompletable { identifyAsync(it) }
            .andThen(Single.create<SegmentEvent> { e ->
                SegmentEvent(getUserActionKey("log_in"), "Logged In").apply {
                    // The only property is the normalised provider name; an unknown provider is
                    // sent as an empty string.
                    properties = mutableMapOf(
                        "provider" to getSegmentLoginProviderType(providerType)
                    )
                }.also { e.onSuccess(it) }
            })
            .flatMapCompletable { it.logAsync() }
    }

    /**
     * Returns the Completable without subscribing it, so the caller must subscribe it before
     * logging out.
     */
    override fun trackLogout(): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getUserActionKey("log_out"), "Logged Out").apply {
                properties = insideEventProperties
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackMapView(map: com.zalviren.carbon.model.entity.Map): Disposable {
        return executeTask(trackMapViewAsync(map))
    }

    /**
     * Map view, with component context, the map's name and a fixed "Map" type.
     */
    override fun trackMapViewAsync(map: com.zalviren.carbon.model.entity.Map): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getEventViewKey("map"), "Map Viewed").apply {
                properties = getComponentChildClickProperties(map.id, map.componentId).apply {
                    put("type", "Map")
                    put("name", map.name)
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackPostClick(post: Post): Disposable {
        return executeTask(trackPostClickAsync(post))
    }

    /**
     * Post click. The name falls back to the component name, since the post's own fields are not
     * used.
     */
    override fun trackPostClickAsync(post: Post): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getEventClickKey("post"), "Post Clicked").apply {
                properties = getComponentChildClickProperties(post.id, post.componentId).apply {
                    put("type", "Post")
                    put("name", this["component_name"])
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackPostView(post: Post): Disposable {
        return executeTask(trackPostViewAsync(post))
    }

    /**
     * Post view, with the same property shape as the post click.
     */
    override fun trackPostViewAsync(post: Post): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getEventViewKey("post"), "Post Viewed").apply {
                properties = getComponentChildClickProperties(post.id, post.componentId).apply {
                    put("type", "Post")
                    put("name", this["component_name"])
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackProfileView(user: User?): Disposable {
        return executeTask(trackProfileViewAsync(user))
    }

    /**
     * Viewing one's own profile is mapped to null, and a null user stays null. Both complete
     * without logging.
     */
    override fun trackProfileViewAsync(user: User?): Completable {
        // Wrapped in a list because RxJava Singles cannot emit null.
        return Single.fromCallable { listOf(if (user != null && user.id == myself.id) null else user) }
            .flatMapCompletable { users ->
                users.firstOrNull()?.let { usr ->
                    Single.create<SegmentEvent> { e ->
                        SegmentEvent(ActionKeyBuilder().addPart("profile").addPart("view").build(), "Profile Viewed").apply {
                            properties = insideEventProperties.apply {
                                put("id", usr.id)
                                put("name", usr.fullName)
                                put("type", "User")
                            }
                        }.also { e.onSuccess(it) }
                    }.flatMapCompletable { it.logAsync() }
                } ?: Completable.complete()
            }

    }

    override fun trackPushNotificationClick(event: Event?, title: String?, body: String?, type: Int?): Disposable {
        return executeTask(trackPushNotificationClickAsync(event, title, body, type))
    }

    /**
     * Properties are the event context plus the notification's title, body and type; each of these
     * may be null.
     */
    override fun trackPushNotificationClickAsync(event: Event?, title: String?, body: String?, type: Int?): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(ActionKeyBuilder().addPart("push_notification").addPart("click").build(), "Push Notification Clicked").apply {
                properties = getEventProperties(event).apply {
                    put("notification_title", title)
                    put("notification_body", body)
                    put("notification_type", type)
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackQrShare(eventId: Long?, componentId: Long?): Disposable {
        return executeTask(trackQrShareAsync(eventId, componentId))
    }

    /**
     * Needs an eventId and an attendee record for the current user in that event. Without either,
     * nothing is logged.
     */
    override fun trackQrShareAsync(eventId: Long?, componentId: Long?): Completable {
        return Single.fromCallable {
            // Looks up the current user's own attendee entry, since the QR code being shared is
            // that attendee's.
            listOf(if (eventId != null) AttendeeHelper.getEventAttendee(eventId, myself.id) else null)
        }.flatMapCompletable { attendees ->
            attendees.firstOrNull()?.let { attendee ->
                Single.create<SegmentEvent> { e ->
                    val component = if (componentId != null) ComponentHelper.getComponent(componentId) else null
                    // Component keys are filled from componentId, not from the attendee, so they
                    // can differ from the attendee's own component.
                    SegmentEvent(getQrActionKey("share"), "QR Shared").apply {
                        properties = getEventProperties(attendee.event).apply {
                            put("id", attendee.id)
                            put("type", "Attendee")
                            put("name", attendee.user.fullName)
                            put("component_id", componentId)
                            put("component_name", component?.name)
                            put("feature_type_id", component?.featureTypeId)
                        }
                    }.also { e.onSuccess(it) }
                }.flatMapCompletable { it.logAsync() }
            } ?: Completable.complete()
        }
    }

    override fun trackSessionChatMessage(sessionId: Long): Disposable {
        return executeTask(trackSessionChatMessageAsync(sessionId))
    }

    /**
     * Session chat message. The session is looked up by id, and the event is still sent if that
     * lookup fails.
     */
    override fun trackSessionChatMessageAsync(sessionId: Long): Completable {
        return Single.create<SegmentEvent> { e ->
            val session = SessionHelper.getSession(sessionId)
            SegmentEvent(getChatMessageSendKey("session"), "Message Sent").apply {
                properties = getComponentChildClickProperties(session?.id, session?.componentId).apply {
                    put("type", "Session")
                    put("name", session?.name)
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackSessionClick(session: Session): Disposable {
        return executeTask(trackSessionClickAsync(session))
    }

    /**
     * Session click, with the shared component-child base and the session name.
     */
    override fun trackSessionClickAsync(session: Session): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getEventClickKey("session"), "Session Clicked").apply {
                properties = getComponentChildClickProperties(session.id, session.componentId).apply {
                    put("type", "Session")
                    put("name", session.name)
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackSessionStreamWatching(session: Session): Disposable {
        return executeTask(trackSessionStreamWatchingAsync(session))
    }

    /**
     * Watch ping for a session stream; it uses the same event name as live stream watching.
     */
    override fun trackSessionStreamWatchingAsync(session: Session): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getEventStreamWatchingKey("session"), "Stream Watching").apply {
                properties = getComponentChildClickProperties(session.id, session.componentId).apply {
                    put("type", "Session")
                    put("name", session.name)
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackSessionView(session: Session): Disposable {
        return executeTask(trackSessionViewAsync(session))
    }

    /**
     * Session view, with the same properties as the session click.
     */
    override fun trackSessionViewAsync(session: Session): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getEventViewKey("session"), "Session Viewed").apply {
                properties = getComponentChildClickProperties(session.id, session.componentId).apply {
                    put("type", "Session")
                    put("name", session.name)
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackSessionWatchLiveClick(session: Session): Disposable {
        return executeTask(trackSessionWatchLiveClickAsync(session))
    }

    /**
     * Watch-live click, logged under the event name "Live Stream Joined".
     */
    override fun trackSessionWatchLiveClickAsync(session: Session): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(ActionKeyBuilder().addPart("event").addPart("session").addPart("watch_live").addPart("click").build(), "Live Stream Joined").apply {
                properties = getComponentChildClickProperties(session.id, session.componentId).apply {
                    put("type", "Session")
                    put("name", session.name)
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackSessionWatchOnDesktopClick(session: Session): Disposable {
        return executeTask(trackSessionWatchOnDesktopClickAsync(session))
    }

    /**
     * Click on the option to watch the session on desktop.
     */
    override fun trackSessionWatchOnDesktopClickAsync(session: Session): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(ActionKeyBuilder().addPart("event").addPart("session").addPart("watch_on_desktop").addPart("click").build(), "Watch on Desktop Clicked").apply {
                properties = getComponentChildClickProperties(session.id, session.componentId).apply {
                    put("type", "Session")
                    put("name", session.name)
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackSessionWatchReplayClick(session: Session): Disposable {
        return executeTask(trackSessionWatchReplayClickAsync(session))
    }

    /**
     * Replay click, logged under the event name "Video Replay Watched".
     */
    override fun trackSessionWatchReplayClickAsync(session: Session): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(ActionKeyBuilder().addPart("event").addPart("session").addPart("watch_replay").addPart("click").build(), "Video Replay Watched").apply {
                properties = getComponentChildClickProperties(session.id, session.componentId).apply {
                    put("type", "Session")
                    put("name", session.name)
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackSignup(providerType: String): Disposable {
        return executeTask(trackSignupAsync(providerType))
    }

    /**
     * Same order as trackLogin: identify the current user first, then log "Signed Up" with the
     * normalised provider.
     */
    override fun trackSignupAsync(providerType: String): Completable {
        return Single.fromCallable { myself }
            .flatMapCompletable { identifyAsync(it) }
            .andThen(Single.create<SegmentEvent> { e ->
                SegmentEvent(getUserActionKey("sign_up"), "Signed Up").apply {
                    properties = mutableMapOf(
                        "provider" to getSegmentLoginProviderType(providerType)
                    )
                }.also { e.onSuccess(it) }
            })
            .flatMapCompletable { it.logAsync() }
    }

    override fun trackSocialAccountClick(socialAccount: SocialAccount): Disposable {
        return executeTask(trackSocialAccountClickAsync(socialAccount))
    }

    /**
     * Social account click. Its "name" is the account's typeId converted to a string, not a
     * display name.
     */
    override fun trackSocialAccountClickAsync(socialAccount: SocialAccount): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getEventClickKey("social_account"), "Social Account Clicked").apply {
                properties = getComponentChildClickProperties(socialAccount.id, socialAccount.componentId).apply {
                    put("type", "SocialAccount")
                    put("name", socialAccount.typeId.toString())
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    /**
     * Like trackLogout, it returns an unsubscribed Completable for the caller to run.
     */
    override fun trackUserDelete(): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getUserActionKey("delete"), "Account Deleted").apply {
                properties = insideEventProperties
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackVideoRoomChatMessage(componentId: Long, videoRoomId: Long, videoRoomName: String): Disposable {
        return executeTask(trackVideoRoomChatMessageAsync(componentId, videoRoomId, videoRoomName))
    }

    /**
     * The caller passes both ids and the name, so no local lookup of the video room happens.
     */
    override fun trackVideoRoomChatMessageAsync(componentId: Long, videoRoomId: Long, videoRoomName: String): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getChatMessageSendKey("video_room"), "Message Sent").apply {
                properties = getComponentChildClickProperties(videoRoomId, componentId).apply {
                    put("type", "VideoRoom")
                    put("name", videoRoomName)
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackWebItemView(item: WebItem): Disposable {
        return executeTask(trackWebItemViewAsync(item))
    }

    /**
     * Web item view. Its "name" reuses the component name.
     */
    override fun trackWebItemViewAsync(item: WebItem): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getEventViewKey("web_item"), "Web Item Viewed").apply {
                properties = getComponentChildClickProperties(item.id, item.componentId).apply {
                    put("type", "WebItem")
                    put("name", this["component_name"])
                }
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    override fun trackWhatsUpClick(whatsUpItem: WhatsUpItem): Disposable {
        return executeTask(trackWhatsUpClickAsync(whatsUpItem))
    }

    /**
     * All keys come from getWhatsUpClickProperties, which branches on the item's whatsUpType.
     */
    override fun trackWhatsUpClickAsync(whatsUpItem: WhatsUpItem): Completable {
        return Single.create<SegmentEvent> { e ->
            SegmentEvent(getEventClickKey("whats_up"), "Whats Up Clicked").apply {
                properties = getWhatsUpClickProperties(whatsUpItem)
            }.also { e.onSuccess(it) }
        }.flatMapCompletable { it.logAsync() }
    }

    /**
     * analytics.reset() runs only when the Completable is subscribed, and it clears the stored
     * identity.
     */
    override fun unIdentify(): Completable {
        Logger.trace("Telemetry", "unIdentify() called")
        return Completable.fromCallable { analytics.reset() }
    }

    /**
     * Renamed for the JVM because an extension on SegmentEvent compiles to log(SegmentEvent), the
     * same signature as the override above.
     */
    @JvmName("logEvent")
    private fun SegmentEvent.log() = log(this)

    /**
     * Renamed on the JVM for the same reason, so it does not clash with the logAsync(SegmentEvent)
     * it calls.
     */
    @JvmName("logEventAsync")
    private fun SegmentEvent.logAsync(): Completable = logAsync(this)

    /**
     * The single subscription point for every fire-and-forget tracker.
     */
    private fun executeTask(task: Completable): Disposable = subscribeWithFrameObserver(task)

    /**
     * The one shared instance; the private constructor stops any other from being created.
     */
    companion object {
        @JvmField
        val instance = SegmentManager()
    }
}
