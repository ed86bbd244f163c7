// Stand-in for the NFC tag toolkit's device-side errors (NTAG215 tags): the failures NTAG215Toolkit throws
// when a tag can't be reached or holds no usable NDEF data; no tag is ever present here.
package com.lantera.smartphonestation.core.repository.nfc

sealed class NTAG215ToolkitException(message: String, cause: Throwable? = null) : Exception(message, cause) {

    /** A transceive with the tag failed. */
    class Error(cause: Throwable) : NTAG215ToolkitException("NTAG215 communication failed", cause)

    object NotNTAG215Exception : NTAG215ToolkitException("The tag is not an NTAG215")

    object NotNdefMessage : NTAG215ToolkitException("The tag holds no NDEF message")

    object InvalidPasswordLength : NTAG215ToolkitException("The password must be ${NTAG215Toolkit.PWD_MAX_SIZE} bytes")

    object NdefMessageTooBig : NTAG215ToolkitException("The message exceeds ${NTAG215Toolkit.DATA_MAX_SIZE} bytes")

    object NotConnected : NTAG215ToolkitException("The tag is not connected")
}
