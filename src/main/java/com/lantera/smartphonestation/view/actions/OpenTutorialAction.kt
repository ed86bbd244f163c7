package com.lantera.smartphonestation.view.actions

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.view.tutorial.TutorialFragment

/**
 * Opens the list of tutorials, made of the use case orchestrator's tutorial actions.
 */
class OpenTutorialAction() : ACommonAction(TAG, TAG) {
    companion object {
        const val TAG = "OpenTutorialAction"
    }

    override suspend fun execute(activity: FragmentActivity) {
        activity.replaceFragment(TutorialFragment.newInstance(), TutorialFragment.TAG, true)
    }
}
