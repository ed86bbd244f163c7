package com.lantera.smartphonestation.feature.musicsearchui.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * An album as the music search shows it; [data] is the provider's own item.
 */
@Parcelize
data class Album<T>(
    val id: String,
    val name: String?,
    val artist: String?,
    val coverUrl: String?,
    val data: @RawValue T,
) : Parcelable
