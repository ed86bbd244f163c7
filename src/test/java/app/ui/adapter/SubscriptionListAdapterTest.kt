/*
 * Checks how SubscriptionListAdapter lays out a list of plans. With more than two plans, only the
 * first two show as cells followed by a view-more row, while every plan stays in currentList. The
 * first test reads view types and titles for 4, 3 and 2 plans. The second taps the view-more row
 * twice and waits for each new list to be applied. Both click listeners throw, so a tap that
 * reached a plan would fail the test.
 */
package app.ui.adapter

import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import app.ui.adapter.SubscriptionListAdapter.SubscriptionListViewType
import com.zaldetra.global.myuconnect.application.RunningFcaApplication
import com.zaldetra.global.myuconnect.databinding.SubscriptionsViewMoreItemBinding
import com.zaldetra.global.myuconnect.model.subscriptions.SubscriptionListViewItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The subscriptions screen shows a long list as its first two entries and a "view more" row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionListAdapterTest {
    /**
     * View types are compared by ordinal, which is what getItemViewType returns.
     */
    private val cell = SubscriptionListViewType.CELL.ordinal
    private val toggle = SubscriptionListViewType.VIEWMORE.ordinal

    /** The rows the list shows (view type and title) for [plans] subscriptions. */
    private fun rowsFor(plans: Int): List<Pair<Int, String?>> {
        val adapter = SubscriptionListAdapter(object : SubscriptionListAdapter.OnSubscriptionClickListener {
            override fun onSubscriptionClick(title: String?) = throw AssertionError("no row was tapped")
        })
        adapter.submitList((1..plans).map { SubscriptionListViewItem(title = "plan$it") }.toMutableList())
        // For 4 plans the list holds 5 items: the 4 plans plus one view-more item, although only 3
        // rows show. For 2 plans it holds 2 items and no extra.
        assertEquals("the hidden plans stay in the list", plans + if (plans > 2) 1 else 0, adapter.currentList.size)
        // Walks itemCount, not currentList.size, so plans hidden behind the toggle do not appear
        // in the result.
        return (0 until adapter.itemCount).map { adapter.getItemViewType(it) to adapter.currentList[it].title }
    }

    @Test
    fun moreThanTwoSubscriptionsCollapseBehindAToggleRow() {
        assertEquals(listOf(cell to "plan1", cell to "plan2", toggle to null), rowsFor(4))
        assertEquals(listOf(cell to "plan1", cell to "plan2", toggle to null), rowsFor(3))
        assertEquals(listOf(cell to "plan1", cell to "plan2"), rowsFor(2))
    }

    @Test
    fun theToggleRowExpandsTheCollapsedListAndCollapsesItAgain() {
        // the rows' view helpers read the running FcaApplication
        RunningFcaApplication.start()
        val adapter = SubscriptionListAdapter(object : SubscriptionListAdapter.OnSubscriptionClickListener {
            override fun onSubscriptionClick(title: String?) = throw AssertionError("no plan was tapped")
        })
        adapter.submitList((1..4).map { SubscriptionListViewItem(title = "plan$it") }.toMutableList())
        // Binds a fresh view-more holder to the last row and clicks it. It then polls up to 200
        // times, 10 ms apart, idling the main looper each time, until currentList is a different
        // object. After about 2 s it stops, and the assertion sees whatever list is current.
        val tapToggleRow = {
            val before = adapter.currentList
            val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), toggle)
            adapter.onBindViewHolder(holder, adapter.itemCount - 1)
            (holder.binding as SubscriptionsViewMoreItemBinding).viewMoreTv.performClick()
            // the new list is diffed off the main thread and handed to it
            repeat(200) { if (adapter.currentList === before) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
            (0 until adapter.itemCount).map { adapter.getItemViewType(it) to adapter.currentList[it].title }
        }
        // The first tap expands to all four plans with the toggle row still last. The second tap
        // collapses back to two plans.
        assertEquals((1..4).map { cell to "plan$it" } + (toggle to null), tapToggleRow())
        assertEquals(listOf(cell to "plan1", cell to "plan2", toggle to null), tapToggleRow())
        // Both taps leave 5 items in currentList; only the rows shown change.
        assertEquals(5, adapter.currentList.size)
        RunningFcaApplication.stop()
    }
}
