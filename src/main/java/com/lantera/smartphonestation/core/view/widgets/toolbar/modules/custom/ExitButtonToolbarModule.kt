package com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom

import android.app.Activity
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.ImageButtonToolbarModule

/** The close button: reports "ExitButtonToolbarModule" (the id its screens match) and leaves the SDK's activity. */
class ExitButtonToolbarModule : ImageButtonToolbarModule(R.attr.sps_icClose, ACTION_ID, color = R.attr.sps_navBarIconColor) {

    override fun onPressed(toolbar: CustomToolbar) {
        super.onPressed(toolbar)
        (toolbar.context as? Activity)?.finish()
    }

    companion object {
        const val ACTION_ID = "ExitButtonToolbarModule"
    }
}
