package com.zaldetra.global.myuconnect.model

/** Whether the repair of a recall campaign has been done on the vehicle. */
enum class RecallStatus {
    INCOMPLETE,
    COMPLETE;

    companion object {
        /** The status named by value (case ignored), or null for a status the app does not know. */
        fun recallValueOf(value: String): RecallStatus? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
