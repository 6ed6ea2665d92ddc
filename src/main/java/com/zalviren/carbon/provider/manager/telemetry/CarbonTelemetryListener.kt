/*
 * Defines the app's telemetry contract on top of FrameTelemetryListener: tracking methods for user
 * actions and screen views grouped by feature, plus identity, attribute and error-logging hooks.
 * Most actions come in pairs. The plain method returns a Disposable the caller can dispose, and
 * the Async twin returns a Completable the caller subscribes to and can chain. Nullable parameters
 * must be accepted as null by implementers. Overloads let one action be reported from different
 * entity types or from a bare id.
 */
package com.zalviren.carbon.provider.manager.telemetry

import com.zalviren.carbon.model.base.WhatsUpItem
import com.zalviren.carbon.model.chatkit.Conversation
import com.zalviren.carbon.model.entity.Announcement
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
import com.drarerex.frame.provider.manager.telemetry.FrameTelemetryListener

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable

import okhttp3.Response

/**
 * Every track, identify and log method here is abstract except the two no-argument trackEventLeave
 * forms, so an implementer must supply both halves of each pair.
 */
interface CarbonTelemetryListener : FrameTelemetryListener {
    // Authentication
    fun trackSignup(providerType: String): Disposable

    /**
     * The Async twin takes the same arguments as its Disposable form. Callers pick one per call
     * site rather than calling both, since each form reports the action on its own.
     */
    fun trackSignupAsync(providerType: String): Completable

    /**
     * Login has only a Completable form, so the caller must subscribe for it to be observed.
     */
    fun trackLogin(providerType: String): Completable

    fun trackAppInstall(): Disposable

    fun trackAppInstallAsync(): Completable

    /**
     * Logout, like login, user delete and unIdentify, has no Disposable counterpart.
     */
    fun trackLogout(): Completable

    // User Profile
    fun trackUserDelete(): Completable

    /**
     * The user is nullable here, unlike trackAddContact, so implementations must cope with a
     * profile viewed before its user is known.
     */
    fun trackProfileView(user: User?): Disposable

    fun trackProfileViewAsync(user: User?): Completable

    fun trackAddContact(user: User): Disposable

    fun trackAddContactAsync(user: User): Completable

    // Announcements
    fun trackAnnouncementView(announcement: Announcement): Disposable

    fun trackAnnouncementViewAsync(announcement: Announcement): Completable

    fun trackAnnouncementClick(announcement: Announcement): Disposable

    fun trackAnnouncementClickAsync(announcement: Announcement): Completable

    // What's Up
    fun trackWhatsUpClick(whatsUpItem: WhatsUpItem): Disposable

    fun trackWhatsUpClickAsync(whatsUpItem: WhatsUpItem): Completable

    // LiveStream
    fun trackLiveStreamView(liveStream: LiveStream): Disposable

    fun trackLiveStreamViewAsync(liveStream: LiveStream): Completable

    fun trackLiveStreamClick(liveStream: LiveStream): Disposable

    fun trackLiveStreamClickAsync(liveStream: LiveStream): Completable

    fun trackLiveStreamWatching(liveStream: LiveStream): Disposable

    fun trackLiveStreamWatchingAsync(liveStream: LiveStream): Completable

    /**
     * Chat tracking takes only the stream id, so nothing from the LiveStream entity is needed to
     * report a message.
     */
    fun trackLiveStreamChatMessage(liveStreamId: Long): Disposable

    fun trackLiveStreamChatMessageAsync(liveStreamId: Long): Completable

    // Session
    fun trackSessionView(session: Session): Disposable

    fun trackSessionViewAsync(session: Session): Completable

    fun trackSessionClick(session: Session): Disposable

    fun trackSessionClickAsync(session: Session): Completable

    /**
     * A session is reported together with the id of the component it was tapped in, which
     * separates this click from a plain trackSessionClick.
     */
    fun trackHappeningNowChildClick(
        inputObject: Session,
        componentId: Long
    ): Disposable

    fun trackHappeningNowChildClickAsync(
        inputObject: Session,
        componentId: Long
    ): Completable

    fun trackSessionStreamWatching(session: Session): Disposable

    fun trackSessionStreamWatchingAsync(session: Session): Completable

    fun trackSessionChatMessage(sessionId: Long): Disposable

    fun trackSessionChatMessageAsync(sessionId: Long): Completable

    fun trackSessionWatchReplayClick(session: Session): Disposable

    fun trackSessionWatchReplayClickAsync(session: Session): Completable

    fun trackSessionWatchLiveClick(session: Session): Disposable

    fun trackSessionWatchLiveClickAsync(session: Session): Completable

    fun trackSessionWatchOnDesktopClick(session: Session): Disposable

    fun trackSessionWatchOnDesktopClickAsync(session: Session): Completable

    /**
     * Both parent ids are nullable: a link may be reached from a session, from an item or from
     * neither, so implementers must accept a null for either one.
     */
    fun trackExternalLinkClick(
        parentSessionId: Long?,
        parentItemId: Long?,
        property: Property
    ): Disposable

