package com.lantera.smartphonestation.feature.localmusic.model

/**
 * A folder of a folder tree the user gave access to (Storage Access Framework).
 */
interface ILocalFolder {
    val name: String
    val subFolders: List<LocalFolder>
    val audioFiles: List<LocalFile>
}
