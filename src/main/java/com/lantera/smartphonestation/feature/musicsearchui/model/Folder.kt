package com.lantera.smartphonestation.feature.musicsearchui.model

/**
 * A folder of a folder listing; [data] is the provider's own item, which it needs to list the
 * folder's content.
 */
data class Folder<T>(
    val id: String,
    val name: String?,
    val coverUrl: String?,
    val data: T,
) : FolderContent
