/*
 * Calls setupElevationChart twice on one LineChart and checks that both axes follow the second
 * call. The first call passes two breadcrumbs at 100 and the second passes five that climb by 50,
 * so limits left from the first setup must not linger.
 */
package app.map.trail

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2BreadCrumbs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The trail's elevation chart: set up again with another trip, it shows that trip's range. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TrailMapKtTest {

    @Test
    fun aChartSetUpAgainTakesTheNewBreadcrumbsRange() {
        val context = RuntimeEnvironment.getApplication()
        val chart = LineChart(context)
        val listener = object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) = Unit
            override fun onNothingSelected() = Unit
        }
        setupElevationChart(chart, context, null, List(2) { ORPV2BreadCrumbs(altitude = 100.0) }, listener)
        // The altitudes run 100, 150, 200, 250 and 300, so the left axis should end at 300. Five
        // points indexed 0 to 4 give the x maximum of 4.
        setupElevationChart(chart, context, null, List(5) { ORPV2BreadCrumbs(altitude = 100.0 + it * 50) }, listener)
        assertEquals(4f, chart.xAxis.axisMaximum, 0f)
        assertEquals(300f, chart.axisLeft.axisMaximum, 0f)
    }
}
