/*
 * Submits one progress step to ServiceStatusProgressAdapter, then submits the same step and status
 * with the tag "10:00". It waits for the commit callback of that second list and checks that
 * position 0 was reported as changed.
 */
package app.servicestatus.progress

import androidx.recyclerview.widget.RecyclerView
import app.vehicle.viewmodel.awaitMain
import com.zaldetra.global.myuconnect.model.servicestatus.ServiceStatusGlobal
import com.zaldetra.global.myuconnect.view.servicestatus.Status
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The service's progress steps: a step that keeps its status but gets a tag is bound again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServiceStatusProgressAdapterTest {

    @Test
    fun aStepWhoseTagIsAddedIsBoundAgain() {
        val adapter = ServiceStatusProgressAdapter()
        val changed = mutableListOf<Int>()
        // Adapter change notifications arrive through the payload overload, so overriding it
        // catches changes sent with or without a payload.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                changed += positionStart
            }
        })
        // The first list goes into an empty adapter, which reports an insertion, not a change, so
        // the list of changed positions stays empty.
        adapter.submitList(listOf(ServiceStatusProgressItem(ServiceStatusGlobal.CHECKED_IN, Status.STEP_COMPLETED)))
        var committed: Boolean? = null
        // The diff is worked out off the main thread; the callback runs once the new list has been
        // applied.
        adapter.submitList(listOf(ServiceStatusProgressItem(ServiceStatusGlobal.CHECKED_IN, Status.STEP_COMPLETED, "10:00"))) { committed = true }
        awaitMain { committed }
        // Exactly one change at position 0 shows the step was bound again rather than moved or
        // inserted.
        assertEquals(listOf(0), changed)
    }
}
