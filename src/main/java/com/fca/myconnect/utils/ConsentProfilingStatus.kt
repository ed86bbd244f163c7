package com.fca.myconnect.utils

/** State of one profiling consent of a vehicle. */
enum class ConsentProfilingStatus {
    ACCEPTED, DECLINED, UNASSIGNED
}
