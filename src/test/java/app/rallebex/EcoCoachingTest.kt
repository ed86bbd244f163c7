/*
 * Feeds a trip result with five topic scores and five tip slots, one of them null, to
 * EcoAssessmentBuilder. It checks the assessments returned, in slot order, and the empty list
 * returned for a failed result.
 */
package app.rallebex

import android.app.Application
import app.data.repository.ApiResult
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.TipType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The eco coaching page: the assessments its trips give, one per coaching topic, with that topic's score. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EcoCoachingTest {

    /**
     * The name becomes the tip's definition, which the assertions compare against.
     */
    private fun tip(name: String) = TripReportModel.TipContainer(name, null, listOf("$name tip"))

    @Test
    fun eachCoachingTopicIsAssessedWithItsOwnScore() = runBlocking {
        val trips = MelleDorModel.GetTripsV2(
            tripSummary = MelleDorModel.TripSummaryV2(ecoIndex = 50.0, acceleration = 71.6, deceleration = 62.0,
                speedIndex = 43.0, shifting = 88.0, regeneration = 35),
            tipsContainer = TripReportModel.TipsContainer(tip("acceleration"), null, tip("speed"), tip("gear"), tip("regeneration"))
        )
        val assessments = EcoAssessmentBuilder()(ApiResult.Success(trips), null)

        assertEquals(listOf(TipType.ACCELERATION, TipType.SPEED, TipType.SHIFTING, TipType.REGENERATION), assessments.map { it.tipType })
        // Scores are cut to whole numbers, so 71.6 becomes 71. The null slot yields no assessment,
        // so 62.0 appears in no assessment, and neither does the overall 50.0.
        assertEquals(listOf(71, 43, 88, 35), assessments.map { it.ecoIndex })
        assertEquals(listOf("acceleration", "speed", "gear", "regeneration"), assessments.map { it.tip.definition })
        assertTrue(EcoAssessmentBuilder()(ApiResult.Failure(), null).isEmpty())
    }
}
