/*
 * Maps the reconnection-screen route to a call on the AUseCaseOrchestrator looked up from Koin's
 * root scope, handing it the activity.
 */
package com.lantera.smartphonestation.view.route

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.interfaces.IRouteAction

class ShowReconnectionPageRouteAction : IRouteAction {
    /**
     * Only an exact match of the whole string is accepted, with no prefix or query handling.
     */
    override fun isValid(route: String): Boolean =
        route == "internal_lantera://www.internal.route/open/screen/reconnection"

    override suspend fun execute(activity: FragmentActivity) {
        // Resolved from the Koin root scope; a missing definition leaves the page unshown.
        val useCaseOrchestrator = runCatching<AUseCaseOrchestrator> {
            SpsKoinContext.koin.scopeRegistry.rootScope
                .get(AUseCaseOrchestrator::class, null, null)
        }.getOrNull()

        useCaseOrchestrator?.showReconnectionPage(activity)
    }
}
