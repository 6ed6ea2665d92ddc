/*
 * Static helpers that write a meeting's name, formatted start and location into whichever of the
 * given text views exist.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.holder.meeting;

import android.widget.TextView;

import com.zalviren.carbon.model.entity.Meeting;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Fills the meeting rows of the meeting holders: its name, start (in the meeting's time zone) and
 * place.
 */
public final class MeetingTextHelper {

    private MeetingTextHelper() {
    }

    public static void bindMeeting(Meeting meeting, TextView title, TextView time, TextView location) {
        // A null meeting leaves all three views as they were.
        if (meeting == null) {
            return;
        }
        if (title != null) {
            title.setText(meeting.getName());
        }
        if (time != null) {
            time.setText(formatStart(meeting));
        }
        if (location != null) {
            location.setText(meeting.getLocation());
        }
    }

    /**
     * The start is in seconds; a meeting without a zone is shown in the device's.
     */
    static String formatStart(Meeting meeting) {
        // A new format is made on each call. The month name and the AM/PM marker follow the device
        // locale.
        final SimpleDateFormat format = new SimpleDateFormat("MMM d, h:mm a", Locale.getDefault());
        if (TextUtilsFrame.isStringNotEmpty(meeting.getTimezone())) {
            // An id that TimeZone does not recognise is shown in GMT.
            format.setTimeZone(TimeZone.getTimeZone(meeting.getTimezone()));
        }
        // Seconds become milliseconds. For example, 1700000000 becomes 1700000000000; the long
        // literal keeps the product from overflowing int.
        return format.format(new Date(meeting.getStartTime() * 1000L));
    }
}
