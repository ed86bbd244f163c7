/*
 * Keeps the tab title colors and accessibility state of BPPagerFragment's tab strip in step with
 * the selection, and reports each selection for analytics. A selected title turns deepGrey and an
 * unselected one turns mediumGrey, matching the colors first set in setupViewPagerAndTabs.
 */
package com.zaldetra.global.myuconnect.fragment.telvibex

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.android.material.tabs.TabLayout
import app.util2.DrawableUtils
import app.util2.updateTabAccessibility

internal class TabSelectionListener (
    private val layout: TabLayout,
    private val fragment: BPPagerFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<LocalizedTextView>(R.id.tab_info_title)?.apply {
            setTextColor(DrawableUtils.getColor(context, R.color.mediumGrey))
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) = Unit

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Uses the layout's selected position, not the tab argument, and still runs when tab is
        // null.
        layout.updateTabAccessibility(layout.selectedTabPosition)
        tab?.customView?.findViewById<LocalizedTextView>(R.id.tab_info_title)?.apply {
            setTextColor(DrawableUtils.getColor(context, R.color.deepGrey))
        }

        // Reads the page index from the pager and uses 0 when the pager is null.
        fragment.trackTabBarChange(fragment.bpViewpager?.currentItem ?: 0)
    }
}
