package com.lantera.smartphonestation.core.view.widgets.toolbar.modules

import android.view.View
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar

/**
 * What a slot of the [CustomToolbar] shows.
 */
abstract class AToolbarModule {

    abstract fun createView(toolbar: CustomToolbar): View

    /** Called once the module's view is in the toolbar. */
    open fun onViewCreated(view: View) {}
}
