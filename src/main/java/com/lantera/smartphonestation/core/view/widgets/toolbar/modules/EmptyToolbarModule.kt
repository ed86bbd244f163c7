/*
 * Fills a slot with a blank view, so setUp does not give that slot a default module.
 */
package com.lantera.smartphonestation.core.view.widgets.toolbar.modules

import android.view.View
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar

/** Keeps a slot empty. */
class EmptyToolbarModule : AToolbarModule() {

    override fun createView(toolbar: CustomToolbar): View = View(toolbar.context)
}
