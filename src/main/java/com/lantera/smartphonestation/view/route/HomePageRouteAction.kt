/*
 * Handles the home-screen route. isValid accepts one exact route string. When the current fragment
 * is not a HomeFragment, execute clears any back stack and puts a new HomeFragment in place under
 * the tag "HomeFragment".
 */
package com.lantera.smartphonestation.view.route

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.lantera.smartphonestation.core.base.extensions.view.getCurrentFragment
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.base.interfaces.IRouteAction
import com.lantera.smartphonestation.view.home.HomeFragment

open class HomePageRouteAction : IRouteAction {

    override fun isValid(route: String): Boolean =
        route == "internal_lantera://www.internal.route/open/screen/home"

    override suspend fun execute(activity: FragmentActivity) {
        val sourceFragment = activity.getCurrentFragment()

        // When home is already shown, execute does nothing, so repeating the route neither
        // recreates nor stacks it.
        val isNotHome = sourceFragment !is HomeFragment

        if (isNotHome) {

            if (activity.supportFragmentManager.backStackEntryCount > 0) {
                // commitNow clears the primary navigation fragment at once, so that change is in
                // place before the pop below is requested.
                if (activity.supportFragmentManager.primaryNavigationFragment != null) {
                    activity.supportFragmentManager.beginTransaction()
                        .setPrimaryNavigationFragment(null)
                        .commitNow()
                }
                // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry, and
                // popBackStack only enqueues the pop rather than running it at once.
                activity.supportFragmentManager.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }

            val targetFragment =
                HomeFragment.newInstance()

            activity.replaceFragment(targetFragment, "HomeFragment")
        }


    }

}
