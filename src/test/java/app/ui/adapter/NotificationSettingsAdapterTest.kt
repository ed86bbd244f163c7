/*
 * Binds one view holder first to the primary contact and then to an ordinary contact, as
 * RecyclerView does when it recycles a row. It checks that the primary title shown for the first
 * contact is hidden again for the second. The running application and the styles graphic are set
 * before the views are made and cleared at the end.
 */
package app.ui.adapter

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import app.vehicle.viewmodel.stylesWithDefaultFont
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.application.RunningFcaApplication
import com.zaldetra.global.myuconnect.model.NotificationContact
import com.zaldetra.global.myuconnect.model.NotificationSetting
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationSettingsAdapterTest {

    @Test
    fun aRowRecycledFromThePrimaryContactToAnotherDropsThePrimaryTitle() {
        // the row's views read the running FcaApplication and its styles file, empty but for the font of a style that names none
        RunningFcaApplication.start()
        FcaApplication.graphic = stylesWithDefaultFont()
        // Builds a notification setting for a contact with the given name and primary flag. Every
        // other field is fixed, and the edit listener does nothing.
        val contact = { name: String, primary: Boolean ->
            NotificationSetting("contact", null, null, false, editProfileListener = View.OnClickListener {},
                notificationContactModel = NotificationContact.Get.Model(name = name, isPrimary = primary))
        }
        val adapter = NotificationSettingsAdapter(listOf(contact("Ann", true), contact("Bob", false)), allowNameEdit = true, editMode = false)
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        // Looked up once and kept, so both binds are checked against the same view.
        val primaryTitle = holder.view.findViewById<View>(R.id.user_primary_title_settings)
        adapter.onBindViewHolder(holder, 0)
        assertEquals(View.VISIBLE, primaryTitle.visibility)
        // The same holder is bound again to position 1. The title must be set to GONE explicitly;
        // leaving it as the previous bind set it would fail.
        adapter.onBindViewHolder(holder, 1)
        assertEquals(View.GONE, primaryTitle.visibility)
        FcaApplication.graphic = null
        RunningFcaApplication.stop()
    }
}
