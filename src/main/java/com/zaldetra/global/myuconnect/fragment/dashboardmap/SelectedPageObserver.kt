/*
 * Chooses work from the pager's current page. It looks up the fragment class at the current index
 * in the adapter's list. The location page observes view model state, and the TorreRel page runs
 * the coroutine helper. Any other class, or an out-of-range index where getOrNull gives null, does
 * nothing.
 */
package com.zaldetra.global.myuconnect.fragment.dashboardmap

import app.dashboard.location.DashboardLocationFragment
import app.dashboard.location.TorreRelFragment

// Runs the work that belongs to the page currently shown in the pager
suspend fun observeSelectedPage(fragment: DashboardMapFragment) {
    val pagerAdapter = DashboardMapFragment.getPagerAdapter(fragment)
    val position = pagerAdapter.fragmentClasses.getOrNull(DashboardMapFragment.getBindingOf(fragment).pager.currentItem)
    if (position==DashboardLocationFragment::class.java) {
        DashboardMapFragment.observeViewModelStateFrom(fragment)
        return
    }
    if (position==TorreRelFragment::class.java) {
        DashboardMapFragment.runInCoroutineScopeFrom(fragment)
        return
    }
}
