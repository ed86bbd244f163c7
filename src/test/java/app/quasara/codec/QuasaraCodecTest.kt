/*
 * Exercises the head-unit frame helpers: making and checking checksums, bounds-checked sums and
 * copies, big-endian short conversion, the activation payload's bit flags, and QuasaraMessage's
 * rejection of malformed frames.
 */
package app.quasara.codec

import app.quasara.message.QuasaraMessage
import app.quasara.message.payload.ActivationPayload
import com.inetpsa.cd2.altranwrapper.models.altrandatatypes.QuasaraMsgType
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Frames to the head unit carry a checksum that makes their bytes sum to 0 modulo 256. */
class QuasaraCodecTest {

    @Test
    fun aComputedChecksumValidatesItsFrameAndACorruptedByteDoesNot() {
        val body = byteArrayOf(0x10, 0x7F, 0xC8.toByte(), 0x01)
        // The body sums to 344, which is 88 modulo 256, so the appended checksum must be 168 for
        // the whole frame to sum to 0. Lowering one byte by one then leaves a sum of 255.
        val frame = body + ByteUtils.computeChecksum(body)
        assertTrue(ByteUtils.isChecksumValid(frame, frame.size.toShort()))
        frame[1] = 0x7E
        assertFalse(ByteUtils.isChecksumValid(frame, frame.size.toShort()))
        // 0x80 plus 0x80 is 256, which is already 0 modulo 256, so the checksum is 0.
        assertEquals(0.toByte(), ByteUtils.computeChecksum(byteArrayOf(0x80.toByte(), 0x80.toByte())))
    }

    @Test
    fun aLengthPastTheBufferIsNeverValid() {
        // A length of 3 over a 2-byte array yields -1. copyRange takes a start and a count and
        // returns null when they reach past the end.
        assertEquals((-1).toByte(), ByteUtils.sumModulo256(byteArrayOf(1, 2), 3))
        assertNull(ByteUtils.copyRange(byteArrayOf(1, 2, 3), 2, 2))
        assertArrayEquals(byteArrayOf(2, 3), ByteUtils.copyRange(byteArrayOf(1, 2, 3), 1, 2))
    }

    @Test
    fun shortsAreBigEndianBothWays() {
        val bytes = ByteUtils.shortToBytes(0xABCD.toShort())
        assertArrayEquals(byteArrayOf(0xAB.toByte(), 0xCD.toByte()), bytes)
        assertEquals(0xABCD.toShort(), ByteUtils.readBigEndianShort(bytes))
        assertEquals(0xABCD.toShort(), ByteUtils.bytesToShort(bytes))
        assertEquals("abcd", ByteUtils.bytesToHex(bytes))
    }

    @Test
    fun anActivationSetsOneBitPerOption() {
        val payload = ActivationPayload()
        payload.activate = true
        payload.positionRecording = true
        // 0x05 is activate (0x01) with positionRecording (0x04). Clearing activate and setting
        // clearTrips, with positionRecording still on, gives 0x02 plus 0x04.
        assertArrayEquals(byteArrayOf(0, 0x05), payload.toBytes())
        payload.activate = false
        payload.clearTrips = true
        assertArrayEquals(byteArrayOf(0, 0x06), payload.toBytes())
        assertEquals(2.toShort(), payload.getLength())
    }

    @Test
    fun aFrameWithAnOutOfRangeLengthOrAnUndecryptableBodyIsInvalid() {
        val longLength = byteArrayOf(0x53, 0x41, 0x80.toByte(), 0x00, 0x00, 0x00)
        assertEquals(QuasaraMsgType.INVALID, QuasaraMessage("VF1AAAAAAAA000001", longLength).type)
        val body = byteArrayOf(0x53, 0x41, 0x00, 0x03, 0x01, 0x02, 0x03)
        val oddBody = body + ByteUtils.computeChecksum(body)
        assertEquals(QuasaraMsgType.INVALID, QuasaraMessage("VF1AAAAAAAA000001", oddBody).type)
    }
}