    fun trackExternalLinkClickAsync(
        parentSessionId: Long?,
        parentItemId: Long?,
        property: Property
    ): Completable

    // Custom Tab
    fun trackCustomTabClick(
        parentSessionId: Long?,
        parentLiveStreamId: Long?,
        customTab: CustomTab
    ): Disposable

    /**
     * The parents are a session or a live stream rather than an item, unlike the link and
     * attachment clicks.
     */
    fun trackCustomTabClickAsync(
        parentSessionId: Long?,
        parentLiveStreamId: Long?,
        customTab: CustomTab
    ): Completable

    // Event
    fun trackEventRefresh(event: Event?): Disposable

    /**
     * The event is nullable, so a refresh can be reported even when no event is loaded.
     */
    fun trackEventRefreshAsync(event: Event?): Completable

    /**
     * Uptime requires a concrete event id, while join below accepts a null one.
     */
    fun trackEventUptime(eventId: Long): Disposable

    fun trackEventUptimeAsync(eventId: Long): Completable

    fun trackEventJoin(eventId: Long?): Disposable

    fun trackEventJoinAsync(eventId: Long?): Completable

    /**
     * Forwards to the Event? overload with null, so implementers only write the one-argument
     * version.
     */
    fun trackEventLeave(): Disposable = trackEventLeave(null)

    /**
     * Forwards to the Event? Async overload with null, in the same way as trackEventLeave().
     */
    fun trackEventLeaveAsync(): Completable = trackEventLeaveAsync(null)

    /**
     * Receives null from the no-argument trackEventLeave, so a leave with no known event must be
     * handled.
     */
    fun trackEventLeave(event: Event?): Disposable

    fun trackEventLeaveAsync(event: Event?): Completable

    // Post
    fun trackPostView(post: Post): Disposable

    fun trackPostViewAsync(post: Post): Completable

    fun trackPostClick(post: Post): Disposable

    fun trackPostClickAsync(post: Post): Completable

    // Public Chat
    fun trackVideoRoomChatMessage(
        componentId: Long,
        videoRoomId: Long,
        videoRoomName: String
    ): Disposable

    fun trackVideoRoomChatMessageAsync(
        componentId: Long,
        videoRoomId: Long,
        videoRoomName: String
    ): Completable

    // Banner Ad
    fun trackBannerView(banner: Banner?): Disposable

    /**
     * The banner is nullable in both view and click, so implementations must tolerate a missing
     * banner.
     */
    fun trackBannerViewAsync(banner: Banner?): Completable

    fun trackBannerClick(banner: Banner?): Disposable

    fun trackBannerClickAsync(banner: Banner?): Completable

    // Social Account
    fun trackSocialAccountClick(socialAccount: SocialAccount): Disposable

    fun trackSocialAccountClickAsync(socialAccount: SocialAccount): Completable

    // Item
    fun trackItemView(item: Item): Disposable

    fun trackItemViewAsync(item: Item): Completable

    fun trackItemClick(item: Item): Disposable

    fun trackItemClickAsync(item: Item): Completable

    fun trackItemContentView(item: Item): Disposable

    fun trackItemContentViewAsync(item: Item): Completable

    fun trackItemScheduleMeetingClick(item: Item): Disposable

    fun trackItemScheduleMeetingClickAsync(item: Item): Completable

    fun trackItemChatMessage(itemId: Long): Disposable

    fun trackItemChatMessageAsync(itemId: Long): Completable

    // Attachment
    fun trackAttachmentClick(
        parentSessionId: Long?,
        parentItemId: Long?,
        item: Item
    ): Disposable

    /**
     * Mirrors trackExternalLinkClick's parent ids but carries the attachment as an Item.
     */
    fun trackAttachmentClickAsync(
        parentSessionId: Long?,
        parentItemId: Long?,
        item: Item
    ): Completable

    // Attendee
    fun trackAttendeeClick(
        eventId: Long,
        attendeeId: Long
    ): Disposable

    fun trackAttendeeClickAsync(
        eventId: Long,
        attendeeId: Long
    ): Completable

    // Language
    fun trackLanguageChange(): Disposable

    fun trackLanguageChangeAsync(): Completable

    // WebItem
    fun trackWebItemView(item: WebItem): Disposable

    fun trackWebItemViewAsync(item: WebItem): Completable

    // Map
    fun trackMapView(map: com.zalviren.carbon.model.entity.Map): Disposable

    /**
     * The parameter type is written out in full, so that Map elsewhere in this file, as in
     * addUserAttributes, still means kotlin.collections.Map.
     */
    fun trackMapViewAsync(map: com.zalviren.carbon.model.entity.Map): Completable

    // ComponentClick
    fun trackComponentClick(component: Component): Disposable

    fun trackComponentClickAsync(component: Component): Completable

    /**
     * This id-only overload reports the same click when no Component object is at hand.
     */
    fun trackComponentClick(componentId: Long): Disposable

    fun trackComponentClickAsync(componentId: Long): Completable

    // CalendarViewNavigation
    fun trackCalendarViewNavigation(
        componentId: Long,
        calendarViewState: Int
    ): Disposable

