/*
 * Binds one curfew row holder first to an enabled curfew and then to a disabled one, and checks
 * that the adapter's toggle callback hears nothing from the rebinding. The application and its
 * graphic styles are set up before each test and cleared in reverse order after it, because both
 * are global state that other tests would otherwise see.
 */
package app.poi.detail

import android.app.Application
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.vehicle.viewmodel.stylesWithDefaultFont
import com.fca.myconnect.utils.DaysOfWeek
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.application.RunningFcaApplication
import com.zaldetra.global.myuconnect.data.local.Curfew
import com.zaldetra.global.myuconnect.data.local.Schedule
import com.zaldetra.global.myuconnect.data.local.Timing
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The rows of the curfew alerts and their on/off switches. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CurfewAdapterTest {

    @Before
    fun setUp() {
        RunningFcaApplication.start()
        FcaApplication.graphic = stylesWithDefaultFont()
    }

    @After
    fun tearDown() {
        FcaApplication.graphic = null
        RunningFcaApplication.stop()
    }

    @Test
    fun aRowBoundAgainToAnotherCurfewTogglesNothing() {
        // One schedule per DaysOfWeek value, each with a single default timing. Both curfews share
        // this list.
        val everyDay = ArrayList(DaysOfWeek.values().map { Schedule(it.name, arrayListOf(Timing())) })
        val toggles = mutableListOf<Pair<String, Boolean>>()
        val adapter = CurfewAdapter(
            mutableListOf(Curfew("on", "On", true, everyDay), Curfew("off", "Off", false, everyDay)),
            { id, checked, _ -> toggles += id to checked },
            {})
        // the rows ask for the accessibility service by a hidden name, empty on this host: their context answers it
        val context = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun getSystemService(name: String): Any? = when (name) {
                // Returning an inflater cloned into this wrapper makes the inflated rows carry
                // this context, so their own service lookups come back through this override.
                LAYOUT_INFLATER_SERVICE -> LayoutInflater.from(baseContext).cloneInContext(this)
                else -> super.getSystemService(name.ifEmpty { ACCESSIBILITY_SERVICE })
            }
        }
        val holder = adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        // Between the two binds the row's switch goes from checked to unchecked, so toggles
        // staying empty shows that setting a row's state reports no change.
        adapter.onBindViewHolder(holder, 1)
        assertEquals(emptyList<Pair<String, Boolean>>(), toggles)
    }
}
