package com.lantera.smartphonestation.feature.localmusic.model

/**
 * A folder below the root of a scanned tree; the scan fills its content.
 */
class LocalFolder(
    override val name: String,
    val parent: ILocalFolder,
) : ILocalFolder {
    override val subFolders: MutableList<LocalFolder> = mutableListOf()
    override val audioFiles: MutableList<LocalFile> = mutableListOf()
}
