package app.vehicle.connection2

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The vehicle connection's build details are read from the bundled JSON file, as the connection's start logs them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleInfoReaderTest {
    @Test
    fun theBundledInfoFileIsRead() {
        assertEquals(VehicleInfo2(), VehicleInfoReader(RuntimeEnvironment.getApplication()).readVehicleInfo())
    }
}
