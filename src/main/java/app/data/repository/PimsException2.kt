package app.data.repository

import com.zaldetra.global.myuconnect.data.PimsCommandType

/**
* Represents an exception that has occurred in the PIMS service.
*
* @property apiName The name of the api that has generated the exception.
* @property error The error that has been generated during the api call, it may be null.
*/
data class PimsException2(
    val apiName: String,
    val command: PimsCommandType,
    val error: PimsError?
) : Exception() {
    override fun toString(): String = "PimsException(apiName=$apiName, command=$command, error=$error)"
}
