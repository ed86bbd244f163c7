/*
 * Exercises three adapters directly, without a RecyclerView. The tests cover TripReportAdapter's
 * diff callback, EmptyAwareRecyclerAdapter's removal of an item by value, and a tap on a
 * MonthWeekCellAdapter day cell. Each test builds its adapter on plain data. The calendar test
 * sets the application's global graphic entity before it creates a cell and sets it back to null
 * at the end.
 */
package app.ui

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import app.ui.adapter.TripReportAdapter
import app.ui.adapter2.EmptyAwareRecyclerAdapter
import app.ui.calendar.MonthWeekCellAdapter
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.graphic.GraphicEntity
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toDomain
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportV2DataEntity
import com.zaldetra.global.myuconnect.view.monthweekcalendar.MonthWeekCalendar
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** What the app's lists do with their rows: trip pages, removable items, calendar days. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ListAdaptersTest {

    @Test
    fun aTripWhoseFlagsOrCostChangeIsBoundAgain() {
        // A domain trip built from an entity with only an id and a start time. Each copy below
        // differs from it in one field.
        val trip = TripReportV2DataEntity(tripId = "t1", startTime = 1_000L).toDomain()
        val same = TripReportAdapter.diffCallback
        // An unchanged copy counts as the same content, so an equal trip is not bound again.
        assertTrue(same.areContentsTheSame(trip, trip.copy()))
        assertFalse(same.areContentsTheSame(trip, trip.copy(isFavouriteTrip = true)))
        assertFalse(same.areContentsTheSame(trip, trip.copy(isBusinessTrip = true)))
        assertFalse(same.areContentsTheSame(trip, trip.copy(cost = 4.5)))
    }

    @Test
    fun removeItemIfPresentRemovesOnlyAPresentItem() {
        // An anonymous subclass with layout 0 and bindings that do nothing, because only the item
        // list is exercised.
        val adapter = object : EmptyAwareRecyclerAdapter<String>(mutableListOf("a", "b")) {
            override val itemLayoutRes = 0
            override fun bindEmpty(holder: ItemViewHolder, position: Int) = Unit
            override fun bindItem(holder: ItemViewHolder, position: Int) = Unit
            override fun onItemClick(holder: ItemViewHolder, view: View, position: Int) = Unit
        }
        adapter.removeItemIfPresent("a")
        // "c" is not in the list, so this call leaves the list unchanged instead of throwing.
        adapter.removeItemIfPresent("c")
        assertEquals(listOf("b"), adapter.items)
    }

    @Test
    fun aTapOnACalendarDayReachesTheListenerOnce() {
        FcaApplication.graphic = GraphicEntity()
        // Two dates one day apart (86 400 000 ms is one day). The first date is also passed as the
        // adapter's second argument.
        val days = listOf(Date(86_400_000L), Date(2 * 86_400_000L))
        val taps = mutableListOf<Pair<Int, Date>>()
        val adapter = MonthWeekCellAdapter(ArrayList(days), days[0], days, object : MonthWeekCalendar.OnDateClickListener {
            override fun onDateClick(position: Int, date: Date) {
                taps += position to date
            }
        })
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        // Binds position 1, so clicking its day text must report index 1 with the second date and
        // make that date the adapter's selectedDate.
        adapter.onBindViewHolder(holder, 1)
        holder.dayText.performClick()
        assertEquals(listOf(1 to days[1]), taps)
        assertEquals(days[1], adapter.selectedDate)
        // Resets the global so that later tests in the run do not see the graphic set here.
        FcaApplication.graphic = null
    }
}
