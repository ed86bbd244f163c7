/*
 * Seeds an in-memory audio table behind the media authority with five rows, then drives the album
 * and folder view models against it and reads the first emission of each flow. MediaStoreTable
 * hands the app's selection and sort order straight to SQLite, so dropping non-music and messenger
 * rows and ordering tracks is the work of the code under test. setUp runs before each test in a
 * fixed order: it registers the provider, inserts the rows, initialises the DI container with an
 * AudioPlayerHandler single, and then initialises the facades. The first test later reads the
 * playlist that playSong started from that same AudioPlayerHandler single.
 */
package com.lantera.smartphonestation.feature.musicsearchui.viewmodel

import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.MediaStore.Audio.Media
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.view.chooser.HeaderListItem
import com.lantera.smartphonestation.feature.audioplayer.handler.AudioPlayerHandler
import com.lantera.smartphonestation.feature.calendar.CalendarModuleFacade
import com.lantera.smartphonestation.feature.localmusic.LocalMusicFacade
import com.lantera.smartphonestation.feature.musicsearchui.LocalOnlyMusicSearchFacade
import com.lantera.smartphonestation.feature.musicsearchui.model.Folder
import com.lantera.smartphonestation.feature.musicsearchui.model.Song
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The music search over the phone's own music: the media store's music (not voice notes, not messenger
 * files) as albums with their songs in track order, one played with its album, and as folders from the first one that branches.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MusicSearchLocalLibraryTest {
    /** The media store's audio table, queried with the selection the app gives. */
    class MediaStoreTable : ContentProvider() {
        /**
         * Created on first use as an in-memory database, so each provider instance starts with an
         * empty table. Its columns are the MediaStore keys that song() fills.
         */
        private val db by lazy {
            SQLiteDatabase.create(null).apply {
                execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, artist_id INTEGER, album TEXT, " +
                    "album_id INTEGER, track INTEGER, duration INTEGER, _data TEXT, is_music INTEGER)")
            }
        }
        override fun onCreate() = true
        /**
         * Projection, selection, args and order pass through unchanged. Rows are left out or
         * sorted only where the app's own query asks for it.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            db.query("audio", projection, selection, args, null, null, order)
        /**
         * Returns the given URI with the new row id appended.
         */
        override fun insert(uri: Uri, values: ContentValues?) = ContentUris.withAppendedId(uri, db.insert("audio", null, values))
        override fun getType(uri: Uri): String? = null
        /**
         * Delete and update change nothing and report zero rows.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Inserts one row through the content resolver so that it reaches MediaStoreTable. The artist
     * name is built from artistId, so 1 gives "Artist 1". music defaults to 1, so only rows that
     * pass 0 are non-music.
     */
    private fun song(title: String, artistId: Long, album: String, albumId: Long, track: Int, ms: Int, path: String, music: Int = 1) {
        context.contentResolver.insert(Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(Media.TITLE, title); put(Media.ARTIST, "Artist $artistId"); put(Media.ARTIST_ID, artistId)
            put(Media.ALBUM, album); put(Media.ALBUM_ID, albumId); put(Media.TRACK, track); put(Media.DURATION, ms)
            put(Media.DATA, path); put(Media.IS_MUSIC, music)
        })
    }

    @Before
    fun setUp() {
        // Registers the provider under the "media" authority that EXTERNAL_CONTENT_URI uses. It
        // has to come before the song() calls, or their inserts would have no provider to reach.
        Robolectric.buildContentProvider(MediaStoreTable::class.java).create("media")
        // Blue is inserted before Calm but has the higher track (1002 against 1001), so the song
        // order checked later can only come from sorting by track.
        song("Blue", 1, "Sea", 10, 1002, 185_000, "/storage/emulated/0/Music/Sea/02.mp3")
        song("Calm", 1, "Sea", 10, 1001, 61_000, "/storage/emulated/0/Music/Sea/01.mp3")
        song("Dune", 2, "Arid", 20, 1, 60_000, "/storage/emulated/0/Music/Arid/1.mp3")
        // Memo lies in the Sea folder but has is_music 0, and no assertion expects it as an album
        // or a song.
        song("Memo", 3, "Notes", 30, 1, 5_000, "/storage/emulated/0/Music/Sea/memo.m4a", music = 0)
        // Chat is music but sits outside the Music folder, and the assertions expect it in neither
        // the albums nor the root folders.
        song("Chat", 4, "Chats", 40, 1, 5_000, "/storage/emulated/0/WhatsApp/Media/chat.mp3")
        SpsKoinContext.init(context)
        SpsKoinContext.getKoin().loadModules(listOf(module { single { AudioPlayerHandler() } }))
        listOf(CalendarModuleFacade(), LocalMusicFacade(), LocalOnlyMusicSearchFacade()).forEach { it.init(context) }
    }

    @Test
    fun albumsListTheirSongsInTrackOrder() = runBlocking {
        val albumsVm = MusicSearchAlbumsListViewModel().apply { currentLocale = Locale.ENGLISH }
        val albums = albumsVm.albumsListFlow.first()
        // Sea comes before Arid, which is not alphabetical.
        assertEquals(listOf("Sea", "Arid"), albums.map { it.name })
        assertEquals(listOf("S", "A"), albumsVm.getLetterChooserContent())
        // "A" maps to 1, Arid's index in the album list.
        assertEquals(1, albumsVm.getHeaderPosition("A"))

        val songs = MusicSearchAlbumDetailsViewModel().getSongsOfAlbum(albums[0]).first()
        // Durations are shown as m:ss. Calm has 61 000 ms, which is 61 s and gives 1:01. Blue has
        // 185 000 ms, which is 3 min 5 s and gives 3:05.
        assertEquals(listOf("Calm" to "1:01", "Blue" to "3:05"), songs.map { it.title to it.duration })
        // The stored tracks 1001 and 1002 are expected to show as "1" and "2", without the
        // thousands part.
        assertEquals(listOf("1", "2"), songs.map { it.trackNumber })

        // Plays Blue, songs[1], and passes the whole song list and the album with it.
        MusicSearchAlbumDetailsViewModel().playSong(songs, songs[1], albums[0])
        val playing = SpsKoinContext.getKoin().get<AudioPlayerHandler>().getCurrentPlaylist()!!
        assertEquals(listOf("Sea", "LOCAL_MUSIC", "Blue"), listOf(playing.title, playing.source, playing.currentTrack?.title))
    }

    @Test
    fun foldersStartAtTheFirstOneThatBranches() = runBlocking {
        val foldersVm = MusicSearchFolderContentListViewModel().apply { setCurrentLocale(Locale.ENGLISH) }
        foldersVm.loadContentOfFolder(null)
        // Every row is cast to HeaderListItem.Item, so a header in the root list would throw here.
        val root = foldersVm.filteredFolderContentFlow.first().map { (it as HeaderListItem.Item<*>).wrappedItem }
        // The folders shown are Music's two children rather than Music itself, because Music is
        // the first folder whose music branches. The comparison is by set, so order is not
        // checked.
        assertEquals(setOf("Sea", "Arid"), root.map { (it as Folder<*>).name }.toSet())

        foldersVm.loadContentOfFolder(root.first { (it as Folder<*>).name == "Sea" } as Folder<*>)
        // Waits up to 10 s for an emission that holds a Song, since the first emission after
        // loading may still be the root's folders.
        val sea = withTimeout(10_000) { foldersVm.filteredFolderContentFlow.first { list -> list.any { (it as HeaderListItem.Item<*>).wrappedItem is Song<*> } } }
        // Memo shares the Sea folder but is not music, so only Blue and Calm appear.
        assertEquals(setOf("Blue", "Calm"), sea.map { ((it as HeaderListItem.Item<*>).wrappedItem as Song<*>).title }.toSet())
    }
}
