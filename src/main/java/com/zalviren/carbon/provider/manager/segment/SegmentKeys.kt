/*
 * Holds the string and integer constants for tracking user actions: readable action titles,
 * lowercase action tokens, trait keys, property keys, type labels and display texts. They all live
 * as const vals in the companion object of an annotation class, so callers read them as
 * SegmentKeys.NAME and the compiler copies each value into the calling code. Titles and tokens are
 * grouped by action, and the tokens are meant to be joined with ACTION_PART_DELIMITER. Several
 * titles are positional format templates rather than final text. There is no state and no required
 * call order, but a changed value only reaches a caller once that caller is recompiled.
 */
package com.zalviren.carbon.provider.manager.segment

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Source retention means no annotation data survives compilation. The companion constants below
 * still compile normally and are reachable whether or not the annotation is applied anywhere.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class SegmentKeys {
    /**
     * A const val must be a compile-time primitive or String, so every key here is a literal.
     * Because the values are inlined, a module built against an older value keeps that old value
     * until it is rebuilt.
     */
    companion object {

        // Actions
        const val ACTION_PART_DELIMITER = "."

        /**
         * Each action has a title plus one or more snake_case tokens, and the tokens are shared
         * instead of repeated. For example, ACTION_PART_CONVERSATION joined with ACTION_PART_START
         * by ACTION_PART_DELIMITER reads "conversation.start", and joined with ACTION_PART_DELETE
         * it reads "conversation.delete".
         */
        const val ACTION_LOGIN_TITLE = "Logged In"
        const val ACTION_PART_LOGIN = "log_in"
        const val ACTION_LOGOUT_TITLE = "Logged Out"
        const val ACTION_PART_LOGOUT = "log_out"

        const val ACTION_SIGNUP_TITLE = "Signed Up"
        const val ACTION_PART_SIGNUP = "sign_up"

        const val ACTION_APP_INSTALL_TITLE = "App Installed"
        const val ACTION_PART_APP = "app"
        const val ACTION_PART_INSTALL = "install"

        const val ACTION_APP_RATE_TITLE = "App Rated"
        const val ACTION_PART_RATE = "rate"

        const val ACTION_APP_REFER_TITLE = "App Referred"
        const val ACTION_PART_REFER = "refer"

        const val ACTION_USER_DELETE_TITLE = "Account Deleted"
        const val ACTION_PART_USER = "user"
        const val ACTION_PART_DELETE = "delete"

        const val ACTION_LANGUAGE_CHANGE_TITLE = "App Language Changed"
        const val ACTION_PART_LANGUAGE = "language"
        const val ACTION_PART_CHANGE = "change"

        /**
         * This group declares only the start token, and the conversation token sits in the next
         * group. Where a token appears in the file does not tie it to one title.
         */
        const val ACTION_CONVERSATION_START_TITLE = "Conversation Started"
        const val ACTION_PART_START = "start"

        const val ACTION_CONVERSATION_DELETE_TITLE = "Conversation Deleted"
        const val ACTION_PART_CONVERSATION = "conversation"

        const val ACTION_CONVERSATION_USER_ADD_TITLE = "Conversation User Added"
        const val ACTION_PART_ADD = "add"

        const val ACTION_CONVERSATION_REPORT_CLICK_TITLE = "Conversation Reported"
        const val ACTION_PART_REPORT = "report"

        const val ACTION_FRONTEND_ERROR_TITLE = "Frontend Error"
        const val ACTION_PART_FRONTEND = "frontend"
        const val ACTION_PART_ERROR = "error"

        const val ACTION_BACKEND_ERROR_TITLE = "Backend Error"
        const val ACTION_PART_BACKEND = "backend"

        const val ACTION_QR_SHARE_TITLE = "QR Shared"
        const val ACTION_PART_QR = "qr"
        const val ACTION_PART_SHARE = "share"

        const val ACTION_NOTIFICATION_CLICK_TITLE = "Push Notification Clicked"
        const val ACTION_PART_CLICK = "click"
        const val ACTION_PART_PUSH_NOTIFICATION = "push_notification"

        const val ACTION_PROFILE_VIEW_TITLE = "Profile Viewed"
        const val ACTION_PART_PROFILE = "profile"
        const val ACTION_PART_VIEW = "view"

        const val ACTION_SOCIAL_ACCOUNT_CLICK_TITLE = "Social Account Clicked"
        const val ACTION_PART_SOCIAL_ACCOUNT = "social_account"

        const val ACTION_CONTACT_ADD_TITLE = "Contact Added"
        const val ACTION_PART_CONTACT = "contact"
        const val ACTION_PART_CONNECTION = "connection"

        /**
         * ACTION_COMPONENT_CLICK_TYPE is a capitalised type label rather than a title or a token.
         * Its form matches the TYPE_ values further down.
         */
        const val ACTION_COMPONENT_CLICK_TYPE = "Component"
        const val ACTION_COMPONENT_CLICK_TITLE = "Feature Clicked"
        const val ACTION_PART_COMPONENT = "component"

        const val ACTION_BANNER_CLICK_TITLE = "Banner Clicked"
        const val ACTION_PART_BANNER = "banner"

        const val ACTION_BANNER_VIEW_TITLE = "Banner Viewed"

        const val ACTION_ANNOUNCEMENT_VIEW_TITLE = "Announcement Viewed"
        const val ACTION_ANNOUNCEMENT_CLICK_TITLE = "Announcement Clicked"
        const val ACTION_PART_ANNOUNCEMENT = "announcement"

        const val ACTION_AGENDA_CALENDAR_VIEW_CLICK_TITLE = "Calendar View Clicked"
        /**
         * The backslash stops Kotlin string interpolation, so the stored text is a literal %1$s,
         * the first positional argument of String.format. Formatting this template with "Month"
         * gives "Agenda - Month Clicked". The titles without the RELATED suffix have no
         * placeholder.
         */
        const val ACTION_AGENDA_CALENDAR_VIEW_CLICK_TITLE_RELATED = "Agenda - %1\$s Clicked"
        const val ACTION_AGENDA_CALENDAR_VIEW_NAVIGATE_TITLE = "Calendar Navigated"
        const val ACTION_AGENDA_CALENDAR_VIEW_NAVIGATE_TITLE_RELATED = "Agenda - %1\$s Navigated"
        const val ACTION_AGENDA_HAPPENING_NOW_CLICK_TITLE = "Happening Now Clicked"
        /**
         * Here the placeholder follows "Happening Now", so formatting with "Session" gives "Agenda
         * - Happening Now Session Clicked". Calling String.format with no argument throws
         * MissingFormatArgumentException.
         */
        const val ACTION_AGENDA_HAPPENING_NOW_CLICK_TITLE_RELATED = "Agenda - Happening Now %1\$s Clicked"
        const val ACTION_PART_AGENDA = "agenda"
        const val ACTION_PART_CALENDAR_VIEW = "calendar_view"
        const val ACTION_PART_HAPPENING_NOW = "happening_now"

        const val ACTION_EVENT_REFRESH_TITLE = "Event Refreshed"
        const val ACTION_PART_EVENT = "event"
        const val ACTION_PART_HARD_REFRESH = "hard_refresh"

        const val ACTION_EVENT_JOIN_TITLE = "Event Joined"
        const val ACTION_PART_JOIN = "join"

        const val ACTION_EVENT_LEAVE_TITLE = "Event Left"
        const val ACTION_PART_LEAVE = "leave"

        const val ACTION_EVENT_UPTIME_TITLE = "Event Uptime"
        const val ACTION_PART_UPTIME = "uptime"
        const val ACTION_PART_PING = "ping"

        const val ACTION_POST_CLICK_TITLE = "Post Clicked"
        const val ACTION_PART_POST = "post"

        const val ACTION_POST_VIEW_TITLE = "Post Viewed"

        const val ACTION_PART_WHATS_UP = "whats_up"
        const val ACTION_WHATS_UP_CLICK_TITLE = "Whats Up Clicked"

        const val ACTION_LIVE_STREAM_CLICK_TITLE = "LiveStream Clicked"
        const val ACTION_PART_LIVE_STREAM = "live_stream"

        const val ACTION_LIVE_STREAM_VIEW_TITLE = "LiveStream Viewed"

        /**
         * ACTION_SESSION_CHAT_MESSAGE_TITLE has the same value, "Message Sent". The title string
         * on its own therefore cannot tell live stream messages from session messages.
         */
        const val ACTION_LIVE_STREAM_CHAT_MESSAGE_TITLE = "Message Sent"
        const val ACTION_PART_CHAT_MESSAGE = "chat_message"
        const val ACTION_PART_SEND = "send"

        const val ACTION_SESSION_CLICK_TITLE = "Session Clicked"
        const val ACTION_PART_SESSION = "session"

        const val ACTION_SESSION_VIEW_TITLE = "Session Viewed"

        const val ACTION_SESSION_CHAT_MESSAGE_TITLE = "Message Sent"

        const val ACTION_SESSION_EXTERNAL_LINK_CLICK_TITLE = "External Link Clicked"
        const val ACTION_PART_EXTERNAL_LINK = "external_link"

        const val ACTION_SESSION_INTERNAL_LINK_CLICK_TITLE = "Internal Link Clicked"
        const val ACTION_PART_INTERNAL_LINK = "internal_link"

        const val ACTION_SESSION_ATTACHMENT_CLICK_TITLE = "Attachment Clicked"
        const val ACTION_PART_ATTACHMENT = "attachment"

        /**
         * This is a token on its own. The watch_on_desktop, watch_replay and watch_live tokens
         * below are single strings with underscores and no ACTION_PART_DELIMITER, so each stays
         * one part.
         */
        const val ACTION_PART_WATCH = "watch"

        const val ACTION_SESSION_WATCH_ON_DESKTOP_CLICK_TITLE = "Watch on Desktop Clicked"
        const val ACTION_PART_WATCH_ON_DESKTOP = "watch_on_desktop"

        /**
         * Callers pass on the value, not the constant name, and the two differ here. A replay
         * click carries "Video Replay Watched", and a live click carries "Live Stream Joined".
         */
        const val ACTION_SESSION_WATCH_REPLAY_CLICK_TITLE = "Video Replay Watched"
        const val ACTION_PART_WATCH_REPLAY = "watch_replay"

        const val ACTION_SESSION_WATCH_LIVE_CLICK_TITLE = "Live Stream Joined"
        const val ACTION_PART_WATCH_LIVE = "watch_live"

        const val ACTION_SESSION_CUSTOM_TAB_CLICK_TITLE = "Custom Tab Clicked"

        const val ACTION_PART_VIDEO_ROOM = "video_room"

        /**
         * STREAM_WATCHING has neither the ACTION_ prefix nor a matching token.
         */
        const val STREAM_WATCHING = "Stream Watching"

        const val ACTION_ITEM_CLICK_TITLE = "Item Clicked"
        const val ACTION_PART_ITEM = "item"

        const val ACTION_ITEM_VIEW_TITLE = "Item Viewed"

        const val ACTION_ITEM_SCHEDULE_MEETING_CLICK_TITLE = "Meeting Scheduled"
        const val ACTION_PART_SCHEDULE_MEETING = "schedule_meeting"

        /**
         * This title and the two link titles below have the same values as the session titles. The
         * item group also reuses ACTION_PART_ATTACHMENT, ACTION_PART_EXTERNAL_LINK and
         * ACTION_PART_INTERNAL_LINK from the session group.
         */
        const val ACTION_ITEM_ATTACHMENT_CLICK_TITLE = "Attachment Clicked"
        const val ACTION_ITEM_CONTENT_VIEW_TITLE = "Item Content Viewed"
        const val ACTION_PART_CONTENT = "content"
        const val ACTION_ITEM_EXTERNAL_LINK_CLICK_TITLE = "External Link Clicked"
        const val ACTION_ITEM_INTERNAL_LINK_CLICK_TITLE = "Internal Link Clicked"

        const val ACTION_PART_MAP = "map"
        /**
         * SCREEN_MAP_TITLE uses a SCREEN_ prefix but has the same past-tense title form as the
         * action titles, with ACTION_PART_MAP as its token.
         */
        const val SCREEN_MAP_TITLE = "Map Viewed"

        const val ACTION_ATTENDEE_CLICK_TITLE = "Attendee Clicked"
        const val ACTION_PART_ATTENDEE = "attendee"

        const val ACTION_WEB_ITEM_VIEW_TITLE = "Web Item Viewed"
        const val ACTION_PART_WEB_ITEM = "web_item"


        // Online Traits
        const val TRAIT_BUGSNAG_ID = "bugsnag_id"
        const val TRAIT_NOTIFICATION_KEY = "notification_key"
        const val TRAIT_USER_LANGUAGE = "user_language"


        // Constant Traits
        const val TRAIT_FIRST_NAME = "first_name"
        const val TRAIT_LAST_NAME = "last_name"
        const val TRAIT_EMAIL = "email"
        /**
         * TRAIT_ID has the same string, "id", as PROPERTY_ID, and TRAIT_EMAIL has the same string,
         * "email", as LOGIN_PROVIDER_EMAIL. These are separate constants, so editing one leaves
         * the other unchanged.
         */
        const val TRAIT_ID = "id"
        const val TRAIT_ADDRESS = "address"

        const val TRAIT_APP_ID = "app_id"
        const val TRAIT_APP_NAME = "app_name"
        const val TRAIT_APP_VERSION = "app_version"
        const val TRAIT_PLATFORM = "platform"
        const val TRAIT_VERSION = "version"

        //Constant Actions
        const val CUSTOM_TAB = "custom_tab"
        /**
         * Both values here are lowercase tokens of the same form, but only navigation has the
         * ACTION_PART_ prefix.
         */
        const val ACTION_PART_NAVIGATION = "navigation"

        // Values & Types
        const val LOGIN_PROVIDER_EMAIL = "email"
        const val LOGIN_PROVIDER_FACEBOOK = "facebook"
        const val LOGIN_PROVIDER_LINKEDIN = "linkedin"
        const val LOGIN_PROVIDER_GOOGLE = "google"
        const val LOGIN_PROVIDER_SSO = "sso"

        // Event Types
        const val GATHERING_TYPE_EVENT = 1
        /**
         * Both gathering types are Int rather than String, so they compare as numbers and cannot
         * be joined with tokens unless first converted.
         */
        const val GATHERING_TYPE_COMMUNITY = 2

        /**
         * Type labels are capitalised and written without spaces (LiveStream, SocialAccount,
         * WebItem, VideoRoom), unlike the spaced titles. TYPE_SESSION has the same value as
         * AGENDA_HAPPENING_NOW_TEXT_SESSION.
         */
        const val TYPE_MEETING = "Meeting"
        const val TYPE_EVENT = "Event"
        const val TYPE_PROPERTY = "Property"
        const val TYPE_BANNER = "Banner"
        const val TYPE_ANNOUNCEMENT = "Announcement"
        const val TYPE_POST = "Post"
        const val TYPE_SESSION = "Session"
        const val TYPE_MAP = "Map"
        const val TYPE_ITEM = "Item"
        const val TYPE_ATTENDEE = "Attendee"
        const val TYPE_LIVE_STREAM = "LiveStream"
        const val TYPE_SOCIAL_ACCOUNT = "SocialAccount"
        const val TYPE_USER = "User"
        const val TYPE_WEB_ITEM = "WebItem"
        const val TYPE_VIDEO_ROOM = "VideoRoom"

        // PROPERTIES
        const val PROPERTY_COMPONENT_ID = "component_id"
        const val PROPERTY_COMPONENT_NAME = "component_name"
        /**
         * The target_ keys describe a second object alongside the component_ keys: its id, name
         * and type, plus its own component id and name.
         */
        const val PROPERTY_TARGET_ID = "target_id"
        const val PROPERTY_TARGET_NAME = "target_name"
        const val PROPERTY_TARGET_TYPE = "target_type"
        const val PROPERTY_TARGET_COMPONENT_ID = "target_component_id"
        const val PROPERTY_TARGET_COMPONENT_NAME = "target_component_name"
        const val PROPERTY_EVENT_NAME = "event_name"
        const val PROPERTY_EVENT_ID = "event_id"
        const val PROPERTY_NAME = "name"
        const val PROPERTY_ID = "id"
        const val PROPERTY_TYPE = "type"
        const val PROPERTY_LOGIN_PROVIDER = "provider"
        const val PROPERTY_ERROR_CODE = "error_code"
        const val PROPERTY_ERROR_TYPE = "error_type"
        const val PROPERTY_ERROR_MESSAGE = "error_message"
        /**
         * This key is the bare string "reason", without the error_ prefix that the neighbouring
         * error keys carry.
         */
        const val PROPERTY_ERROR_REASON = "reason"
        const val PROPERTY_URL = "url"
        const val PROPERTY_CONVERSATION_ID = "conversation_id"
        const val PROPERTY_GATHERING_TYPE = "gathering_type"
        const val PROPERTY_NOTIFICATION_TYPE = "notification_type"
        const val PROPERTY_NOTIFICATION_BODY = "notification_body"
        const val PROPERTY_NOTIFICATION_TITLE = "notification_title"
        const val PROPERTY_ATTENDEE_ID = "attendee_id"
        const val PROPERTY_USERS = "users"
        const val PROPERTY_IS_ENJOYING = "is_enjoying"
        const val PROPERTY_FEEDBACK = "feedback"
        const val PROPERTY_DEFAULT_CALENDAR_VIEW = "default_calendar_view"
        const val PROPERTY_NAVIGATED_TO = "navigated_to"
        const val PROPERTY_ACTION_KEY = "action_key"
        const val PROPERTY_CLICKED_VIEW = "clicked_view"
        const val PROPERTY_FEATURE_TYPE_ID = "feature_type_id"

        /**
         * These title-case texts fit the %1$s templates above. For example, "Day" in the navigate
         * template gives "Agenda - Day Navigated".
         */
        const val AGENDA_CALENDAR_VIEW_TEXT_DAY = "Day"
        const val AGENDA_CALENDAR_VIEW_TEXT_MONTH = "Month"
        const val AGENDA_CALENDAR_VIEW_TEXT_YEAR = "Year"
        const val AGENDA_HAPPENING_NOW_TEXT_SESSION = "Session"
        /**
         * Format arguments are inserted as they are, digits and hyphen included, so this text
         * gives "Agenda - Happening Now 1-1 Meeting Clicked".
         */
        const val AGENDA_HAPPENING_NOW_TEXT_1_1_MEETING = "1-1 Meeting"


    }
}
