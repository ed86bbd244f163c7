/*
 * Feeds playlist text to PlaylistMediaSource's two parsers and checks the stream address each one
 * returns. parse takes the text as an InputStream with the URI alongside, so no connection is
 * opened. Before parsing, the M3U test starts SpsKoinContext and registers an M3uParser.
 */
package com.lantera.smartphonestation.feature.audioplayer.repository.player

import android.app.Application
import android.net.Uri
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.feature.audioplayer.repository.utils.M3uParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A web radio given as an .m3u or .pls playlist plays the playlist's first stream; an empty playlist is a load error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaylistMediaSourceTest {
    private val uri = Uri.parse("http://127.0.0.1:9/radio.m3u")

    private fun String.stream() = byteInputStream(Charsets.UTF_8)

    @Test
    fun anM3uPlaylistGivesItsFirstStreamAddress() {
        SpsKoinContext.init(RuntimeEnvironment.getApplication())
        SpsKoinContext.getKoin().loadModules(listOf(module { single { M3uParser() } }))
        // Comment, blank and #EXTINF lines are passed over, and the spaces around the first
        // address are trimmed.
        val m3u = "#EXTM3U\n\n#EXTINF:-1,Radio One\n  http://127.0.0.1:9/one.mp3  \nhttp://127.0.0.1:9/two.mp3\n"
        assertEquals("http://127.0.0.1:9/one.mp3", PlaylistMediaSource.M3uPlaylistParser().parse(uri, m3u.stream()))
        assertThrows(IllegalStateException::class.java) {
            // A playlist holding only comment lines yields no address and throws
            // IllegalStateException.
            PlaylistMediaSource.M3uPlaylistParser().parse(uri, "#EXTM3U\n# nothing\n".stream())
        }
    }

    @Test
    fun aPlsPlaylistGivesTheFileOfItsLowestNumberedEntry() {
        // File2 comes before File1 in the text, yet File1 is returned: the entry number decides,
        // not the line order.
        val pls = "[playlist]\nNumberOfEntries=2\nFile2=http://127.0.0.1:9/two.aac\nTitle2=Two\n" +
            "File1=http://127.0.0.1:9/one.aac\nTitle1=One\nLength1=-1\nVersion=2\n"
        assertEquals("http://127.0.0.1:9/one.aac", PlaylistMediaSource.PlsPlaylistParser().parse(uri, pls.stream()))
        assertThrows(IllegalStateException::class.java) {
            // A playlist with no entries throws IllegalStateException as well.
            PlaylistMediaSource.PlsPlaylistParser().parse(uri, "[playlist]\nNumberOfEntries=0\n".stream())
        }
    }
}
