package com.lantera.smartphonestation.feature.musicsearchui.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * A playlist as the music search shows it; [source] is the provider's own playlist.
 */
@Parcelize
data class Playlist<T>(
    val id: String,
    private val name: String,
    val coverUrl: String?,
    val source: @RawValue T,
) : Parcelable {
    fun getName(): String = name
}
