package com.lantera.smartphonestation.feature.musicsearchui.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * A folder of a folder listing; [data] is the provider's own item, which it needs to list the
 * folder's content.
 */
@Parcelize
data class Folder<T>(
    val id: String,
    val name: String?,
    val coverUrl: String?,
    val data: @RawValue T,
) : FolderContent, Parcelable
