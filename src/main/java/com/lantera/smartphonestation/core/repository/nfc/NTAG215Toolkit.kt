/*
 * Wraps one Android NFC tag so that NDEF data can be read and written on an NTAG215 through raw
 * NfcA commands, and so that its password settings can be managed. Callers connect the NfcA
 * technology first, through use or connect, because the password and write methods call
 * requireConnection before doing anything. Every command goes through transceive, which runs on
 * the IO dispatcher and wraps failures in NTAG215ToolkitException.Error. NDEF messages are
 * TLV-framed by encodeAsTlv, padded to 4-byte pages by padToBlock and written page by page from
 * DATA_START_SECTOR. getTagMessage reads the pages back and strips the TLV with decodeFromTlv, and
 * each access-byte change reads the current bytes, alters one byte and writes them all back.
 */
package com.lantera.smartphonestation.core.repository.nfc

import android.nfc.NdefMessage
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.nfc.tech.NfcA
import com.lantera.smartphonestation.core.base.extensions.toHexString
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import kotlin.experimental.and
import kotlin.experimental.or
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ndef and nfcA are taken from tag once, at construction; Android returns null for either one when
 * the tag does not support that technology.
 */
class NTAG215Toolkit(@JvmField val tag: Tag) {

    companion object {
        // Commands
        const val GET_VERSION_CMD = 0x60.toByte()

        const val READ_CMD = 0x30.toByte()

        const val FAST_READ_CMD = 0x3A.toByte()

        const val WRITE_CMD = 0xA2.toByte()

        const val PWD_AUTH_CMD = 0x1B.toByte()

        // Device Config
        @JvmField
        val NTAG15_VERSION = byteArrayOf()

        /**
         * ENABLE_PROT_MASK and DISABLE_PROT_MASK are bitwise complements: or-ing with the first
         * sets only bit 7, and and-ing with the second clears only bit 7.
         */
        const val ENABLE_PROT_MASK = 0x80.toByte()

        const val DISABLE_PROT_MASK = 0x7F.toByte()

        // Data Sector
        const val DATA_START_SECTOR = 4L.toByte()

        const val DATA_END_SECTOR = 0x81.toByte()

        /**
         * 504 bytes fill 126 pages of 4 bytes, which are pages 4 through 129 (0x81), matching
         * DATA_START_SECTOR and DATA_END_SECTOR.
         */
        const val DATA_MAX_SIZE = 504

        // Access bytes
        const val ACCESS_SECTOR = 0x84.toByte()

        const val AUTH0_SECTOR = 0x83.toByte()

        const val PWD_SECTOR = 0x85.toByte()

        /**
         * authenticate and setPassword use this as the exact required length, not as an upper
         * bound.
         */
        const val PWD_MAX_SIZE = 0x04

        @JvmField
        val PWD_DEFAULT = byteArrayOf(0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte())

        /**
         * isPasswordProtected compares against AUTH0_UNSET and setPassword(null) writes it, while
         * setPassword with a password writes AUTH0_SET.
         */
        const val AUTH0_UNSET = 0xFF.toByte()

        const val AUTH0_SET = 0x00.toByte()
    }

    @JvmField
    val ndef: Ndef? = Ndef.get(tag)

    @JvmField
    val nfcA: NfcA? = NfcA.get(tag)

    /**
     * Runs block on the IO dispatcher with the toolkit as receiver, connecting first if needed,
     * and NfcA's use closes the connection when the block ends or throws. If nfcA is null the
     * block never runs, and the block's result is dropped either way.
     */
    suspend fun <T> use(block: suspend NTAG215Toolkit.() -> T) {
        withContext(Dispatchers.IO) {
            nfcA?.use { nfc ->
                if (!nfc.isConnected) nfc.connect()
                block()
            }
        }
    }

    /**
     * Returns Unit when already connected or after connecting, and null when the tag has no NfcA.
     */
    suspend fun connect(): Unit? =
        if (nfcA?.isConnected == true) {
            Unit
        } else {
            withContext(Dispatchers.IO) { nfcA?.connect() }
        }

    /**
     * Returns Unit when the tag is not connected or after closing it; a null nfcA makes the
     * comparison false, so the result is null.
     */
    suspend fun disconnect(): Unit? =
        if (nfcA?.isConnected == false) {
            Unit
        } else {
            withContext(Dispatchers.IO) { nfcA?.close() }
        }

    @Throws(NTAG215ToolkitException::class)
    suspend fun transceive(byteArray: ByteArray): ByteArray {
        // Any throwable from the IO call, such as losing the tag, is rethrown as
        // NTAG215ToolkitException.Error carrying the original.
        val result = try {
            withContext(Dispatchers.IO) { nfcA?.transceive(byteArray) }
        } catch (throwable: Throwable) {
            throw NTAG215ToolkitException.Error(throwable)
        }
        // A null result, which happens when nfcA is null, fails here outside the try and so is not
        // wrapped.
        return result!!
    }

