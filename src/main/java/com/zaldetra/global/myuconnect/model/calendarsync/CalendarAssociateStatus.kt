package com.zaldetra.global.myuconnect.model.calendarsync

/** Whether a calendar is associated with the vehicle. */
enum class CalendarAssociateStatus {
    Associated, NotAssociated
}
