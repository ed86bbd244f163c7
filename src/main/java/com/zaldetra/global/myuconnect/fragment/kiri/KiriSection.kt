package com.zaldetra.global.myuconnect.fragment.kiri

/** The tabs of the Kiri screen; [id] is the pager's stable item id of the tab. */
enum class KiriSection(val id: Long) {
    NOT_REGISTERED(0),
    LAST_EVENT(1),
    THIS_WEEK(2)
}
