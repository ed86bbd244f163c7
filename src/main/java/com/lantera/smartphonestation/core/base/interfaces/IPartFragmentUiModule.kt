package com.lantera.smartphonestation.core.base.interfaces

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment

/**
 * A block of a screen (such as a part of the home page) that adds its own view to the screen's
 * container and lives as long as the screen's view.
 */
interface IPartFragmentUiModule {

    /**
     * Inflates the block into [container] and returns its root view.
     */
    fun addViewToContainer(container: LinearLayout): View

    /**
     * Starts the block for [fragment], once its view is added.
     */
    fun init(fragment: Fragment)

    /**
     * Releases the block when the screen's view goes.
     */
    fun destroy()
}
