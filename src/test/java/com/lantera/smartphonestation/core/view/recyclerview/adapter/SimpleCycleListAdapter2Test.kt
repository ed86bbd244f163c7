/*
 * Checks how SimpleCycleListAdapter2 maps tabs to pager pages in an endless cycle, where a page
 * shows the tab at its number modulo the tab count; with 10 tabs page 1007 shows tab 7.
 * findNearestPosition starts from the pager's current page and returns the page of the wanted tab
 * that takes the fewest steps, going forward on a tie. A direction of -1 or 1 instead returns the
 * nearest such page on that side only.
 */
package com.lantera.smartphonestation.core.view.recyclerview.adapter

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The endless tab carousel turns to a tab the short way round, or the way its arrow asked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SimpleCycleListAdapter2Test {
    private object SameText : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }

    /** The tab group's pager adapter in its plainest form: a page per tab, repeated. */
    private class Tabs : SimpleCycleListAdapter2<String, RecyclerView.ViewHolder>(SameText) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.tag = getItem(position)
        }
    }

    /**
     * Ten tabs, so with pages near 1000, page 998 shows tab 8 and page 1010 shows tab 0.
     */
    private val tabs = Tabs().apply { submitList((0 until 10).map { "tab$it" }) }
    private val pager = ViewPager2(RuntimeEnvironment.getApplication()).apply { adapter = tabs }

    /** The page the pager turns to from page [from] to show tab [tab]. */
    private fun turn(from: Int, tab: Int, direction: Int = 0): Int {
        // Without smooth scrolling the current page is set at once, before findNearestPosition
        // reads it.
        pager.setCurrentItem(from, false)
        // Every returned page is also checked to show the wanted tab.
        return tabs.findNearestPosition(tab, pager, direction).also { assertEquals("tab$tab", tabs.getItem(it)) }
    }

    @Test
    fun aTabIsReachedTheShortWayAndHalfWayRoundGoesForward() {
        // From 1001, tab 3 is 2 steps forward against 8 back; tab 8 is 3 back at 998 against 7
        // forward; tab 6 is 5 either way and goes forward to 1006.
        assertEquals(1003, turn(1001, 3))
        assertEquals(998, turn(1001, 8))
        assertEquals(1006, turn(1001, 6))
        // From 1006, tab 1 is 5 steps either way, so the tie again goes forward, to 1011.
        assertEquals(1011, turn(1006, 1))
        assertEquals(7, tabs.getRealPosition(1007))
    }

    @Test
    fun withAnOddCountTwoTabsBackIsTheShortWay() {
        val five = Tabs().apply { submitList((0 until 5).map { "tab$it" }) }
        pager.adapter = five
        pager.setCurrentItem(1003, false)
        // With 5 tabs, from 1003 (tab 3), tab 1 is 2 steps back at 1001 against 3 forward at 1006.
        assertEquals(1001, five.findNearestPosition(1, pager))
    }

    @Test
    fun anArrowTurnsOnlyItsOwnWay() {
        assertEquals(998, turn(1001, 8, direction = -1))
        // Backward from 1001, tab 4 is 7 steps back at 994, although 3 steps forward would be
        // shorter.
        assertEquals(994, turn(1001, 4, direction = -1))
        assertEquals(1010, turn(1009, 0, direction = 1))
        // Forward from 1009, tab 2 is 3 steps ahead at 1012.
        assertEquals(1012, turn(1009, 2, direction = 1))
    }
}
