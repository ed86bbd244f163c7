/*
 * Opens the music library when the route equals BuildConfig.ROUTE_ACTION_OPEN_LIBRARY exactly.
 * execute runs a new OpenMusicSearchAction with the activity and waits for it to finish.
 */
package com.lantera.smartphonestation.view.route

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.BuildConfig
import com.lantera.smartphonestation.core.base.interfaces.IRouteAction
import com.lantera.smartphonestation.feature.musicsearchui.actions.OpenMusicSearchAction

/**
 * Routes to the music library as its home app opens it.
 */
class LibraryRouteAction : IRouteAction {

    override fun isValid(route: String): Boolean = route == BuildConfig.ROUTE_ACTION_OPEN_LIBRARY

    override suspend fun execute(activity: FragmentActivity) {
        OpenMusicSearchAction().execute(activity)
    }
}
