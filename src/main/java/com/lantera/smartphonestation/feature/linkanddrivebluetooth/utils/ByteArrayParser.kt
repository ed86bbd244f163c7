package com.lantera.smartphonestation.feature.linkanddrivebluetooth.utils

/**
 * Reads the fields of a message from the smart audio unit in order: each read moves past the
 * bytes it used. Integers are big-endian; a read past the end gives null and moves nothing.
 */
class ByteArrayParser(private val data: UByteArray) {

    private var position = 0

    val nextUByte: UByte?
        get() = read(1)?.let { data[it] }

    val nextUShort: UShort?
        get() = read(2)?.let { ((data[it].toInt() shl 8) or data[it + 1].toInt()).toUShort() }

    /** [nextUShort], in the call form of the container helpers. */
    @JvmName("nextUShortOfParser")
    fun getNextUShort(): UShort? = nextUShort

    val nextInt: Int?
        get() = read(4)?.let {
            (data[it].toInt() shl 24) or (data[it + 1].toInt() shl 16) or
                (data[it + 2].toInt() shl 8) or data[it + 3].toInt()
        }

    /**
     * The UTF-8 text up to the next zero byte (or the end), moving past the zero byte.
     */
    val nextString: String?
        get() {
            if (position >= data.size) return null
            var end = position
            while (end < data.size && data[end] != 0.toUByte()) end++
            val text = data.asByteArray().copyOfRange(position, end).toString(Charsets.UTF_8)
            position = minOf(end + 1, data.size)
            return text
        }

    fun getRemainingUByteArray(): UByteArray =
        data.copyOfRange(position, data.size).also { position = data.size }

    private fun read(count: Int): Int? =
        if (position + count > data.size) null else position.also { position += count }
}
