/*
 * Action labelled ME_18 that opens the sound volume tutorial, passing a fresh
 * SoundVolumeTutorialFragment to replaceFragment under its class name as a literal tag.
 */
package com.lantera.smartphonestation.view.actions

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.view.tutorial.SoundVolumeTutorialFragment

/**
 * Opens the sound volume tutorial.
 */
class OpenTutorialSoundVolumeAction() : ACommonAction(TAG, "ME_18") {
    companion object {
        const val TAG = "OpenTutorialSoundVolumeAction"
    }

    /**
     * A new fragment instance is made per execute, with the same flag used by the other tutorial
     * actions.
     */
    override suspend fun execute(activity: FragmentActivity) {
        activity.replaceFragment(SoundVolumeTutorialFragment.newInstance(), "SoundVolumeTutorialFragment", true)
    }
}
