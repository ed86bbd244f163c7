/*
 * Shows the clock by inflating its bound layout into a new FrameLayout, which the toolbar then
 * adds to a slot.
 */
package com.lantera.smartphonestation.core.view.widgets.toolbar.modules

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lantera.smartphonestation.core.databinding.SpsViewToolbarModuleClockBinding
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar

/** The current time. */
class ClockToolbarModule : AToolbarModule() {

    override fun createView(toolbar: CustomToolbar): View {
        val container = FrameLayout(toolbar.context)
        // The two-argument inflate puts the layout inside the container, so the container is
        // returned.
        SpsViewToolbarModuleClockBinding.inflate(LayoutInflater.from(toolbar.context), container)
        return container
    }
}
