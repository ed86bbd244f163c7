package com.lantera.smartphonestation.feature.linkanddrivebluetooth.utils

/**
 * Encodes the values written to the smart audio unit: integers big-endian, strings as UTF-8,
 * payloads padded with zero bytes to a fixed length.
 */
object ByteUtils {

    /**
     * Length that payloads are padded to when no other length is given.
     */
    const val DEFAULT_PADDING_LENGTH = 64

    /**
     * Reads a byte as unsigned, e.g. (-1).toByte() gives 255.
     */
    fun byteToInt(byte: Byte): Int = byte.toInt() and 0xFF

    /**
     * Keeps the low 8 bits, e.g. 300 gives 44.
     */
    fun intToByte(value: Int): Byte = value.toByte()

    @JvmName("intToByteExtension")
    fun Int.intToByte(): Byte = intToByte(this)

    fun Int.intToTwoBytesArray(): ByteArray =
        byteArrayOf((this shr 8).toByte(), this.toByte())

    fun Int.intToFourBytesArray(): ByteArray =
        byteArrayOf((this shr 24).toByte(), (this shr 16).toByte(), (this shr 8).toByte(), this.toByte())

    fun stringToByteArray(value: String): ByteArray = value.toByteArray(Charsets.UTF_8)

    @JvmName("stringToByteArrayExtension")
    fun String.stringToByteArray(): ByteArray = stringToByteArray(this)

    /**
     * Pads [bytes] with zero bytes up to [length]; a longer array is returned unchanged.
     */
    fun convertToPaddingArray(bytes: ByteArray, length: Int = DEFAULT_PADDING_LENGTH): ByteArray =
        if (bytes.size >= length) bytes else bytes.copyOf(length)

    @JvmName("convertToPaddingArrayExtension")
    fun ByteArray.convertToPaddingArray(length: Int = DEFAULT_PADDING_LENGTH): ByteArray =
        convertToPaddingArray(this, length)
}
