/*
 * Binds a contact that has a single home address into a freshly inflated contact row, once with
 * the hide flag true and once with it false, and reads whether the send-and-go button is visible.
 * The running application is started before any row is inflated and stopped at the end.
 */
package app.ui.adapter

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.RunningFcaApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactsAdapterTest {

    @Test
    fun theSendAndGoButtonOfAOneAddressContactFollowsTheHideFlag() {
        // the row's text views read the running FcaApplication
        RunningFcaApplication.start()
        val context = RuntimeEnvironment.getApplication()
        // One entry in extras makes this a contact with one address.
        val contact = ContactModel("1", "Ann", false).apply { extras["home"] = "Main Street 1" }
        // Each call inflates a new row and builds a new adapter, so the second result cannot carry
        // state left by the first.
        val sendAndGoShown = { hide: Boolean ->
            val holder = ContactsAdapter.ContactViewHolder(LayoutInflater.from(context).inflate(R.layout.contacts_list_content_item, null))
            ContactsAdapter(arrayListOf(contact), context, hide).onBindViewHolder(holder, 0)
            holder.sendAndGoButton!!.visibility == View.VISIBLE
        }
        // true hides the button and false shows it.
        assertEquals(false, sendAndGoShown(true))
        assertEquals(true, sendAndGoShown(false))
        RunningFcaApplication.stop()
    }
}
