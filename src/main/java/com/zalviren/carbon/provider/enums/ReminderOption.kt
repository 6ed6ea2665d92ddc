/*
 * Maps reminder lead times in minutes to options, with -1 marking no reminder.
 */
package com.zalviren.carbon.provider.enums

enum class ReminderOption(val value: Int) {
    NO_REMINDER(-1),
    FIFTEEN_MIN(15),
    THIRTY_MIN(30),
    SIXTY_MIN(60);

    companion object {
        /**
         * Null or unmatched input, such as 45, yields NO_REMINDER.
         */
        @JvmStatic
        fun fromInt(value: Int?) =
            ReminderOption.values().firstOrNull { value != null && it.value == value } ?: NO_REMINDER
    }
}
