package com.fca.myconnect.utils

/**
 * Days in java.util.Calendar order, Sunday first, so Calendar.DAY_OF_WEEK - 1 is the index.
 */
enum class DaysOfWeek {
    SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY;

    companion object {
        /** The day at a Sunday-first index (0 = SUNDAY). */
        @JvmStatic
        fun fromIndex(index: Int): DaysOfWeek = entries[index]

        /** The day with the given ordinal, as day selector views keep it in their tag. */
        @JvmStatic
        fun fromOrdinal(ordinal: Int): DaysOfWeek = entries[ordinal]
    }
}
