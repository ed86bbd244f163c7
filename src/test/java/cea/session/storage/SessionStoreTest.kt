/*
 * Saves a SessionData through SessionStore into a fresh temporary directory, then checks that each
 * field and the subscription list load back. It also checks that an unknown id, a corrupted file
 * and a removed file are each handled.
 */
package cea.session.storage

import android.app.Application
import java.io.File
import java.nio.file.Files
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An open session with the head unit is kept on disk between runs, sealed under its id, and removed on request. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionStoreTest {

    @Test
    fun aSavedSessionLoadsBackUntilItIsRemoved() {
        val store = SessionStore(Files.createTempDirectory("sessions").toString())
        val session = SessionData("car-1", "cea://car:2", "KEY-1", "channel-7", "2.0", 30, 5)
        // subscriptions is set apart from the constructor, so this checks that it is saved as
        // well.
        session.subscriptions = JSONArray().put("CEA.Vehicle.Speed")
        assertTrue(store.saveSession(session))
        assertTrue(store.hasSessionFile("car-1"))

        val loaded = store.loadSession("car-1")!!
        assertEquals("KEY-1", loaded.sessionKey)
        assertEquals("cea://car:2", loaded.finalRemoteUri)
        assertEquals("channel-7", loaded.channelId)
        assertEquals("2.0", loaded.version)
        assertEquals(30, loaded.heartbeat)
        assertEquals(5, loaded.rtxTimeout)
        assertEquals("CEA.Vehicle.Speed", loaded.subscriptions.getString(0))
        // An id that was never saved loads as null.
        assertNull(store.loadSession("car-2"))

        // Overwriting the file with three bytes that cannot be decrypted makes loadSession give
        // null instead of throwing.
        File(store.filePathFor("car-1")).writeBytes(byteArrayOf(1, 2, 3))
        assertNull(store.loadSession("car-1"))
        store.remove("car-1")
        assertFalse(store.hasSessionFile("car-1"))
    }
}
