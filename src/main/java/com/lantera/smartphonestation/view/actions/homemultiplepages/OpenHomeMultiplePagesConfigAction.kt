/*
 * Defines a home button action that opens the multiple-pages configuration page, using the
 * customize icon attribute. The page opening is passed as the callback to the drive-mode warning
 * check.
 */
package com.lantera.smartphonestation.view.actions.homemultiplepages

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.abstracts.AHomeButtonAction
import com.lantera.smartphonestation.core.model.ImageBundle
import com.lantera.smartphonestation.core.view.dialog.DialogUiManager
import com.lantera.smartphonestation.core.view.dialog.extensions.checkDriveModeWarning

internal class OpenHomeMultiplePagesConfigAction() : AHomeButtonAction("OpenHomeMultiplePagesConfigAction", "HP_18") {
    override suspend fun getIconImageBundle(context: Context): ImageBundle = ImageBundle.from(R.attr.sps_icCustomize)

    override suspend fun execute(activity: FragmentActivity) {
        DialogUiManager.checkDriveModeWarning(
            activity,
        ) {
            // Runs only when checkDriveModeWarning invokes this lambda; it wraps the activity in a
            // new Navigation and opens a fresh MainPage.
            Navigation(activity).openPage(MainPage())
        }
    }
}
