package app.sdk.cea.core.error

/**
 * Status of a car link operation: a catalogued [code] with its [description]. [CertificateErrors]
 * lists the session, transport and certificate outcomes, [Codes] the Bluetooth link ones; a
 * DISCONNECTION shares DISCONNECTED's code, so a requested disconnection is told apart by code alone.
 */
class ErrorCatalog(val code: Int, val description: String) {

    constructor(error: CertificateErrors) : this(error.code, error.description)

    val isSuccess: Boolean get() = code == CertificateErrors.SUCCESS.code

    override fun toString(): String = "ErrorCatalog(code=$code, description=$description)"

    enum class CertificateErrors(val code: Int, val description: String) {
        SUCCESS(0, "Success"),
        NOT_CONNECTED(1, "Not connected to the vehicle"),
        DISCONNECTED(2, "Disconnected from the vehicle"),
        SERVICE_LOST(3, "Network service lost"),
        WIFI_ERROR(4, "Wi-Fi error"),
        BLUETOOTH_SECURITY_ERROR(5, "Bluetooth security error"),
        INVALID_TRANSPORT_MESSAGE(6, "Invalid transport message"),
        PERMISSION_DENIED(7, "Permission denied"),
        PRIVACY_NOT_GRANTED(8, "Privacy not granted"),
        CERTIFICATE_NOT_FOUND(9, "Certificate not found"),
        DOWNLOAD_ERROR(10, "Certificate download error"),
        INVALID_HU_DATE(11, "Invalid head unit date"),
        RETRYABLE_FIRST(12, "Session refused, retry"),
        RETRYABLE_SECOND(13, "Session refused again, retry")
    }

    enum class Codes(val code: Int, val description: String) {
        DISCONNECTION(CertificateErrors.DISCONNECTED.code, "Disconnection requested"),
        BT_CONNECTION_LOST(20, "Bluetooth connection lost"),
        BT_TURNED_OFF(21, "Bluetooth turned off"),
        BT_PROBLEM(22, "Bluetooth problem"),
        BT_PERMISSIONS_NOT_GRANTED(23, "Bluetooth permissions not granted")
    }
}
