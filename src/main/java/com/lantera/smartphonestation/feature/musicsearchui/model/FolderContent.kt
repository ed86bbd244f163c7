package com.lantera.smartphonestation.feature.musicsearchui.model

/**
 * One entry of a folder listing: a sub-[Folder] or a [Song].
 */
sealed interface FolderContent
