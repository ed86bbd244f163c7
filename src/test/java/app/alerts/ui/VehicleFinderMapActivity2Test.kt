/*
 * Checks that navigateToLocation starts an activity whose data is a navigation URI carrying the
 * latitude and longitude exactly as given.
 */
package app.alerts.ui

import android.app.Application
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleFinderMapActivity2Test {

    @Test
    fun sharingALocationOpensNavigationToIt() {
        // get() returns the activity without running onCreate, so only navigateToLocation itself
        // is exercised.
        val activity = Robolectric.buildActivity(VehicleFinderMapActivity2::class.java).get()
        activity.navigateToLocation(LatLng(45.07, 7.69))
        // The shadow records the started intent, which is read here instead of being launched.
        assertEquals("google.navigation:q=45.07,7.69", shadowOf(activity).nextStartedActivity.dataString)
    }
}
