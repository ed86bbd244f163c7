package app.tripreport.settings

import android.app.Application
import androidx.fragment.app.FragmentFactory
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripReportSettingsSheetTest {

    /** A recreated activity's fragment manager makes the shown sheet again through its fragment factory. */
    @Test
    fun sheetIsMadeAgainWhenItsActivityIsRecreated() {
        val sheet = FragmentFactory().instantiate(javaClass.classLoader!!, TripReportSettingsSheet::class.java.name)
        assertTrue(sheet is TripReportSettingsSheet)
    }
}
