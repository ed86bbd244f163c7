// Stand-in for the vendor car SDK's vehicle-connection errors (com.inetpsa.cd2.vehicleconnection, not served by any registry).
package com.inetpsa.cd2.vehicleconnection.model

/** An error of the car connection: [code] and [message] name the kind; the kinds that carry a code of the car's own hold it in subCode/reason. */
sealed class VCError(val code: Int, val message: String?) {

    object FactoryError : VCError(1, "Device factory unavailable")
    object NoDeviceError : VCError(2, "No device connected")
    object InvalidDeviceError : VCError(3, "Invalid device")
    object OperationError : VCError(4, "Operation failed")
    object VehicleUnavailable : VCError(5, "Vehicle unavailable")
    object NoQuasaraMessageFound : VCError(6, "No Quasara message found")
    object NoMultilaunchGuidance : VCError(7, "No multi-launch guidance")
    object MediaNoExistingSource : VCError(8, "No existing media source")
    object MediaFrequencyOutOfBounds : VCError(9, "Frequency out of bounds")
    object MediaUnknownSid : VCError(10, "Unknown station id")
    object MediaInvalidBand : VCError(11, "Invalid band")
    object MediaMemoryOutOfBounds : VCError(12, "Preset memory out of bounds")
    object MediaMemoryNotUsed : VCError(13, "Preset memory not used")
    object PhoneCallInProgress : VCError(14, "Phone call in progress")
    object VRInProgress : VCError(15, "Voice recognition in progress")

    class UnknownError : VCError(0, "Unknown error")

    class InvalidParameterError(val paramName: String) : VCError(20, "Invalid parameter: $paramName")

    class InvalidValueReceivedError(val valueName: String?) : VCError(21, "Invalid value received: $valueName")

    class NoValueReceivedError(val signal: String?, val reason: String? = null) :
        VCError(22, "No value received: $signal" + (reason?.let { " ($it)" } ?: ""))

    class NoVinError(val protocol: VCProtocol) : VCError(23, "No VIN received over $protocol")

    class InvalidHuDateError(val date: String?) : VCError(24, "Invalid head unit date: $date")

    class ButtonError(val buttonType: VCButtonType) : VCError(25, "Button error: $buttonType")

    class CeaError(code: Int, description: String?) : VCError(30, "CEA error") {
        val subCode: Int = code
        val reason: String? = description
    }

    class NavigationError(code: Int, description: String?) : VCError(31, "Navigation error") {
        val subCode: Int = code
        val reason: String? = description
    }

    class QuasaraError(code: Int, message: String?) : VCError(32, "Quasara error") {
        val subCode: Int = code
        val reason: String? = message
    }

    class TokenError(code: Int, message: String?) : VCError(33, "Token error") {
        val subCode: Int = code
        val reason: String? = message
    }

    class PermissionError(code: Int, description: String?) : VCError(34, "Permission error") {
        val subCode: Int = code
        val reason: String? = description
    }

    override fun toString(): String = "${javaClass.simpleName}(code=$code, message=$message)"
}
