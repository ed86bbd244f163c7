/*
 * Instantiates the only page of an EcoAssessmentPagerAdapter inside a ViewPager measured at 1000
 * by 2000. It checks that the adapter set the pager's layout height to the page's natural height
 * at 700 pixels wide. The running application and a styles graphic are set up first and torn down
 * afterwards, in reverse order.
 */
package app.ui.adapter

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.util.EcoAssessmentListener
import app.vehicle.viewmodel.stylesWithDefaultFont
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.application.RunningFcaApplication
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.EcoAssessment
import com.zaldetra.global.myuconnect.model.TipType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EcoAssessmentPagerAdapterTest {

    @Test
    fun thePagerTakesTheHeightOfItsPageAsWideAsThePagerShowsIt() {
        // the page's views read the running FcaApplication and its styles file, empty but for the font of a style that names none
        RunningFcaApplication.start()
        FcaApplication.graphic = stylesWithDefaultFont()
        val context = RuntimeEnvironment.getApplication()
        // The pager is measured at exactly 1000 by 2000, so the adapter reads a known width. Its
        // layout height starts at MATCH_PARENT, so a pixel value read later must have been written
        // by the adapter.
        val pager = ViewPager(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        }
        // A tip that has only its text.
        val tip = TripReportModel.TipContainer(null, "Brake earlier and let the car roll to the lights", null)
        // One DECELERATION assessment with the value 3. The listener is never called in this test.
        val adapter = EcoAssessmentPagerAdapter(context, listOf(EcoAssessment(tip, TipType.DECELERATION, 3)), object : EcoAssessmentListener {
            override fun onClickViewMore(position: Int, type: TipType, title: String) = Unit
        })
        val page = adapter.instantiateItem(pager, 0) as View
        // Read straight after instantiateItem, because the adapter sets the height while it makes
        // the page.
        val heightSet = pager.layoutParams.height
        // the pager lays the page out at 70 % of its width
        page.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        assertEquals(page.measuredHeight, heightSet)
        FcaApplication.graphic = null
        RunningFcaApplication.stop()
    }
}
