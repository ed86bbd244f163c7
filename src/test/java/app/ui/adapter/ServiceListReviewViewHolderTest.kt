/*
 * Binds one service-list row twice, first to a service with a price and then to one made without a
 * price. This checks that the second bind empties the price text instead of keeping the first
 * price. The running application is started before the row is inflated and stopped afterwards.
 */
package app.ui.adapter

import android.app.Application
import android.view.LayoutInflater
import android.widget.TextView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.RunningFcaApplication
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceListReviewItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServiceListReviewViewHolderTest {

    @Test
    fun aServiceWithNoPriceInARecycledRowShowsNoPrice() {
        // the row's text views read the running FcaApplication
        RunningFcaApplication.start()
        val context = RuntimeEnvironment.getApplication()
        // The row is inflated without a parent and passed to the holder with false as its second
        // argument.
        val holder = ServiceListReviewViewHolder(LayoutInflater.from(context).inflate(R.layout.schedule_service_list_item, null), false)
        // A price of 80 with "$" fills the price text, so the next bind has text to clear.
        holder.bind(ServiceListReviewItem("oil change", 80, "$"))
        holder.bind(ServiceListReviewItem("inspection"))
        assertEquals("", holder.itemView.findViewById<TextView>(R.id.price_textView).text.toString())
        RunningFcaApplication.stop()
    }
}
