package com.zaldetra.global.myuconnect.data

/** Brand the PIMS session is opened for; value is the brand code sent with it. */
enum class PimsBrand(val value: String) {
    FIAT("fiat");

    companion object {
        /** The brand whose value matches, ignoring case, or null. */
        @JvmStatic
        fun fromValue(value: String?): PimsBrand? = entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