    /**
     * The calendar view state is a plain Int, so the caller must pass a value that the
     * implementation recognises.
     */
    fun trackCalendarViewNavigationAsync(
        componentId: Long,
        calendarViewState: Int
    ): Completable

    // CalendarViewTabClick
    fun trackCalendarViewTabClick(
        componentId: Long,
        calendarViewState: Int
    ): Disposable

    fun trackCalendarViewTabClickAsync(
        componentId: Long,
        calendarViewState: Int
    ): Completable

    // Conversation
    fun trackConversationStart(conversation: Conversation): Disposable

    fun trackConversationStartAsync(conversation: Conversation): Completable

    fun trackConversationDelete(conversation: Conversation): Disposable

    fun trackConversationDeleteAsync(conversation: Conversation): Completable

    fun trackConversationUserAdd(
        conversation: Conversation,
        addedUserIds: Array<String>
    ): Disposable

    /**
     * The ids of the added users are passed as Strings in an Array, not as User objects.
     */
    fun trackConversationUserAddAsync(
        conversation: Conversation,
        addedUserIds: Array<String>
    ): Completable

    fun trackConversationReportClick(conversation: Conversation): Disposable

    fun trackConversationReportClickAsync(conversation: Conversation): Completable

    // PushNotification
    fun trackPushNotificationClick(event: Event?, title: String?, body: String?, type: Int?): Disposable

    /**
     * Every argument is nullable, so a push notification can be reported without an event, text or
     * type.
     */
    fun trackPushNotificationClickAsync(event: Event?, title: String?, body: String?, type: Int?): Completable

    // App
    fun trackAppRate(
        eventId: Long?,
        response: Boolean?,
        feedback: String?
    ): Disposable

    /**
     * The event, the answer and the feedback may all be null, which allows a rating with no event
     * or no written feedback.
     */
    fun trackAppRateAsync(
        eventId: Long?,
        response: Boolean?,
        feedback: String?
    ): Completable

    fun trackAppRefer(): Disposable

    fun trackAppReferAsync(): Completable

    // InternalLinkClick
    fun trackInternalLinkClick(
        parentSessionId: Long?,
        parentItemId: Long?,
        session: Session
    ): Disposable

    /**
     * Overload for a link to a Session. The Item and VideoRoom overloads below share the same
     * nullable parent ids and differ only in the target's type.
     */
    fun trackInternalLinkClickAsync(
        parentSessionId: Long?,
        parentItemId: Long?,
        session: Session
    ): Completable

    /**
     * Overload for a link to an Item.
     */
    fun trackInternalLinkClick(
        parentSessionId: Long?,
        parentItemId: Long?,
        item: Item
    ): Disposable

    fun trackInternalLinkClickAsync(
        parentSessionId: Long?,
        parentItemId: Long?,
        item: Item
    ): Completable

    /**
     * Overload for a link to a VideoRoom.
     */
    fun trackInternalLinkClick(
        parentSessionId: Long?,
        parentItemId: Long?,
        videoRoom: VideoRoom
    ): Disposable

    fun trackInternalLinkClickAsync(
        parentSessionId: Long?,
        parentItemId: Long?,
        videoRoom: VideoRoom
    ): Completable

    // QRShare
    fun trackQrShare(eventId: Long?, componentId: Long?): Disposable

    /**
     * Both ids are nullable, so a share can come from outside any event or component.
     */
    fun trackQrShareAsync(eventId: Long?, componentId: Long?): Completable

    /**
     * Identification has the same Disposable and Async pairing as the tracking methods.
     */
    fun identify(user: User): Disposable
    fun identifyAsync(user: User): Completable
    /**
     * Identifies without a User, for sessions where nobody is signed in.
     */
    fun identifyAnonymousUser(): Disposable
    fun identifyAnonymousUserAsync(): Completable
    /**
     * unIdentify has only a Completable form, like trackLogout.
     */
    fun unIdentify(): Completable
    fun initialize()
    /**
     * User attribute values may be null, while global attribute values below must be non-null.
     */
    fun addUserAttributes(attributes: Map<String, Any?>)
    fun addGlobalAttributes(attributes: Map<String, Any>)
    /**
     * The entity Error is written in full so that it does not clash with Kotlin's built-in Error.
     * This overload takes the parsed error together with its response model.
     */
    fun logBackendError(error: com.zalviren.carbon.model.entity.Error, baseResponse: BaseResponseModel)
    /**
     * Takes a raw okhttp3 Response, the type imported above, for failures reported at the HTTP
     * layer.
     */
    fun logBackendError(response: Response)
    /**
     * The Retrofit Response is fully qualified because the simple name Response already refers to
     * the okhttp3 type in this file.
     */
    fun logBackendError(response: retrofit2.Response<Any>)
    /**
     * Redeclared from FrameTelemetryListener, so implementers of this interface must still provide
     * it.
     */
    override fun displayMessenger()
    /**
     * Also inherited from FrameTelemetryListener. It takes only a message text, unlike the
     * structured logBackendError overloads.
     */
    override fun logFrontendError(text: String)
}