    @Throws(NTAG215ToolkitException::class)
    suspend fun isNTAG215Tag(): Boolean {
        val version = transceive(byteArrayOf(GET_VERSION_CMD))
        return version.contentEquals(NTAG15_VERSION)
    }

    /**
     * Throws NotNTAG215Exception when isNTAG215Tag is false and returns Unit otherwise; errors
     * from transceive propagate unchanged.
     */
    suspend fun ensureNTAG215() = if (!isNTAG215Tag()) throw NTAG215ToolkitException.NotNTAG215Exception else Unit

    /**
     * In case the tag is already an NDEF formatted tag it read the NdefMessage,
     * otherwise return null
     */
    fun getCachedTagMessage(): NdefMessage? = ndef?.cachedNdefMessage

    /**
     * Return the Ndef Message stored on the tag
     */
    suspend fun getTagMessage(): NdefMessage {
        var data = byteArrayOf()
        // The range gives pages 4, 8, ..., 128, so 32 READ commands, and each response is appended
        // to data in order.
        for (sector in DATA_START_SECTOR..(DATA_END_SECTOR.toInt() and 0xFF) step 4) {
            data += transceive(byteArrayOf(READ_CMD, sector.toByte()))
        }
        // A missing or malformed TLV and bytes that NdefMessage rejects both surface as
        // NotNdefMessage.
        val message = decodeFromTlv(data) ?: throw NTAG215ToolkitException.NotNdefMessage

        return try {
            NdefMessage(message)
        } catch (e: Throwable) {
            throw NTAG215ToolkitException.NotNdefMessage
        }
    }

    @Throws(NTAG215ToolkitException::class)
    suspend fun isPasswordProtected(): Boolean {
        requireConnection()
        val response = transceive(byteArrayOf())
        // The fourth response byte is taken as AUTH0, and any value other than 0xFF counts as
        // protected, for example the 0x00 that setPassword writes.
        val auth0 = response[3]
        return auth0 != AUTH0_UNSET
    }

    /**
     * For the NTAG215 The password MUST be exactly 4 bytes
     */
    @Throws(NTAG215ToolkitException::class)
    suspend fun authenticate(password: ByteArray) {
        requireConnection()
        // A 3- or 5-byte password is rejected before anything is sent.
        if (password.size != PWD_MAX_SIZE) throw NTAG215ToolkitException.InvalidPasswordLength

        // The frame is the command byte followed by the four password bytes, 5 bytes in all; a
        // rejected password surfaces as the exception from transceive.
        transceive(byteArrayOf(PWD_AUTH_CMD) + password)
    }

    /**
     * Writes the new password and sets AUTH0, or, with a null password,
     * unsets AUTH0 and restores the default password.
     * The password MUST be exactly 4 bytes.
     */
    @Throws(NTAG215ToolkitException::class)
    suspend fun setPassword(newPassword: ByteArray?) {
        requireConnection()

        if (newPassword != null) {
            if (newPassword.size != PWD_MAX_SIZE) {
                throw NTAG215ToolkitException.InvalidPasswordLength
            } else {
                // Update pwd
                transceive(byteArrayOf() + newPassword)
                // Enable AUTH0 (byte 3 of the access bytes)
                val accessBytesSector = transceive(byteArrayOf())
                // Only byte 3 changes, and the other access bytes are written back exactly as they
                // were read.
                accessBytesSector[3] = AUTH0_SET
                transceive(byteArrayOf() + accessBytesSector)
            }
        } else {
            // Disable AUTH0 (byte 3 of the access bytes)
            val accessBytesSector = transceive(byteArrayOf())
            accessBytesSector[3] = AUTH0_UNSET
            transceive(byteArrayOf() + accessBytesSector)
            // Restoring the default password may fail, the error is ignored
            try {
                transceive(byteArrayOf() + PWD_DEFAULT)
            } catch (e: Throwable) {
            }
        }
    }

    @Throws(NTAG215ToolkitException::class)
    suspend fun enablePasswordForReading() {
        requireConnection()
        val accessBytesSector = transceive(byteArrayOf())
        // Enable PROT for reading (bit7 of the first access byte)
        accessBytesSector[0] = (accessBytesSector[0] or ENABLE_PROT_MASK)
        // Writing back the whole sector as read keeps every other bit unchanged.
        transceive(byteArrayOf() + accessBytesSector)
    }

    @Throws(NTAG215ToolkitException::class)
    suspend fun disablePasswordForReading() {
        requireConnection()
        val accessBytesSector = transceive(byteArrayOf())
        // Disable PROT for reading (bit7 of the first access byte)
        accessBytesSector[0] = (accessBytesSector[0] and DISABLE_PROT_MASK)
        transceive(byteArrayOf() + accessBytesSector)
    }

