/*
 * Checks SessionCrypto's key derivation and its sealing. toKeyBytes turns a session id into a
 * 16-byte AES key, and encrypt and decrypt round-trip text under it. Decryption fails its
 * authentication tag check under another session's key or after the sealed bytes are changed.
 */
package cea.session.storage

import android.app.Application
import javax.crypto.AEADBadTagException
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A session is stored under a key derived from its id, and only that key reads it back unaltered. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionCryptoTest {
    private fun keyFor(sessionId: String) = SecretKeySpec(SessionCrypto.toKeyBytes(sessionId), "AES")

    @Test
    fun aSessionRoundTripsUnderTheKeyOfItsId() {
        val bytes = SessionCrypto.toKeyBytes("session-1")
        assertEquals(16, bytes.size)
        // The same id must give the same bytes each time, or a stored session could not be read
        // back.
        assertArrayEquals(bytes, SessionCrypto.toKeyBytes("session-1"))
        // The accented characters check that the text passes through UTF-8 without loss.
        val json = """{"dataVersion":"1","sessionKey":"àé"}"""
        val sealed = SessionCrypto.encrypt(json, keyFor("session-1"))
        assertNotEquals(json, String(sealed, Charsets.UTF_8))
        assertEquals(json, SessionCrypto.decrypt(sealed, keyFor("session-1")))
    }

    @Test
    fun theFallbackKeyIsAFullAesKeyThatRoundTrips() {
        // padToKeyLength must also give 16 bytes, a length AES accepts.
        val bytes = SessionCrypto.padToKeyLength("session-1")
        assertEquals(16, bytes.size)
        val key = SecretKeySpec(bytes, "AES")
        assertEquals("{}", SessionCrypto.decrypt(SessionCrypto.encrypt("{}", key), key))
    }

    @Test(expected = AEADBadTagException::class)
    fun anotherSessionsKeyCannotReadIt() {
        SessionCrypto.decrypt(SessionCrypto.encrypt("{}", keyFor("session-1")), keyFor("session-2"))
    }

    @Test(expected = AEADBadTagException::class)
    fun anAlteredFileIsRefused() {
        val sealed = SessionCrypto.encrypt("{\"a\":1}", keyFor("s"))
        // Changing a single byte of the sealed data is enough for the tag check to fail.
        sealed[0] = (sealed[0] + 1).toByte()
        SessionCrypto.decrypt(sealed, keyFor("s"))
    }
}
