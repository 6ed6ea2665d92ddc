/*
 * Holds the string keys for realtime database paths as constant fields of an annotation type.
 * Fields declared in an annotation type are implicitly public static final constants. SOURCE
 * retention drops the annotation at compile time, so only the constants matter.
 */
package com.zalviren.carbon.provider.enums.realtime;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * real time database key used in place
 */
@Retention(RetentionPolicy.SOURCE)
public @interface RealtimeCommonKeys {
    String WEB_ITEM = "web_item";
    String COMPONENT = "component";
    String QA = "qa";
    String POST = "post";
    String REGION = "region";
    String CONNECTION = "connection";
    String LIVE_STREAM = "live_stream";
    String ANNOUNCEMENT = "announcement";
    String POLLING = "polling";
    String MAP = "map";
    String BADGE = "badge";
    /**
     * This is the only value that starts with a dot. SERVER_TIME_OFFSET below is the only value in
     * camel case; every other key is lower case.
     */
    String INFO = ".info";
    String SERVER_TIME_OFFSET = "serverTimeOffset";
    String LAST_UPDATED_AT = "last_updated_at";
    String TRACK = "track";
    String ATTENDEE = "attendee";
    String V4 = "v4";
    String HARD_REFRESH = "hard_refresh";
    String NOTIFY_USER = "notify_user";
    String ACCOUNT = "account";
    String SHAKE = "shake";
    String BOARD = "board";
    String SINGLE_ITEM = "single_item";
    String DESCRIPTION = "description";
    String ITEM = "item";
    String POST_LIKE = "post_like";
    String POST_COMMENT = "post_comment";
    String COMMENT = "comment";
    String USER_DEPENDENT = "user_dependent";
    String EVENT_DEPENDENT = "event_dependent";
    String SESSION_DETAIL = "session_detail";
    String VIDEO_ROOM = "video_room";
    String VIDEO_ROOM_DETAIL = "video_room_detail";
    String SESSION = "session";
    String POLL_RESULTS = "poll_results";
    String SESSION_JOIN = "session_join";
    String SESSION_RATING = "session_rating";
    /**
     * This is the one separator value rather than a segment. Concatenating keys with it yields
     * nested paths, for example EVENT + DELIMITER + SESSION gives "event/session".
     */
    String DELIMITER = "/";
    String USER = "user";
    String MEETING = "meeting";
    String EVENT = "event";
    String SOCIAL_ACCOUNT = "social_account";
    String SET = "set";
    String ALL = "all";

}
