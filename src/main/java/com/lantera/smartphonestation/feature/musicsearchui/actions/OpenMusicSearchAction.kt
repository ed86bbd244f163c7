/*
 * Executing this action on an activity puts a new music search host fragment in place of the
 * current screen; TAG and the home app code go to ACommonAction.
 */
package com.lantera.smartphonestation.feature.musicsearchui.actions

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.feature.musicsearchui.view.MusicSearchNavHostFragment

/**
 * Opens the music library: the home app HP_17.
 */
class OpenMusicSearchAction() : ACommonAction(TAG, "HP_17") {
    companion object {
        const val TAG = "OpenMusicSearchAction"
    }

    override suspend fun execute(activity: FragmentActivity) {
        // A new host instance is built on each execution.
        activity.replaceFragment(MusicSearchNavHostFragment.newInstance(), MusicSearchNavHostFragment.TAG, true)
    }
}
