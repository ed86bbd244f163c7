/*
 * Action that opens the permission tutorial for a given list of permission infos. The list is
 * fixed when the action is constructed and handed unchanged to
 * PermissionTutorialFragment.newInstance on each execute, under PermissionTutorialFragment.TAG.
 */
package com.lantera.smartphonestation.view.actions

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.view.tutorial.PermissionTutorialFragment
import com.lantera.smartphonestation.view.tutorial.modelview.PermissionTutorialInfoModelView

/**
 * Opens the permission tutorial, which explains each permission of [permissionTutorialInfoList].
 */
class OpenTutorialPermissionAction(
    private val permissionTutorialInfoList: List<PermissionTutorialInfoModelView>,
) : ACommonAction(TAG, TAG) {
    companion object {
        const val TAG = "OpenTutorialPermissionAction"
    }

    /**
     * The same list instance reaches every fragment this action opens, so a list changed after
     * construction shows up in later openings.
     */
    override suspend fun execute(activity: FragmentActivity) {
        activity.replaceFragment(
            PermissionTutorialFragment.newInstance(permissionTutorialInfoList),
            PermissionTutorialFragment.TAG,
            true,
        )
    }
}