    suspend fun isPasswordRequiredForReading(): Boolean {
        requireConnection()
        val response = transceive(byteArrayOf())
        // Masks bit 7 of the first byte: 0x85 gives 0x80 and so true, while 0x05 gives 0 and so
        // false.
        val dataProtState = response[0].toInt() and ENABLE_PROT_MASK.toInt()
        return dataProtState != 0
    }

    @Throws(NTAG215ToolkitException::class)
    suspend fun writeDataToTag(data: ByteArray) {
        requireConnection()
        // Sizes up to 504 pass; 505 is rejected before any page is written.
        if (data.size > DATA_MAX_SIZE) throw NTAG215ToolkitException.NdefMessageTooBig

        val priority = LogPriority.DEBUG
        SpsLogger.logger?.log(
            priority,
            "SmartphoneStationSDK",
            "NdefMessage | size: ${data.size} | message: ${data.toHexString()}"
        )

        // Set memory bytes
        for (index in 0 until data.size step 4) {
            // Each 4-byte chunk gets its own page: index 8 goes to page 4 + 2 = 6, and the last
            // allowed index, 500, goes to page 129.
            val sector = (DATA_START_SECTOR + (index / 4)).toByte()
            // Reads index through index + 3, so data must have a size that is a multiple of 4, as
            // padToBlock output does.
            transceive(byteArrayOf(WRITE_CMD, sector, data[index], data[index + 1], data[index + 2], data[index + 3]))
        }
    }

    /**
     * Write an NdefMessage to the tag
     */
    @Throws(NTAG215ToolkitException::class)
    suspend fun writeNdefMessage(message: NdefMessage) {
        // Example: a 10-byte message becomes a 13-byte TLV, then 16 bytes after padding, written
        // to pages 4 to 7.
        val data: ByteArray = message.toByteArray()
            .encodeAsTlv()
            .padToBlock()

        writeDataToTag(data)
    }

    /**
     * Write an Empty NdefMessage
     */
    @Throws(NTAG215ToolkitException::class)
    suspend fun writeEmptyNdefMessage() {
        // An empty payload gives the 3 bytes 03 00 FE, which padding makes one 4-byte page.
        writeDataToTag(byteArrayOf().encodeAsTlv().padToBlock())
    }

    // NDEF message TLV: type 0x03, length (1 byte, or 0xFF and 2 bytes), value, terminator 0xFE
    fun ByteArray.encodeAsTlv(): ByteArray {
        val length = size
        // Lengths 0 to 254 fit the one-byte form; 255 needs the long form because 0xFF is its
        // marker.
        if (length < 255) {
            val tlv = ByteArray(length + 3)
            tlv[0] = 0x03
            tlv[1] = length.toByte()
            copyInto(tlv, 2, 0, length)
            tlv[length + 2] = 0xFE.toByte()
            return tlv
        }
        val tlv = ByteArray(length + 5)
        tlv[0] = 0x03
        tlv[1] = 0xFF.toByte()
        // For 300 bytes, bytes 1 to 3 are FF 01 2C and the TLV is 305 bytes long.
        tlv[2] = (length shr 8 and 0xFF).toByte()
        tlv[3] = (length and 0xFF).toByte()
        copyInto(tlv, 4, 0, length)
        tlv[length + 4] = 0xFE.toByte()
        return tlv
    }

    fun decodeFromTlv(tlvEncodedData: ByteArray): ByteArray? {
        // Only type 0x03 in the first byte is accepted; an empty array throws instead of returning
        // null.
        if (tlvEncodedData[0] != 0x03.toByte()) return null
        val length = tlvEncodedData[1].toInt() and 0xFF
        // Returns just the value after the one-byte length, so 03 02 AA BB FE gives AA BB, and the
        // terminator and any bytes after it are ignored.
        if (length in 0 until 255) {
            return tlvEncodedData.sliceArray(2 until length + 2)
        }
        // The 0xFF marker means the next two bytes hold a big-endian length, and the value starts
        // at index 4.
        if (length == 255) {
            val longLength = (tlvEncodedData[2].toInt() shl 8) or (tlvEncodedData[3].toInt() and 0xFF)
            return tlvEncodedData.sliceArray(4 until longLength + 4)
        }
        return null
    }

    // Pads with zeros up to a multiple of the 4 bytes page size
    fun ByteArray.padToBlock(): ByteArray {
        val length = size
        // For 13 bytes the remainder is 1, so the result is a 16-byte copy ending in three zeros;
        // an array whose length is already a multiple of 4 is returned as is.
        val remainder = length % 4
        if (remainder != 0) {
            val padded = ByteArray(4 - remainder + length)
            copyInto(padded, 0, 0, length)
            return padded
        }
        return this
    }

    /**
     * Throws NotConnected only when NfcA exists but is not connected; with no NfcA it returns
     * normally.
     */
    fun requireConnection() {
        val nfcA = this.nfcA
        if (nfcA != null && !nfcA.isConnected) {
            throw NTAG215ToolkitException.NotConnected
        }
    }
}
