package com.lantera.smartphonestation.feature.localmusic.model

/**
 * The root folder of a scanned tree; the scan fills its content and the playlists found anywhere
 * in the tree.
 */
class LocalTreeRoot(override val name: String) : ILocalFolder {
    override val subFolders: MutableList<LocalFolder> = mutableListOf()
    override val audioFiles: MutableList<LocalFile> = mutableListOf()
    val allPlaylists: MutableList<LocalFile> = mutableListOf()
}
