package app.util

import android.app.Application
import android.text.SpannedString
import com.zaldetra.global.myuconnect.application.RunningFcaApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.DecimalFormatSymbols
import java.util.Locale

/** The cost fields' filter: it judges the text as it stands after the edit, the replaced digits gone and only the typed part of the source added. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NumberInputFilterTest {

    private val filter = NumberInputFilter(Regex("\\."), DecimalFormatSymbols.getInstance(Locale.ENGLISH))

    /** The number parser reads the unit settings of the running FcaApplication. */
    @Before
    fun setUp() = RunningFcaApplication.start()

    @After
    fun tearDown() = RunningFcaApplication.stop()

    @Test
    fun anEditIsJudgedOnTheTextItLeaves() {
        // "1.25" with "25" selected and "5" typed over it leaves "1.5": kept
        assertNull(filter.filter("5", 0, 1, SpannedString("1.25"), 2, 4))
        // only the first three characters of the source are typed: "1.2" is kept
        assertNull(filter.filter("1.234", 0, 3, SpannedString(""), 0, 0))
        // a third fraction digit is still refused
        assertEquals("", filter.filter("5", 0, 1, SpannedString("1.25"), 4, 4).toString())
    }
}
