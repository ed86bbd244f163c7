package com.lantera.smartphonestation.feature.musicsearchui.model

/**
 * An entry of the music search menu that a content provider offers (all artists, albums, songs,
 * folders, playlists).
 */
interface Action
