package com.lantera.smartphonestation.view.route

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.BuildConfig
import com.lantera.smartphonestation.core.base.extensions.view.getCurrentFragment
import com.lantera.smartphonestation.core.base.interfaces.IRouteAction

/** Opens the SDK without naming a page: the screen already shown stays, and with none the home is shown. */
class OpenSdkRouteAction : IRouteAction {

    override fun isValid(route: String): Boolean = route == BuildConfig.ROUTE_ACTION_OPEN_SDK

    override suspend fun execute(activity: FragmentActivity) {
        if (activity.getCurrentFragment() == null) {
            HomePageRouteAction().execute(activity)
        }
    }
}
