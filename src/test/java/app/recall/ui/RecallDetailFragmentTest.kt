package app.recall.ui

import android.app.Application
import android.os.Looper
import android.view.View
import app.vehicle.viewmodel.AccountProfileHost
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.RecallDetail
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The detail screen of a recall or campaign. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecallDetailFragmentTest {

    private lateinit var profile: AccountProfileHost

    @Before
    fun setUp() {
        profile = AccountProfileHost()
    }

    @After
    fun tearDown() = profile.close()

    @Test
    fun aCampaignWhoseTypeIsWrittenInLowerCaseShowsItsMessage() {
        val activity = profile.open()
        // a campaign of a status the screen does not mark, its type in lower case as the lenient lookup reads it
        val campaign = RecallDetail("C1", null, 0, 0, "OPEN", "cmp", "a campaign", "", "", null, null, null, false)
        activity.showFragment(RecallDetailFragment.newInstance(campaign))
        shadowOf(Looper.getMainLooper()).idle()
        // the campaign message in place of the recall's dates
        assertEquals(View.GONE, activity.findViewById<View>(R.id.row_info_subtitle).visibility)
    }
}
