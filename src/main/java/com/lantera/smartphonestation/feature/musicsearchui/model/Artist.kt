package com.lantera.smartphonestation.feature.musicsearchui.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * An artist as the music search shows it; the counts are null when the provider does not know
 * them. [data] is the provider's own item.
 */
@Parcelize
data class Artist<T>(
    val id: String,
    val name: String?,
    val coverUrl: String?,
    val albumsCount: Int?,
    val songsCount: Int?,
    val data: @RawValue T,
) : Parcelable
