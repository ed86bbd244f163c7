package app.ui

import android.app.Application
import android.view.View
import app.ui.adapter.TripReportAdapter
import app.ui.adapter2.EmptyAwareRecyclerAdapter
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toDomain
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportV2DataEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** What the app's lists do with their rows: trip pages, removable items, calendar days. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ListAdaptersTest {

    @Test
    fun aTripWhoseFlagsOrCostChangeIsBoundAgain() {
        val trip = TripReportV2DataEntity(tripId = "t1", startTime = 1_000L).toDomain()
        val same = TripReportAdapter.diffCallback
        assertTrue(same.areContentsTheSame(trip, trip.copy()))
        assertFalse(same.areContentsTheSame(trip, trip.copy(isFavouriteTrip = true)))
        assertFalse(same.areContentsTheSame(trip, trip.copy(isBusinessTrip = true)))
        assertFalse(same.areContentsTheSame(trip, trip.copy(cost = 4.5)))
    }

    @Test
    fun removeItemIfPresentRemovesOnlyAPresentItem() {
        val adapter = object : EmptyAwareRecyclerAdapter<String>(mutableListOf("a", "b")) {
            override val itemLayoutRes = 0
            override fun bindEmpty(holder: ItemViewHolder, position: Int) = Unit
            override fun bindItem(holder: ItemViewHolder, position: Int) = Unit
            override fun onItemClick(holder: ItemViewHolder, view: View, position: Int) = Unit
        }
        adapter.removeItemIfPresent("a")
        adapter.removeItemIfPresent("c")
        assertEquals(listOf("b"), adapter.items)
    }
}
