package com.zaldetra.global.myuconnect.model

/** The kind of a recall campaign, as its campaignType names it. */
enum class RecallType {
    SAFETY_RECALL,
    CUSTOMER_SATISFACTION_RECALL,
    EMISSIONS_RECALL,
    RCL,
    CMP,
    WARRANTY_EXTENSIONS;

    /** True for the North American kinds (safety, customer satisfaction, emissions), whose details list the parts. */
    fun isNaftaCase(): Boolean = this == SAFETY_RECALL || this == CUSTOMER_SATISFACTION_RECALL || this == EMISSIONS_RECALL

    companion object {
        /** The kind named by value (case ignored), or null for a kind the app does not know. */
        fun recallValueOf(value: String): RecallType? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
