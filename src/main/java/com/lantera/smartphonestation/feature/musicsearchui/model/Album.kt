package com.lantera.smartphonestation.feature.musicsearchui.model

/**
 * An album as the music search shows it; [data] is the provider's own item.
 */
data class Album<T>(
    val id: String,
    val name: String?,
    val artist: String?,
    val coverUrl: String?,
    val data: T,
)
