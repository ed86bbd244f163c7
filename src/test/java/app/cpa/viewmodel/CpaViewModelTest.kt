/*
 * Checks that a saved connected-profile form, loaded and then built back, keeps its heated seat
 * level. For each level a fresh view model is made over the shared host's repository, with a saved
 * state carrying a CpaResponse; populateFromSettings fills the form and buildSettings reads it
 * back. The host is made before and closed after each test.
 */
package app.cpa.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.vehicle.viewmodel.VehicleRepositoryHost
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.xtn.seapsdk.DSADF
import com.zaldetra.global.myuconnect.model.cpa.CpaModel
import com.zaldetra.global.myuconnect.model.cpa.CpaModel.HeatedSeat
import com.zaldetra.global.myuconnect.model.cpa.CpaResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The connected profile's settings form: each saved heated seat level is saved again as it was when left untouched. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CpaViewModelTest {

    private lateinit var host: VehicleRepositoryHost

    @Before
    fun setUp() {
        // Every request gets a 200 answer with an empty JSON object.
        host = VehicleRepositoryHost(Network { NetworkResponse(200, "{}".toByteArray(), false, 0, emptyList()) })
    }

    @After
    fun tearDown() = host.close()

    @Test
    fun anUntouchedHeatedSeatLevelIsSavedAsItWas() {
        // All four levels are checked, Off included, so any level that comes back as another
        // fails.
        for (level in listOf(HeatedSeat.Off, HeatedSeat.Low, HeatedSeat.Med, HeatedSeat.Hi)) {
            val settings = CpaModel.Get.CpaSettings(1, CpaModel.CpaCategories(seatSettings = CpaModel.CpaSeatSettings(CpaModel.CpaSeatSettingsDetails(heatedSeat = level))))
            // The saved state carries the response under the key that DSADF.dsadg returns.
            val viewModel = CpaViewModel(SavedStateHandle(mapOf(DSADF.dsadg("", "") to CpaResponse(null, settings))), host.repository)
            viewModel.populateFromSettings()
            // The safe-call chain gives null if any part is missing, and null never equals a
            // level.
            assertEquals(level, viewModel.buildSettings?.categories?.seatSettings?.settings?.heatedSeat)
        }
    }
}
