/*
 * The toolbar's back arrow. Pressing it first reports its action id through the toolbar. Unless
 * handleBack is turned off, it then goes back through the activity's back dispatcher.
 */
package com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom

import androidx.activity.ComponentActivity
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.ImageButtonToolbarModule

/**
 * The back arrow: reports "back_button_toolbar_module" and, when [handleBack] is true, also goes
 * back in the activity.
 */
class BackButtonToolbarModule(
    private val handleBack: Boolean = true,
) : ImageButtonToolbarModule(R.attr.sps_icBack, ACTION_ID, color = R.attr.sps_navBarIconColor) {

    override fun onPressed(toolbar: CustomToolbar) {
        // The listener hears of the press before navigation starts. If the toolbar's context is
        // not a ComponentActivity, the cast gives null and nothing navigates.
        super.onPressed(toolbar)
        if (handleBack) {
            (toolbar.context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    companion object {
        /**
         * Listeners compare against this id to recognise a back press.
         */
        const val ACTION_ID = "back_button_toolbar_module"
    }
}
