package com.lantera.smartphonestation.feature.musicsearchui.view.actions

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.base.extensions.view.removeFragment
import com.lantera.smartphonestation.feature.musicsearchui.view.PlaylistFolderSelectionFragment

/**
 * Makes sure a playlist folder is chosen: shows [PlaylistFolderSelectionFragment] over [activity],
 * which asks for the folder when none is stored yet (or always, with requireSelection), and passes
 * its outcome to [onResult] once it is removed again.
 */
object SelectPlaylistFolder {
    operator fun invoke(activity: FragmentActivity, requireSelection: Boolean, onResult: (Boolean) -> Unit) {
        val fragment = PlaylistFolderSelectionFragment.newInstance(requireSelection).apply {
            permissionRequestResultListener = { isSuccess ->
                activity.removeFragment(PlaylistFolderSelectionFragment.TAG)
                onResult(isSuccess)
            }
        }
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, PlaylistFolderSelectionFragment.TAG)
            .commit()
    }
}
