// Stand-in for the head unit's applicative error codes (the ApplicativeErrorCode a signal's answer may carry): only the head unit
// defines them and its protocol can't be had, so the values here are this stand-in's own; only the codes the app tells apart.
package app.vehicle.connection2

object ErrorCodes {
    object Applicative {
        const val invalidParameter = "INVALID_PARAMETER"
        const val mediaNoExistingSource = "MEDIA_NO_EXISTING_SOURCE"
        const val mediaFrequencyOutOfBounds = "MEDIA_FREQUENCY_OUT_OF_BOUNDS"
        const val mediaUnknownSid = "MEDIA_UNKNOWN_SID"
        const val mediaInvalidBand = "MEDIA_INVALID_BAND"
        const val mediaMemoryOutOfBounds = "MEDIA_MEMORY_OUT_OF_BOUNDS"
        const val mediaMemoryNotUsed = "MEDIA_MEMORY_NOT_USED"
        const val phoneCallInProgress = "PHONE_CALL_IN_PROGRESS"
        const val vrInProgress = "VR_IN_PROGRESS"
    }
}
