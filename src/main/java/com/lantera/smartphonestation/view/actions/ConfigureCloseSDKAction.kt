/*
 * Defines an action that closes the current screen by finishing the activity it is given, and
 * shows the home icon attribute as its icon.
 */
package com.lantera.smartphonestation.view.actions

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.model.ImageBundle

internal class ConfigureCloseSDKAction() : ACommonAction(ConfigureCloseSDKAction.TAG, "ME_169") {
    companion object {
        const val TAG = "CloseSDKAction"
    }

    override suspend fun getIconImageBundle(context: Context): ImageBundle = ImageBundle.from(R.attr.sps_icHome)

    override suspend fun execute(activity: FragmentActivity) {
        // finish() ends the whole activity, so every page hosted in it closes with it.
        activity.finish()
    }
}
