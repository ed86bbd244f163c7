package com.lantera.smartphonestation.view.route

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.BuildConfig
import com.lantera.smartphonestation.core.base.interfaces.IRouteAction
import com.lantera.smartphonestation.view.actions.OpenRadioTunerAction

/**
 * Routes to the radio tuner as its home app opens it.
 */
class TunerRouteAction : IRouteAction {

    override fun isValid(route: String): Boolean = route == BuildConfig.ROUTE_ACTION_OPEN_TUNER

    override suspend fun execute(activity: FragmentActivity) {
        OpenRadioTunerAction().execute(activity)
    }
}
