package com.lantera.smartphonestation.core.base.interfaces

import androidx.fragment.app.FragmentActivity

/**
 * What the SDK does for a route it is opened with (for example from a notification or the menu).
 */
interface IRouteAction {
    fun isValid(route: String): Boolean

    suspend fun execute(activity: FragmentActivity)
}
