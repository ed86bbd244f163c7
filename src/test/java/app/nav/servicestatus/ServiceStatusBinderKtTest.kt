/*
 * Binds two services into a widget holding a RecyclerView, lays the widget out and checks that the
 * list created a row for each service.
 */
package app.nav.servicestatus

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.servicestatus.OriginalService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The service status widgets: a list of services bound with no click callback shows its rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServiceStatusBinderKtTest {

    @Test
    fun servicesBoundWithNoClickCallbackShowTheirRows() {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context).apply { id = R.id.recycler_view; layoutManager = LinearLayoutManager(context) }
        val widget = FrameLayout(context).apply { addView(list) }
        bindServiceStatus(widget, "SS_35", services = listOf(OriginalService(name = "Oil", cost = "10"), OriginalService(name = "Tyres", cost = "20")))
        // A RecyclerView creates its rows only during layout. The widget is therefore measured and
        // laid out at 1080 by 1920 before the children are counted.
        widget.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        widget.layout(0, 0, 1080, 1920)
        assertEquals(2, list.childCount)
        // No assertion follows: with no click callback bound, the test fails only if this click
        // throws.
        list.getChildAt(0).performClick()
    }
}
