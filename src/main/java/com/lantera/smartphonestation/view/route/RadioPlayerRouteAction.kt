/*
 * Opens the web radio when the route equals BuildConfig.ROUTE_ACTION_OPEN_RADIO exactly. execute
 * runs a new OpenRadioPlayerWebAction with the activity and waits for it to finish.
 */
package com.lantera.smartphonestation.view.route

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.BuildConfig
import com.lantera.smartphonestation.core.base.interfaces.IRouteAction
import com.lantera.smartphonestation.feature.radioplayerweb.view.actions.OpenRadioPlayerWebAction

/**
 * Routes to the web radio as its home app opens it.
 */
class RadioPlayerRouteAction : IRouteAction {

    override fun isValid(route: String): Boolean = route == BuildConfig.ROUTE_ACTION_OPEN_RADIO

    override suspend fun execute(activity: FragmentActivity) {
        OpenRadioPlayerWebAction().execute(activity)
    }
}
