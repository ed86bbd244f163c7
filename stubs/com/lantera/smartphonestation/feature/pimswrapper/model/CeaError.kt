// Stand-in for the head unit's media error codes (the sub-codes PIMS gives with a failed media call): the head unit defines them and its protocol can't be had, so the values here are this stand-in's own; only the codes the app tells apart are listed.
package com.lantera.smartphonestation.feature.pimswrapper.model

/**
 * A media error of the head unit, by the [code] PIMS gives as the sub-code of a failed call.
 */
enum class CeaError(val code: Int) {
    PHONE_CALL_IN_PROGRESS(1),
    MEDIA_FREQUENCY_OUT_OF_BOUNDS(2),
    MEDIA_UNKNOWN_SID(3),
}
