package com.lantera.smartphonestation.view.route

import com.lantera.smartphonestation.BuildConfig

/**
 * Routes to the home screen like [HomePageRouteAction]; the activity first warns the user when the
 * home screen is already shown.
 */
class HomePageRouteWarningAction : HomePageRouteAction() {

    override fun isValid(route: String): Boolean = route == BuildConfig.ROUTE_ACTION_OPEN_HOME_WARNING
}
