package app.ui.adapter

import android.app.Application
import app.ui.adapter.SubscriptionListAdapter.SubscriptionListViewType
import com.zaldetra.global.myuconnect.model.subscriptions.SubscriptionListViewItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The subscriptions screen shows a long list as its first two entries and a "view more" row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionListAdapterTest {
    private val cell = SubscriptionListViewType.CELL.ordinal
    private val toggle = SubscriptionListViewType.VIEWMORE.ordinal

    /** The rows the list shows (view type and title) for [plans] subscriptions. */
    private fun rowsFor(plans: Int): List<Pair<Int, String?>> {
        val adapter = SubscriptionListAdapter(object : SubscriptionListAdapter.OnSubscriptionClickListener {
            override fun onSubscriptionClick(title: String?) = throw AssertionError("no row was tapped")
        })
        adapter.submitList((1..plans).map { SubscriptionListViewItem(title = "plan$it") }.toMutableList())
        assertEquals("the hidden plans stay in the list", plans + if (plans > 2) 1 else 0, adapter.currentList.size)
        return (0 until adapter.itemCount).map { adapter.getItemViewType(it) to adapter.currentList[it].title }
    }

    @Test
    fun moreThanTwoSubscriptionsCollapseBehindAToggleRow() {
        assertEquals(listOf(cell to "plan1", cell to "plan2", toggle to null), rowsFor(4))
        assertEquals(listOf(cell to "plan1", cell to "plan2", toggle to null), rowsFor(3))
        assertEquals(listOf(cell to "plan1", cell to "plan2"), rowsFor(2))
    }
}
