package com.lantera.smartphonestation.feature.musicsearchui.view.actions

import androidx.fragment.app.FragmentActivity

/**
 * Asks for what reading the local playlists needs: their songs come from the phone's audio files,
 * so it is the read permission of [AskForReadStoragePermission].
 */
object PlaylistReadPermission {
    operator fun invoke(activity: FragmentActivity, onResult: (Boolean) -> Unit) =
        AskForReadStoragePermission(activity, onResult)
}
