/*
 * Reads audio entries from the Android MediaStore and reshapes them into songs, albums, artists
 * and a folder tree. loadLocalMusic builds a selection with getSongsQuery, walks the cursor
 * through ContentResolverUtils.visitItems and turns each row into a Song with parseSong. The
 * album, artist and folder loaders all start from that song list. Folder trees split each song's
 * folder at its first separator, recurse on the remainder with sibling subtrees built in parallel,
 * then skip leading song-less single-child folders. Suspending work runs on the constructor's
 * context, Dispatchers.IO by default.
 */
package com.lantera.smartphonestation.feature.localmusic.repository

import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore.Audio.Media
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.extensions.coroutine.parallelMap
import com.lantera.smartphonestation.core.base.utils.ContentResolverUtils
import com.lantera.smartphonestation.feature.localmusic.model.Album
import com.lantera.smartphonestation.feature.localmusic.model.Artist
import com.lantera.smartphonestation.feature.localmusic.model.MusicFolder
import com.lantera.smartphonestation.feature.localmusic.model.Song
import org.koin.core.component.inject
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocalMusicRepository(
    private val coroutineContext: CoroutineContext = Dispatchers.IO
) : SpsKoinComponent {

    /**
     * Resolved through Koin with a lazy delegate, so it is looked up on first use rather than at
     * construction.
     */
    private val contentResolver: ContentResolver by inject()

    suspend fun loadLocalMusic(
        albumIdFilter: Long? = null,
        artistIdFilter: Long? = null,
        pathFilter: String? = null
    ): List<Song> = withContext(coroutineContext) {
        val query = getSongsQuery(albumIdFilter, artistIdFilter, pathFilter)
        val songs = ArrayList<Song>()

        // Inside withContext, this.coroutineContext is the running scope's context, not the
        // constructor parameter; rows are appended in cursor order.
        ContentResolverUtils.visitItems(contentResolver, query, this.coroutineContext) {
            songs.add(parseSong(it, query.uri))
        }

        songs
    }

    suspend fun parseSong(cursor: Cursor, uri: Uri): Song = withContext(coroutineContext) {
        cursor.run {
            // getColumnIndexOrThrow throws if a column is absent, so every column read here must
            // stay in PROJECTION.
            val id = getLong(getColumnIndexOrThrow(Media._ID))
            val albumId = getLong(getColumnIndexOrThrow(Media.ALBUM_ID))
            val path = getString(getColumnIndexOrThrow(Media.DATA))
            val duration = getInt(getColumnIndexOrThrow(Media.DURATION))
                .toDuration(DurationUnit.MILLISECONDS)
            // Example: DURATION 245000 ms gives 4 whole minutes and 245 rem 60 = 5 seconds,
            // formatted "4:05"; TRACK 2005 becomes trackNo 5; DATA "/storage/Music/a.mp3" gives
            // folder "/storage/Music".
            Song(
                id = id,
                name = getString(getColumnIndexOrThrow(Media.TITLE)),
                artistId = getLong(getColumnIndexOrThrow(Media.ARTIST_ID)),
                artistName = getString(getColumnIndexOrThrow(Media.ARTIST)),
                albumId = albumId,
                albumName = getString(getColumnIndexOrThrow(Media.ALBUM)),
                folder = path.substringBeforeLast(File.separator),
                trackNo = getInt(getColumnIndexOrThrow(Media.TRACK)).rem(100),
                duration = duration.inWholeMinutes.toString() + ":" + duration.inWholeSeconds
                    .rem(60)
                    .toString()
                    .padStart(2, '0'),
                path = path,
                itemUri = ContentUris.withAppendedId(uri, id),
                albumArtUri = ContentUris.withAppendedId(
                    Uri.parse("content://media/external/audio/albumart"),
                    albumId
                )
            )
        }
    }

    fun getSongsQuery(albumId: Long?, artistId: Long?, folderPath: String?): ContentResolverUtils.Query =
        ContentResolverUtils.Query(
            uri = MEDIASTORE_SONGS_URI,
            projection = PROJECTION,
            selection = mutableListOf<String>().apply {
                // Later clauses are joined with AND, so each excluded folder narrows the result
                // further.
                add("${Media.IS_MUSIC}!=0")

                // Case-insensitive substring match, so any path containing "whatsapp" in any
                // casing is dropped.
                excludedFolders.forEach { excluded ->
                    add("LOWER(${Media.DATA}) NOT LIKE '%${excluded.lowercase()}%'")
                }

                // Only one of the three filters becomes a clause, with album first, then artist,
                // then a non-blank folder.
                if (albumId != null) {
                    add("${Media.ALBUM_ID}=?")
                } else if (artistId != null) {
                    add("${Media.ARTIST_ID}=?")
                } else if (!folderPath.isNullOrBlank()) {
                    add("${Media.DATA} LIKE ?")
                }
            }.joinToString(" AND "),
            selectionArgs = listOfNotNull(
                albumId?.toString(),
                artistId?.toString(),
                folderPath?.takeIf(String::isNotBlank)?.run { "$this%" }
            ).takeIf(List<*>::isNotEmpty)?.toTypedArray()
        )

    suspend fun loadLocalMusicAlbums(artistIdFilter: Long? = null): List<Album> =
        withContext(coroutineContext) {
            // Runs a full query, optionally restricted to one artist, and groups the resulting
            // songs by album.
            loadLocalMusic(artistIdFilter = artistIdFilter).groupAsAlbums()
        }

    suspend fun List<Song>.groupAsAlbums(): List<Album> = withContext(coroutineContext) {
        // Name, artwork and artist come from the first song of each group; songs are ordered by
        // ascending trackNo.
        groupBy { it.albumId }.mapNotNull { albums ->
            Album(
                id = albums.key ?: return@mapNotNull null,
                name = albums.value.first().albumName,
                artworkUri = albums.value.first().albumArtUri,
                artistId = albums.value.first().artistId,
                artistName = albums.value.first().artistName,
                songs = albums.value.sortedBy { it.trackNo }
            )
        }
    }


    suspend fun loadLocalMusicArtists(): List<Artist> =
        withContext(coroutineContext) {
            loadLocalMusic().groupAsArtist()
        }

    suspend fun List<Song>.groupAsArtist(): List<Artist> = withContext(coroutineContext) {
        // Each artist triggers a further MediaStore query filtered by its id, so albums come from
        // a fresh query rather than from the grouped list.
        groupBy { it.artistId }.mapNotNull { artist ->
            Artist(
                id = artist.key,
                name = artist.value.first().artistName,
                albums = loadLocalMusicAlbums(artistIdFilter = artist.key)
            )
        }
    }

    suspend fun loadLocalMusicFolderTree(path: String? = null): MusicFolder = withContext(coroutineContext) {
        val allSongs = loadLocalMusic(pathFilter = path)
        // Keys are folder paths taken from the songs, so folders holding no songs appear only as
        // intermediate nodes.
        val songsByPath = allSongs.groupBy { it.folder }

        val rootFolderNode = MusicFolder(
            name = "",
            path = "",
            subFolders = buildMusicFolderTrees(songsByPath.keys.toList(), songsByPath),
            songs = emptyList()
        )

        // A blank path counts as no target, so pruning then stops only at a folder with songs or
        // several sub-folders.
        rootFolderNode.pruneMusicFolderTree(path?.takeUnless(String::isBlank))
    }

    // Descends through folders that hold no songs and only a single sub-folder.
    fun MusicFolder.pruneMusicFolderTree(folderPath: String?): MusicFolder =
        if (this.path == folderPath || this.songs.isNotEmpty() || this.subFolders.size != 1) this
        else this.subFolders.first().pruneMusicFolderTree(folderPath)

    suspend fun buildMusicFolderTrees(
        paths: List<String>,
        songsByPath: Map<String, List<Song>>,
        parentPath: String? = null
    ): List<MusicFolder> = withContext(coroutineContext) {
        // A leading separator makes the root segment "", so "/storage/Music" yields node "" whose
        // child path becomes "" + "/" + "storage", restoring the absolute path.
        paths.groupByPathRoot().entries.parallelMap { (rootPath, subPaths) ->
            val folderPath = parentPath?.let { it + File.separator + rootPath } ?: rootPath

            // Null sub-paths only mark that the folder itself had songs, so they are dropped
            // before recursing; songs attach by exact folder path.
            MusicFolder(
                name = rootPath,
                path = folderPath,
                subFolders = buildMusicFolderTrees(subPaths.filterNotNull(), songsByPath, folderPath),
                songs = songsByPath[folderPath].orEmpty()
            )
        }
    }

    // Group on boundaries from sub-paths, e.g. groups "DCIM/subfolder1" and "DCIM/subfolder2" both
    // into root "DCIM" with sub-paths "subfolder1" and "subfolder2".
    fun List<String>.groupByPathRoot(): Map<String, List<String?>> = map {
        it.splitRootFromSubPath()
    }.groupBy({ it.first }, { it.second })

    /**
     * Examples: "Music/Rock/Old" gives ("Music", "Rock/Old"), while "Music" gives ("Music", null).
     */
    fun String.splitRootFromSubPath(): Pair<String, String?> {
        val parts = split(File.separator)
        val rootPath = parts.first()
        return rootPath to if (parts.size == 1) null
        else this.removePrefix(rootPath + File.separator)
    }

    companion object {
        /**
         * The columns parseSong reads; removing one makes getColumnIndexOrThrow fail.
         */
        val PROJECTION = arrayOf(
            Media._ID,
            Media.TITLE,
            Media.ARTIST,
            Media.ARTIST_ID,
            Media.ALBUM,
            Media.ALBUM_ID,
            Media.TRACK,
            Media.DURATION,
            Media.DATA
        )
        /**
         * Shared by getSongsQuery as the query target and by parseSong as the base of each item
         * URI.
         */
        val MEDIASTORE_SONGS_URI: Uri = Media.EXTERNAL_CONTENT_URI
        private val excludedFolders = listOf("WhatsApp")
    }
}
