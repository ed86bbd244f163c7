package com.lantera.smartphonestation.feature.localmusic.model

import android.net.Uri

/**
 * A file of a folder tree the user gave access to (Storage Access Framework).
 *
 * @property uri the file's document
 */
class LocalFile(
    val uri: Uri,
    val nameWithExtension: String,
    val parent: ILocalFolder,
)
