package com.lantera.smartphonestation.feature.localmusic.model

/**
 * A folder of the phone's own music: its sub-folders and the songs right in it.
 */
data class MusicFolder(
    val name: String,
    val path: String,
    val subFolders: List<MusicFolder>,
    val songs: List<Song>,
) {
    /** A song as an entry of its folder's [content]. */
    data class File(val song: Song)

    /** The sub-folders ([MusicFolder]) first, then the songs ([File]). */
    val content: List<Any>
        get() = subFolders + songs.map(::File)
}
